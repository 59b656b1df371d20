/*
 * Holds one product line for a cart or order: id, image, quantity, price and title, all as
 * strings, so every field is itself serializable.
 */
package com.mirivex.bean.request;

import java.io.Serializable;

/**
 * 购物车或下单时传递的商品，放进 ArrayList 经 putSerializable("cart") 传给下一个页面
 */
public class GoodDetailsBean implements Serializable {
    /**
     * Null until setGoodId runs; no field here has a default value.
     */
    String goodId;//商品id
    String image;//图片
    /**
     * Quantity and price are strings; totals need both parsed to numbers first.
     */
    String num;//数量
    String price;//价格
    String title;//名称

    public String getGoodId() {
        return goodId;
    }

    public String getImage() {
        return image;
    }

    public String getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
