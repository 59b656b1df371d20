/*
 * Holds a list of chapter entries under data, each carrying only an int id; getData returns the
 * stored list itself, or null until setData runs.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

public class AllZhangjieListBean extends BaseResBean {
    List<DataBean> data;//章节列表

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public class DataBean {
        int id;//章节id

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
