/*
 * Holds a list of class entries under data, each a name and an int id; the list is null until
 * setData is called.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

public class BanJiBean extends BaseResBean {
    List<DataBean> data;//班级列表

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so new needs an enclosing BanJiBean instance; id stays 0 when never
     * set.
     */
    public class DataBean {
        String b_name;//班级名称
        int id;//班级id

        public String getB_name() {
            return b_name;
        }

        public int getId() {
            return id;
        }

        public void setB_name(String b_name) {
            this.b_name = b_name;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
