/*
 * Holds the detail response for one points-shop item: BaseResBean extended with a single data
 * object giving the buyer count, the points cost, an image, the detail text and a title.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

/**
 * 积分商品详情
 */
public class ShopDetailsBean extends BaseResBean {
    /**
     * A single object, not a list, and null until set.
     */
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so it can only be instantiated through a ShopDetailsBean instance.
     */
    public class DataBean {
        int buy_num;//购买人数
        /**
         * The points cost is an int, while the price in the shop category list is a String.
         */
        int credit;//所需积分
        String imgurl;//图片
        String info;//详情
        String title;//标题

        public int getBuy_num() {
            return buy_num;
        }

        public int getCredit() {
            return credit;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getInfo() {
            return info;
        }

        public String getTitle() {
            return title;
        }

        public void setBuy_num(int buy_num) {
            this.buy_num = buy_num;
        }

        public void setCredit(int credit) {
            this.credit = credit;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
