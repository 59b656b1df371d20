/*
 * Holds the dictation list as a plain list of DataBean entries, each with an image, a time and a
 * title stored as strings. DataBean is an inner class, so creating one needs an enclosing
 * MyWordListBean.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

/**
 * 我的默写
 */
public class MyWordListBean extends BaseResBean {
    /**
     * getData returns this same list; null until setData is called.
     */
    List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public class DataBean {
        String image;//图片
        /**
         * Kept as text; no date format is checked here.
         */
        String time;//时间
        String title;//标题

        public String getImage() {
            return image;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
