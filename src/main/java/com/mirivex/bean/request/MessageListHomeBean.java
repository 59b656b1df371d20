/*
 * Models the message home page: DataBean holds list, the recent messages, and notice_class, the
 * notice categories that each carry a mark flag. A caller reads getData(), then either list. Both
 * nested types are inner classes of DataBean, so they can only be created through a DataBean, and
 * each list is null until its setter runs.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

/**
 * 消息首页
 */
public class MessageListHomeBean extends BaseResBean {
    /**
     * Null until setData runs, and getData returns it as is.
     */
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public class DataBean {
        List<MessageList> list;//消息列表
        /**
         * Each entry holds only the int mark, where 1 means a marker should be shown. Any other
         * value, including the 0 an unset field holds, means no marker.
         */
        List<DataClass> notice_class;//四类通知

        public List<MessageList> getList() {
            return list;
        }

        public List<DataClass> getNotice_class() {
            return notice_class;
        }

        public void setList(List<MessageList> list) {
            this.list = list;
        }

        public void setNotice_class(List<DataClass> notice_class) {
            this.notice_class = notice_class;
        }

        /**
         * Inner class of DataBean, so creating one takes an existing DataBean.
         */
        public class DataClass {
            int mark;//1 显示标记

            public int getMark() {
                return mark;
            }

            public void setMark(int mark) {
                this.mark = mark;
            }
        }

        public class MessageList {
            String content;//内容
            /**
             * sys_type and type are separate int codes. Both read 0 when they were never set.
             */
            int sys_type;//系统类型
            String time;//时间
            int type;//消息类型

            public String getContent() {
                return content;
            }

            public int getSys_type() {
                return sys_type;
            }

            public String getTime() {
                return time;
            }

            public int getType() {
                return type;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setSys_type(int sys_type) {
                this.sys_type = sys_type;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
