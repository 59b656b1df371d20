/*
 * Holds the result of uploading a reading recording: a DataBean with the check-in day count, a
 * mark flag, the stored recording URL and a FenshuBean with the scores. FenshuBean sits two inner
 * levels deep, so it needs a DataBean instance, which needs the outer bean.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

/**
 * 朗读录音上传
 */
public class NewEnglishUploadBean extends BaseResBean {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public class DataBean {
        /**
         * Plain int, 0 when never set.
         */
        int daynum;//打卡天数
        FenshuBean fenshu;//评分
        /**
         * Only 1 is given as success; an unset mark reads 0.
         */
        int mark;//1 打卡成功
        String url;//录音地址

        public int getDaynum() {
            return daynum;
        }

        public FenshuBean getFenshu() {
            return fenshu;
        }

        public int getMark() {
            return mark;
        }

        public String getUrl() {
            return url;
        }

        public void setDaynum(int daynum) {
            this.daynum = daynum;
        }

        public void setFenshu(FenshuBean fenshu) {
            this.fenshu = fenshu;
        }

        public void setMark(int mark) {
            this.mark = mark;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Inner class of DataBean, null on DataBean until setFenshu is called.
         */
        public class FenshuBean {
            int score;//总分
            /**
             * Its length is whatever was set; nothing here enforces five entries or checks that
             * they add up to score.
             */
            int[] scorestring;//五项分数

            public int getScore() {
                return score;
            }

            public int[] getScorestring() {
                return scorestring;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public void setScorestring(int[] scorestring) {
                this.scorestring = scorestring;
            }
        }
    }
}
