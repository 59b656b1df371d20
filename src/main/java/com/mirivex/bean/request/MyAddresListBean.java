/*
 * Models the user's delivery addresses: data holds one DataBean per address, with the recipient,
 * phone number, region, detailed address, id and a type flag. DataBean is static and Serializable.
 * Being static, it carries no hidden reference to a MyAddresListBean, so Java serialization writes
 * only its own six fields.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的收货地址
 */
public class MyAddresListBean extends BaseResBean {
    /**
     * Null until setData runs, and getData returns this same list.
     */
    List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so new MyAddresListBean.DataBean() works without an outer instance.
     */
    public static class DataBean implements Serializable {
        String address;//详细地址
        /**
         * A primitive int, so an address without an id reads as 0.
         */
        int id;//地址id
        String region;//所在地区
        String tel;//电话
        /**
         * Only 1 marks the default address. An unset type reads 0, the same as a non-default
         * address.
         */
        int type;//1 默认地址
        String username;//收货人

        public String getAddress() {
            return address;
        }

        public int getId() {
            return id;
        }

        public String getRegion() {
            return region;
        }

        public String getTel() {
            return tel;
        }

        public int getType() {
            return type;
        }

        public String getUsername() {
            return username;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
