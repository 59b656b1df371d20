/*
 * Holds one product's details: data wraps a DataBean whose only field is an InfoBean with brand,
 * cart count, images, introduction, name, stock, price and detail page address. Both nested levels
 * are non-static, so creating an InfoBean by hand needs a DataBean, which in turn needs a
 * GoodsDetailsBean.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

public class GoodsDetailsBean extends BaseResBean {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public class DataBean {
        InfoBean info;//商品信息

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public class InfoBean {
            String brand;//品牌
            /**
             * Cart and stock counts are ints and default to 0 when never set, while price stays a
             * string.
             */
            int cart;//购物车数量
            String image;//图片
            /**
             * Null when never set; the bean does not check the array for null entries.
             */
            String[] imagearr;//轮播图
            String introduction;//简介
            String name;//名称
            int nums;//库存
            /**
             * Price as text, so comparing or summing needs parsing; it is not tied to nums or cart
             * in any way.
             */
            String price;//价格
            String web_url;//详情网页

            public String getBrand() {
                return brand;
            }

            public int getCart() {
                return cart;
            }

            public String getImage() {
                return image;
            }

            /**
             * Returns the stored array itself, so writes through it change this bean.
             */
            public String[] getImagearr() {
                return imagearr;
            }

            public String getIntroduction() {
                return introduction;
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

            public String getWeb_url() {
                return web_url;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public void setCart(int cart) {
                this.cart = cart;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setImagearr(String[] imagearr) {
                this.imagearr = imagearr;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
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

            public void setWeb_url(String web_url) {
                this.web_url = web_url;
            }
        }
    }
}
