/*
 * Unlike most response beans here, data is a list of DataBean entries, each a name, a url and a
 * status string set on the device to mark selection.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

/**
 * 专项练习
 */
public class ZhuanXiangListBean extends BaseResBean {
    List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public class DataBean {
        String name;//名称
        /**
         * A string flag: test it with "1".equals(status), which also handles an unset null field.
         */
        String status;//"1" 选中（本地）
        String url;//地址

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
