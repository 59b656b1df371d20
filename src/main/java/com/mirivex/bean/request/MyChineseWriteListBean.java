/*
 * Models the user's submitted Chinese compositions: data holds one DataBean per composition, with
 * an array of image paths, a score, a status where 0 means not yet marked, and a time string.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

/**
 * 我的语文作文
 */
public class MyChineseWriteListBean extends BaseResBean {
    List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * An inner (non-static) class, so a MyChineseWriteListBean instance is needed to create one.
     */
    public class DataBean {
        /**
         * getImage returns this same array, so writing into the array it returns changes the bean.
         * The array is null when it was never set.
         */
        String[] image;//作文图片
        /**
         * The score is kept as a String and is null when it was never set.
         */
        String score;//分数
        /**
         * An unset status also reads 0, so it looks the same as a composition that has not been
         * marked.
         */
        int status;//0 未批改
        String time;//时间

        public String[] getImage() {
            return image;
        }

        public String getScore() {
            return score;
        }

        public int getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }

        public void setImage(String[] image) {
            this.image = image;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
