/*
 * Holds a school list response: BaseResBean extended with a list of id and name pairs, one per
 * school.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

/**
 * 学校列表
 */
public class RuXueBean extends BaseResBean {
    List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so constructing it in code needs an enclosing RuXueBean.
     */
    public class DataBean {
        int id;//学校id
        String name;//学校名称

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
