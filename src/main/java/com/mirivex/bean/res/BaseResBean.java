/*
 * Supplies the status fields that every subclass response shares, each readable and writable
 * through plain accessors.
 */
package com.mirivex.bean.res;

/**
 * 接口返回的公共部分：{"code":1,"msg":"...","needLogin":false,"data":...}
 * code 1 表示成功，0 表示失败并提示 msg；token 无效或缺失时服务器返回 needLogin 为 true，页面据此跳转登录。
 */
public class BaseResBean {
    /**
     * An unset code reads 0, the failure value.
     */
    int code;//状态码
    String msg;//提示信息
    /**
     * Defaults to false, so login is requested only when a response sets it to true.
     */
    boolean needLogin;//是否需要重新登录

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }
}
