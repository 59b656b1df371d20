/*
 * Models a homework list: data holds one DataBean per assignment, with its title, teacher, level,
 * deadline, status and id. The class adds only this list on top of BaseResBean, plus getters and
 * setters that store and return the objects as they are.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

public class HomeworkListBean extends BaseResBean {
    List<DataBean> data;//作业列表

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * An inner (non-static) class, so each DataBean is tied to a HomeworkListBean instance and can
     * only be created through one.
     */
    public class DataBean {
        /**
         * The deadline is kept as an unparsed String, so any date comparison must parse it first.
         */
        String endtime;//截止时间
        int id;
        String levelname;//级别
        /**
         * A primitive int, so an assignment whose status was never set reads as 0, the same value
         * an explicit status of 0 gives.
         */
        int status;//状态
        String teachername;//老师
        String title;//标题

        public String getEndtime() {
            return endtime;
        }

        public int getId() {
            return id;
        }

        public String getLevelname() {
            return levelname;
        }

        public int getStatus() {
            return status;
        }

        public String getTeachername() {
            return teachername;
        }

        public String getTitle() {
            return title;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLevelname(String levelname) {
            this.levelname = levelname;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTeachername(String teachername) {
            this.teachername = teachername;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
