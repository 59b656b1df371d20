/*
 * Models the list of course categories: data holds one DataBean per category, with its id, its
 * name and a checked flag. checked is kept as the String "1" or "0", not a boolean, so comparisons
 * must use equals, and a value that was never set is null rather than "0".
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

public class KechengFenLeiBean extends BaseResBean {
    List<DataBean> data;//课程分类

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * An inner (non-static) class, so creating one needs a KechengFenLeiBean instance.
     */
    public class DataBean {
        String checked;//是否选中 "1"/"0"，本地使用
        /**
         * A primitive int, so a missing category id reads as 0.
         */
        int kcid;//分类id
        String name;//名称

        public String getChecked() {
            return checked;
        }

        public int getKcid() {
            return kcid;
        }

        public String getName() {
            return name;
        }

        public void setChecked(String checked) {
            this.checked = checked;
        }

        public void setKcid(int kcid) {
            this.kcid = kcid;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
