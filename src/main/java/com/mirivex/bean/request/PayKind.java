/*
 * Wraps a static nested DataBean of four int fields named abc, ali, dpl and wx under the
 * BaseResBean fields. Each int reads as 0 when unset.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

public class PayKind extends BaseResBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Unlike the inner DataBean classes of the other beans here, this one is static, so new
     * PayKind.DataBean() works without a PayKind instance.
     */
    public static class DataBean {

        private int abc;
        private int ali;
        private int dpl;
        private int wx;

        public int getAbc() {
            return abc;
        }

        public int getAli() {
            return ali;
        }

        public int getDpl() {
            return dpl;
        }

        public int getWx() {
            return wx;
        }

        public void setAbc(int abc) {
            this.abc = abc;
        }

        public void setAli(int ali) {
            this.ali = ali;
        }

        public void setDpl(int dpl) {
            this.dpl = dpl;
        }

        public void setWx(int wx) {
            this.wx = wx;
        }
    }
}
