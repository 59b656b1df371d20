/*
 * Models a question-detail response: data holds an image, an audio url, a title, an int score and
 * the timu list of question items. Each item carries response fields (options as AnswerBean
 * entries, the chosen answer, passage text, three sub-question strings, the right answer, its own
 * audio url and a serial number) next to four fields used only on the device: recordUrl and three
 * int state flags.
 */
package com.mirivex.bean.response;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

public class TimuDetailsBean extends BaseResBean {
    BeanItem data;

    public BeanItem getData() {
        return data;
    }

    public void setData(BeanItem data) {
        this.data = data;
    }

    public class BeanItem {
        String image;//图片
        /**
         * An int here, unlike the string score in the chapter paragraph bean; reads 0 when unset.
         */
        int score;//得分
        /**
         * Null until set; the getter returns the list itself, so per-item state written through it
         * is kept in this bean.
         */
        List<TimuDetailsItem> timu;//题目
        String title;//标题
        String url;//音频地址

        public String getImage() {
            return image;
        }

        public int getScore() {
            return score;
        }

        public List<TimuDetailsItem> getTimu() {
            return timu;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setTimu(List<TimuDetailsItem> timu) {
            this.timu = timu;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Inner class of BeanItem, so an item needs a BeanItem instance, and AnswerBean in turn
         * needs a TimuDetailsItem.
         */
        public class TimuDetailsItem {
            /**
             * AnswerBean holds no key or letter, so an option is identified only by its position
             * in this list.
             */
            List<AnswerBean> answer;//选项
            /**
             * Both this and rightanswer are strings that stay null until set; comparing them with
             * Objects.equals avoids a NullPointerException.
             */
            String choose;//我的选择
            String duanwen;//短文
            int id;
            /**
             * Three fixed fields rather than a list; any unset one is null.
             */
            String questiona;//问题a
            String questionb;//问题b
            String questionc;//问题c
            /**
             * Distinct from url, which is the question's own audio; the two must not be swapped
             * when playing.
             */
            String recordUrl;//本地录音，本地使用
            String rightanswer;//正确答案
            /**
             * All three local flags are ints that start at 0, so 0 must mean the initial state in
             * whatever scheme the screen uses.
             */
            int status;//本地使用
            int status_play;//播放状态，本地使用
            int staus_luyin_play;//录音播放状态，本地使用
            String title;//题目
            String url;//音频地址
            /**
             * An int serial number; list position and xuhao are separate values, and nothing here
             * keeps them equal.
             */
            int xuhao;//序号

            public List<AnswerBean> getAnswer() {
                return answer;
            }

            public String getChoose() {
                return choose;
            }

            public String getDuanwen() {
                return duanwen;
            }

            public int getId() {
                return id;
            }

            public String getQuestiona() {
                return questiona;
            }

            public String getQuestionb() {
                return questionb;
            }

            public String getQuestionc() {
                return questionc;
            }

            public String getRecordUrl() {
                return recordUrl;
            }

            public String getRightanswer() {
                return rightanswer;
            }

            public int getStatus() {
                return status;
            }

            public int getStatus_play() {
                return status_play;
            }

            public int getStaus_luyin_play() {
                return staus_luyin_play;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public int getXuhao() {
                return xuhao;
            }

            public void setAnswer(List<AnswerBean> answer) {
                this.answer = answer;
            }

            public void setChoose(String choose) {
                this.choose = choose;
            }

            public void setDuanwen(String duanwen) {
                this.duanwen = duanwen;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setQuestiona(String questiona) {
                this.questiona = questiona;
            }

            public void setQuestionb(String questionb) {
                this.questionb = questionb;
            }

            public void setQuestionc(String questionc) {
                this.questionc = questionc;
            }

            public void setRecordUrl(String recordUrl) {
                this.recordUrl = recordUrl;
            }

            public void setRightanswer(String rightanswer) {
                this.rightanswer = rightanswer;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setStatus_play(int status_play) {
                this.status_play = status_play;
            }

            public void setStaus_luyin_play(int staus_luyin_play) {
                this.staus_luyin_play = staus_luyin_play;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setXuhao(int xuhao) {
                this.xuhao = xuhao;
            }

            /**
             * ans and ansimg are independent and either may be null, so a view should handle both
             * text-only and image-only options.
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
