/*
 * Carries an imgurl string array plus jl_id and order_sn strings under the BaseResBean fields.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

public class WriteUploadBean extends BaseResBean {
    String[] imgurl;

    /**
     * Hands back the stored array itself, so edits to its elements reach this bean.
     */
    public String[] getImgurl() {
        return imgurl;
    }

    public void setImgurl(String[] imgurl) {
        this.imgurl = imgurl;
    }

    String jl_id;
    String order_sn;

    public String getJl_id() {
        return jl_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setJl_id(String jl_id) {
        this.jl_id = jl_id;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }
}
