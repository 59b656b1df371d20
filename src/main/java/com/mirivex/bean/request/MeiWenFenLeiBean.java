/*
 * Models the list of essay categories: data holds one DataBean per category, each with an int id
 * and a name.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

public class MeiWenFenLeiBean extends BaseResBean {
    List<DataBean> data;//美文分类

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * An inner (non-static) class, created through a MeiWenFenLeiBean instance. Its id reads 0 and
     * its name reads null when they were never set.
     */
    public class DataBean {
        int id;
        String name;//名称

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
