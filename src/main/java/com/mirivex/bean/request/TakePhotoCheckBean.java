/*
 * Holds the result of checking a photographed dictation: a list with one entry per question and a
 * summary score object. Both nested types are static and Serializable, so they can be created and
 * serialized without an outer bean.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.io.Serializable;
import java.util.List;

/**
 * 拍照检查默写
 */
public class TakePhotoCheckBean extends BaseResBean {
    List<DataBean> data;
    /**
     * Holds the overall summary, separate from the per-question list in data.
     */
    ScoreInfo score;

    public List<DataBean> getData() {
        return data;
    }

    public ScoreInfo getScore() {
        return score;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setScore(ScoreInfo score) {
        this.score = score;
    }

    /**
     * Static, so it can be constructed on its own. It implements Serializable, and all four of its
     * fields are Strings.
     */
    public static class DataBean implements Serializable {
        String anw;//识别的答案
        /**
         * Kept as a String, so the 100-means-correct test is a string match such as
         * "100".equals(percent), or a parse to a number first.
         */
        String percent;//正确率，100 为对
        String que;//题目
        String rep;//正确答案

        public String getAnw() {
            return anw;
        }

        public String getPercent() {
            return percent;
        }

        public String getQue() {
            return que;
        }

        public String getRep() {
            return rep;
        }

        public void setAnw(String anw) {
            this.anw = anw;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public void setQue(String que) {
            this.que = que;
        }

        public void setRep(String rep) {
            this.rep = rep;
        }
    }

    /**
     * Static and Serializable like DataBean, holding only one int and two Strings.
     */
    public static class ScoreInfo implements Serializable {
        int c;//题数
        String r;//正确率
        /**
         * The score is a String, so arithmetic on it needs parsing.
         */
        String score1;//分数

        public int getC() {
            return c;
        }

        public String getR() {
            return r;
        }

        public String getScore1() {
            return score1;
        }

        public void setC(int c) {
            this.c = c;
        }

        public void setR(String r) {
            this.r = r;
        }

        public void setScore1(String score1) {
            this.score1 = score1;
        }
    }
}
