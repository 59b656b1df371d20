/*
 * Wraps a three-level chain, Data to DataInfo to an int remaining2, under the BaseResBean fields.
 * Reading it means getData().getInfo().getRemaining2(), and each link is null until its setter
 * runs.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

public class OrderDetailBean extends BaseResBean {

    Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data{
        DataInfo info;

        public DataInfo getInfo() {
            return info;
        }

        public void setInfo(DataInfo info) {
            this.info = info;
        }

        public class DataInfo{
            int remaining2;

            public int getRemaining2() {
                return remaining2;
            }

            public void setRemaining2(int remaining2) {
                this.remaining2 = remaining2;
            }
        }
    }
}
