/*
 * Holds the points-shop list response: BaseResBean extended with a list of goods, each giving a
 * points cost, an id, an image and a title.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

/**
 * 积分商城
 */
public class ShopListBean extends BaseResBean {
    List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so it needs a ShopListBean instance to be created in code.
     */
    public class DataBean {
        int credit;//所需积分
        /**
         * The id is an int, so a value that is never set reads as 0, not null.
         */
        int id;//商品id
        String imgurl;//图片
        String title;//标题

        public int getCredit() {
            return credit;
        }

        public int getId() {
            return id;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getTitle() {
            return title;
        }

        public void setCredit(int credit) {
            this.credit = credit;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
