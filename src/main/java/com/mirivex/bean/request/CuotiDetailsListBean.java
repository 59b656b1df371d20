/*
 * Holds a list of wrong-answer questions under data. Each question carries an id, a type code, an
 * image, an audio address and a list of sub-questions; each sub-question holds its text and a list
 * of options, and each option holds text, an image and a correctness status. The selected flag
 * sits next to these fields for local use. All three nested levels are non-static, so building one
 * by hand needs an instance of each enclosing level.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

public class CuotiDetailsListBean extends BaseResBean {
    List<DataBean> data;//错题列表

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public class DataBean {
        List<ContentDataItem> content;//小题
        int id;
        /**
         * False until setSelected(true) is called; nothing else in the bean reads or changes it.
         */
        boolean selected;//是否选中，本地使用
        String titleimg;//题目图片
        /**
         * An int code whose values the bean does not check; 0 when never set.
         */
        int type;//题型
        String url;//音频地址

        public List<ContentDataItem> getContent() {
            return content;
        }

        public int getId() {
            return id;
        }

        public String getTitleimg() {
            return titleimg;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setContent(List<ContentDataItem> content) {
            this.content = content;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setTitleimg(String titleimg) {
            this.titleimg = titleimg;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public class ContentDataItem {
            List<AnswerBean> answer;//选项
            String title;//题目

            public List<AnswerBean> getAnswer() {
                return answer;
            }

            public String getTitle() {
                return title;
            }

            public void setAnswer(List<AnswerBean> answer) {
                this.answer = answer;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Innermost of three non-static levels: new needs a ContentDataItem, which in turn
             * needs a DataBean and an outer bean.
             */
            public class AnswerBean {
                String ans;//选项文字
                String ansimg;//选项图片
                /**
                 * An int, 0 when never set, so an unset option reads the same as one given 0.
                 */
                int status;//是否正确答案

                public String getAns() {
                    return ans;
                }

                public String getAnsimg() {
                    return ansimg;
                }

                public int getStatus() {
                    return status;
                }

                public void setAns(String ans) {
                    this.ans = ans;
                }

                public void setAnsimg(String ansimg) {
                    this.ansimg = ansimg;
                }

                public void setStatus(int status) {
                    this.status = status;
                }
            }
        }
    }
}
