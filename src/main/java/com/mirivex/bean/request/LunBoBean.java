/*
 * Models the carousel images: data holds one DataBean per slide, with an id, an image, a title and
 * a link URL. The getters return the stored list and strings as they are, and each field is null
 * or 0 until it is set.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

public class LunBoBean extends BaseResBean {
    List<DataBean> data;//轮播图

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * An inner (non-static) class, so a LunBoBean instance is needed to create one.
     */
    public class DataBean {
        int id;
        String image;//图片
        String title;//标题
        /**
         * Kept as a plain String. Nothing here checks that it is a well-formed URL, and it is null
         * when it was never set.
         */
        String url;//链接

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
