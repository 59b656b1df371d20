/*
 * Holds a reviewed answer record as one data object. It carries a shared image, listening text and
 * audio url, plus a list of sub-questions. Each sub-question carries its options, the chosen and
 * the correct answer, a title and its own audio. Options nest one level further, so an option is
 * reached as getData().getTimu().get(i).getAnswer().get(j).
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

/**
 * 查看答题记录
 */
public class TimuDetailsLookBean extends BaseResBean {
    /**
     * Null until set, so the whole question tree behind it is unreachable until this is filled.
     */
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so creating it in code takes an enclosing TimuDetailsLookBean.
     */
    public class DataBean {
        String image;//图片
        List<TimuItem> timu;//小题
        String tinglicontent;//听力原文
        /**
         * Passage-level audio, separate from the url on each sub-question.
         */
        String url;//音频

        public String getImage() {
            return image;
        }

        public List<TimuItem> getTimu() {
            return timu;
        }

        public String getTinglicontent() {
            return tinglicontent;
        }

        public String getUrl() {
            return url;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setTimu(List<TimuItem> timu) {
            this.timu = timu;
        }

        public void setTinglicontent(String tinglicontent) {
            this.tinglicontent = tinglicontent;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * An inner class of DataBean, built in code as data.new TimuItem().
         */
        public class TimuItem {
            List<AnswerBean> answer;//选项
            /**
             * choose and rightanswer are both Strings, so checking an answer is a string
             * comparison. This class does not define how they map to option positions.
             */
            String choose;//所选答案
            String rightanswer;//正确答案
            String title;//题目
            /**
             * Audio for this one sub-question, independent of the passage audio.
             */
            String url;//音频

            public List<AnswerBean> getAnswer() {
                return answer;
            }

            public String getChoose() {
                return choose;
            }

            public String getRightanswer() {
                return rightanswer;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public void setAnswer(List<AnswerBean> answer) {
                this.answer = answer;
            }

            public void setChoose(String choose) {
                this.choose = choose;
            }

            public void setRightanswer(String rightanswer) {
                this.rightanswer = rightanswer;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            /**
             * An inner class of TimuItem. Each option has a text field and an image field, and
             * either may be null.
             */
            public class AnswerBean {
                String ans;//选项文字
                String ansimg;//选项图片

                public String getAns() {
                    return ans;
                }

                public String getAnsimg() {
                    return ansimg;
                }

                public void setAns(String ans) {
                    this.ans = ans;
                }

                public void setAnsimg(String ansimg) {
                    this.ansimg = ansimg;
                }
            }
        }
    }
}
