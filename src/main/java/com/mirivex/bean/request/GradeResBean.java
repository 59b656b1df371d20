/*
 * Holds the list of grade entries under data, each an id, a name and a local selection flag.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

public class GradeResBean extends BaseResBean {
    List<DataBean> data;//年级列表

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public class DataBean {
        /**
         * A String, so compare it with "1".equals(checked); == would compare references, and null
         * means never set.
         */
        String checked;//是否选中 "1"/"0"，本地使用
        /**
         * 0 when never set.
         */
        int id;//年级id
        String n_name;//年级名称

        public String getChecked() {
            return checked;
        }

        public int getId() {
            return id;
        }

        public String getN_name() {
            return n_name;
        }

        public void setChecked(String checked) {
            this.checked = checked;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setN_name(String n_name) {
            this.n_name = n_name;
        }
    }
}
