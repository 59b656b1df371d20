/*
 * Models the shopping cart: data holds one DataBean per cart line, with the cart id, goods id,
 * name, image, quantity, unit price and a selected flag. The price is kept as a String and the
 * quantity as an int, so a line total has to parse the price first.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

/**
 * 购物车
 */
public class MyCartListBean extends BaseResBean {
    /**
     * Null until setData runs. The getter returns this same list, not a copy.
     */
    List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * An inner (non-static) class, so each cart line is tied to a MyCartListBean instance.
     */
    public class DataBean {
        int good_id;//商品id
        int id;//购物车id
        String image;//图片
        String name;//名称
        /**
         * A primitive int that reads 0 when it was never set.
         */
        int num;//数量
        /**
         * A String, so arithmetic needs parsing. For example, new BigDecimal("12.50") multiplied
         * by num 3 gives 37.50.
         */
        String price;//单价
        /**
         * A primitive boolean, so it starts as false until setSelected(true) is called.
         */
        boolean selected;//是否选中（本地）

        public int getGood_id() {
            return good_id;
        }

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }

        public String getPrice() {
            return price;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setGood_id(int good_id) {
            this.good_id = good_id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
