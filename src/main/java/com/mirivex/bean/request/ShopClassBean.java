/*
 * Holds the goods of one shop category: BaseResBean extended with a list of items, each with an
 * id, an image, a name, a buyer count and a price.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

/**
 * 商城分类商品
 */
public class ShopClassBean extends BaseResBean {
    List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so it needs a ShopClassBean instance when built directly in code.
     */
    public class DataBean {
        int id;//商品id
        String image;//图片
        String name;//名称
        int nums;//购买人数
        /**
         * The price is a String, so comparing or adding prices needs a parse first, and a
         * non-numeric value makes that parse fail.
         */
        String price;//价格

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public int getNums() {
            return nums;
        }

        public String getPrice() {
            return price;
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

        public void setNums(int nums) {
            this.nums = nums;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
