/*
 * Holds a list of spoken-exercise categories under data, each with a type, title, two images, a
 * time and total and done counts. The static DataBean doubles as a stored row: its full
 * constructor takes every column, id included, while the counts stay int inside the bean.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

public class EnglistMouthExerciseBean extends BaseResBean {
    List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * greenDAO entity of MouthExerciseListSQDao (table MOUTH_EXERCISE_TYPE_SQ). The DAO stores a count of
     * 0 as NULL and reads NULL back as null, which the constructor turns into 0 again.
     */
    public static class DataBean {
        /**
         * Boxed Long, so it can be null, unlike the int counts.
         */
        Long id;
        String type;//类型
        String title;//标题
        int numall;//总数
        int numme;//已完成数
        String imgurl1;//图片1
        String imgurl2;//图片2
        String time;//时间

        /**
         * Leaves both counts at 0 and every reference field null.
         */
        public DataBean() {
        }

        /**
         * Counts arrive as Integer and are unboxed with a 0 default: passing numall null and numme
         * 3 gives numall 0 and numme 3, so no NullPointerException comes from unboxing.
         */
        public DataBean(Long id, String type, String title, Integer numall, Integer numme, String imgurl1, String imgurl2, String time) {
            this.id = id;
            this.type = type;
            this.title = title;
            this.numall = numall == null ? 0 : numall;
            this.numme = numme == null ? 0 : numme;
            this.imgurl1 = imgurl1;
            this.imgurl2 = imgurl2;
            this.time = time;
        }

        public Long getId() {
            return id;
        }

        public String getImgurl1() {
            return imgurl1;
        }

        public String getImgurl2() {
            return imgurl2;
        }

        public int getNumall() {
            return numall;
        }

        public int getNumme() {
            return numme;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setImgurl1(String imgurl1) {
            this.imgurl1 = imgurl1;
        }

        public void setImgurl2(String imgurl2) {
            this.imgurl2 = imgurl2;
        }

        /**
         * Takes an int, so a count can be set to 0 but never to null.
         */
        public void setNumall(int numall) {
            this.numall = numall;
        }

        public void setNumme(int numme) {
            this.numme = numme;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
