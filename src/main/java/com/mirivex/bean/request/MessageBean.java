/*
 * Models the system message list: data holds one DataBean per message, with an id, the message
 * text and a time string. The list and its fields are returned as they are stored.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

/**
 * 系统消息列表
 */
public class MessageBean extends BaseResBean {
    List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * An inner (non-static) class, so each message object is tied to a MessageBean instance.
     */
    public class DataBean {
        String content;//消息内容
        /**
         * A primitive int, so a message without an id reads as 0.
         */
        int id;//消息id
        /**
         * The time is kept as an unparsed String.
         */
        String time;//时间

        public String getContent() {
            return content;
        }

        public int getId() {
            return id;
        }

        public String getTime() {
            return time;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
