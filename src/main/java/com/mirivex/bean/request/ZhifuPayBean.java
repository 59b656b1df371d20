/*
 * Defines a set of string order parameters (app_id, method, charset, timestamp, version,
 * notify_url, biz_content) in a nested DataBean. The outer class has no fields or methods of its
 * own and does not extend BaseResBean, so it carries no code or msg.
 */
package com.mirivex.bean.request;

/**
 * 支付宝下单参数
 */
public class ZhifuPayBean {
    /**
     * Non-static, so an instance must be made from a ZhifuPayBean, as in new ZhifuPayBean().new
     * DataBean().
     */
    public class DataBean {
        String app_id;
        /**
         * Held as a single string; whatever structure it carries is built before setBiz_content is
         * called.
         */
        String biz_content;
        String charset;
        String method;
        String notify_url;
        String timestamp;
        String version;

        public String getApp_id() {
            return app_id;
        }

        public String getBiz_content() {
            return biz_content;
        }

        public String getCharset() {
            return charset;
        }

        public String getMethod() {
            return method;
        }

        public String getNotify_url() {
            return notify_url;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getVersion() {
            return version;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public void setBiz_content(String biz_content) {
            this.biz_content = biz_content;
        }

        public void setCharset(String charset) {
            this.charset = charset;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public void setNotify_url(String notify_url) {
            this.notify_url = notify_url;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
