/*
 * Holds the detail of one essay correction: a DataBean with the teacher's comment, score, status,
 * teacher name and avatar, and the essay's images. All values pass through unchecked getters and
 * setters, and DataBean is an inner class tied to an enclosing MyWriteListDetailBean.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

/**
 * 作文批改详情
 */
public class MyWriteListDetailBean extends BaseResBean {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public class DataBean {
        String content;//评语
        /**
         * An array, not a List; getImage returns this same array, so writes into it change the
         * bean, and it is null until set.
         */
        String[] image;//作文图片
        /**
         * Kept as a string; turning it into a number is left to whoever reads it.
         */
        String score;//分数
        /**
         * Unset it reads 0, which is not the 1 the comment gives for a corrected essay.
         */
        int status;//1 已批改
        String tavatar;//老师头像
        String tname;//老师

        public String getContent() {
            return content;
        }

        public String[] getImage() {
            return image;
        }

        public String getScore() {
            return score;
        }

        public int getStatus() {
            return status;
        }

        public String getTavatar() {
            return tavatar;
        }

        public String getTname() {
            return tname;
        }

        public void setContent(String content) {
            this.content = content;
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

        public void setTavatar(String tavatar) {
            this.tavatar = tavatar;
        }

        public void setTname(String tname) {
            this.tname = tname;
        }
    }
}
