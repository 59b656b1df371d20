/*
 * Wraps the shared code, msg and needLogin response fields around one data object, which holds two
 * ints, daka and integral, read through getData().
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

/**
 * 上传学习时长
 */
public class UpdatestydyTimeBean extends BaseResBean {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Inner rather than static, so an instance needs an enclosing UpdatestydyTimeBean; both ints
     * read 0 until set.
     */
    public class DataBean {
        int daka;//1 打卡成功
        int integral;//获得积分

        public int getDaka() {
            return daka;
        }

        public int getIntegral() {
            return integral;
        }

        public void setDaka(int daka) {
            this.daka = daka;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }
    }
}
