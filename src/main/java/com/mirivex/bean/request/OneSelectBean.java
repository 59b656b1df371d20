/*
 * Holds one homework question set: a DataBean with the stem text and image, and a list of TimuList
 * sub-questions, each with options, the recorded choice, the correct answer and a status. Options
 * appear in two shapes, as the string fields a to d and as the answer list of AnswerBean items,
 * and nothing here keeps the two in step. Every nested class is an inner class, so an AnswerBean
 * needs a TimuList, which needs a DataBean, which needs an OneSelectBean.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

/**
 * 作业题目
 */
public class OneSelectBean extends BaseResBean {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public class DataBean {
        String content;//题干
        String image;//图片
        /**
         * Sub-questions that share this stem; null until set, and getTimu returns the stored list
         * itself.
         */
        List<TimuList> timu;//小题

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }

        public List<TimuList> getTimu() {
            return timu;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setTimu(List<TimuList> timu) {
            this.timu = timu;
        }

        /**
         * One sub-question. choose, right and title are plain strings, and the id is an int that
         * reads 0 when never set.
         */
        public class TimuList {
            String a;
            /**
             * Option entries with text and image; getAnswer returns the stored list itself.
             */
            List<AnswerBean> answer;//选项
            String b;
            String c;
            /**
             * Text as stored; nothing here checks it against the options or against right.
             */
            String choose;//所选答案
            String d;
            int id;//题目id
            String right;//正确答案
            /**
             * Unset it reads 0, not the 1 that marks an answered question.
             */
            int status;//1 已作答
            String title;//题目

            public String getA() {
                return a;
            }

            public List<AnswerBean> getAnswer() {
                return answer;
            }

            public String getB() {
                return b;
            }

            public String getC() {
                return c;
            }

            public String getChoose() {
                return choose;
            }

            public String getD() {
                return d;
            }

            public int getId() {
                return id;
            }

            public String getRight() {
                return right;
            }

            public int getStatus() {
                return status;
            }

            public String getTitle() {
                return title;
            }

            public void setA(String a) {
                this.a = a;
            }

            public void setAnswer(List<AnswerBean> answer) {
                this.answer = answer;
            }

            public void setB(String b) {
                this.b = b;
            }

            public void setC(String c) {
                this.c = c;
            }

            public void setChoose(String choose) {
                this.choose = choose;
            }

            public void setD(String d) {
                this.d = d;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setRight(String right) {
                this.right = right;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * One option. Either field may be null, so an option can carry text, an image, or
             * both.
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
