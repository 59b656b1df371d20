/*
 * Holds the detail of one daily reading: the English and Chinese text, audio and share addresses,
 * the user's own recording with its evaluation, five-part score and rank, and the participant
 * count. DataBean is a non-static inner class, so it is built through an existing
 * EveryDayDetailBean.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

public class EveryDayDetailBean extends BaseResBean {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public class DataBean {
        String c_content;//中文
        /**
         * Count kept as text and shown as given; parse it before any arithmetic.
         */
        String canyunum;//参与人数
        String content;//英文
        /**
         * Rank is a String as well, so ordering by it needs parsing first.
         */
        String mingci;//名次
        String pjcontent;//评价内容
        /**
         * May be null; the bean does not check it against uid.
         */
        String read_url;//我的录音
        /**
         * Array length is whatever was set; the bean checks neither its size nor null entries.
         */
        String[] scorestring;//五项得分
        String title;//标题
        /**
         * An unset uid stays 0 and so reads as not recorded.
         */
        int uid;//用户id，大于0表示已录音
        String url;//音频地址
        String username;//用户名
        String web_url;//分享地址

        public String getC_content() {
            return c_content;
        }

        public String getCanyunum() {
            return canyunum;
        }

        public String getContent() {
            return content;
        }

        public String getMingci() {
            return mingci;
        }

        public String getPjcontent() {
            return pjcontent;
        }

        public String getRead_url() {
            return read_url;
        }

        /**
         * Returns the stored array itself, so writing into it changes the bean.
         */
        public String[] getScorestring() {
            return scorestring;
        }

        public String getTitle() {
            return title;
        }

        public int getUid() {
            return uid;
        }

        public String getUrl() {
            return url;
        }

        public String getUsername() {
            return username;
        }

        public String getWeb_url() {
            return web_url;
        }

        public void setC_content(String c_content) {
            this.c_content = c_content;
        }

        public void setCanyunum(String canyunum) {
            this.canyunum = canyunum;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setMingci(String mingci) {
            this.mingci = mingci;
        }

        public void setPjcontent(String pjcontent) {
            this.pjcontent = pjcontent;
        }

        public void setRead_url(String read_url) {
            this.read_url = read_url;
        }

        public void setScorestring(String[] scorestring) {
            this.scorestring = scorestring;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setWeb_url(String web_url) {
            this.web_url = web_url;
        }
    }
}
