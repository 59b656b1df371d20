/*
 * Models a maths detail response whose only payload is a video address in DataBean.shiping.
 * DataBean is an inner class, and data stays null until setData runs.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

public class MathDetailBean extends BaseResBean {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public class DataBean {
        /**
         * Null when no video address was set, so callers check it before using it.
         */
        String shiping;//视频地址

        public String getShiping() {
            return shiping;
        }

        public void setShiping(String shiping) {
            this.shiping = shiping;
        }
    }
}
