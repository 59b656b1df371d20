/*
 * Holds the list of online course packages as DataBean summaries with subject, level, live type,
 * lesson count, price, teachers, time and title. DataBean here is an inner class that does not
 * implement Serializable, unlike the static DataBean of the package detail bean, so these
 * summaries need an enclosing OnlineVideoListBean to be created.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

/**
 * 网课课程包列表
 */
public class OnlineVideoListBean extends BaseResBean {
    /**
     * getData returns this same list; null until set.
     */
    List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public class DataBean {
        String course;//科目
        /**
         * Reads 0 when unset, so 0 cannot be told apart from a missing id.
         */
        int id;//课程包id
        /**
         * Plain int; any range is not checked here.
         */
        int level;//难度等级
        /**
         * Numeric live type; live_type_str is its own field, stored as given, and nothing here
         * keeps the two consistent.
         */
        int live_type;//直播类型
        String live_type_str;//直播状态
        /**
         * Reads 0 both when unset and when the package has no lessons.
         */
        int number;//课时数
        /**
         * Price as text; comparing or summing prices needs parsing first.
         */
        String price;//价格
        String t_a_avatar;//辅导老师头像
        String t_a_name;//辅导老师
        String t_avatar;//主讲老师头像
        String t_name;//主讲老师
        String time;//时间
        String title;//标题

        public String getCourse() {
            return course;
        }

        public int getId() {
            return id;
        }

        public int getLevel() {
            return level;
        }

        public int getLive_type() {
            return live_type;
        }

        public String getLive_type_str() {
            return live_type_str;
        }

        public int getNumber() {
            return number;
        }

        public String getPrice() {
            return price;
        }

        public String getT_a_avatar() {
            return t_a_avatar;
        }

        public String getT_a_name() {
            return t_a_name;
        }

        public String getT_avatar() {
            return t_avatar;
        }

        public String getT_name() {
            return t_name;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public void setCourse(String course) {
            this.course = course;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setLive_type(int live_type) {
            this.live_type = live_type;
        }

        public void setLive_type_str(String live_type_str) {
            this.live_type_str = live_type_str;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setT_a_avatar(String t_a_avatar) {
            this.t_a_avatar = t_a_avatar;
        }

        public void setT_a_name(String t_a_name) {
            this.t_a_name = t_a_name;
        }

        public void setT_avatar(String t_avatar) {
            this.t_avatar = t_avatar;
        }

        public void setT_name(String t_name) {
            this.t_name = t_name;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
