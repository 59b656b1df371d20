/*
 * Holds the lesson list of one course: a list of per-lesson DataBean records plus one InfoData
 * header with the course title and total price, on top of what BaseResBean carries. Every value
 * passes through plain getters and setters with no checks, so either part is null until it is set.
 * DataBean and InfoData are inner (non-static) classes, so each instance is bound to an enclosing
 * MyCourseDetailsListBean, and code outside this class has to create one as outer.new DataBean().
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

/**
 * 课程的课时列表
 */
public class MyCourseDetailsListBean extends BaseResBean {
    /**
     * Lesson records in the order they were stored. getData hands back this same list, so adding
     * or removing through it changes the bean.
     */
    List<DataBean> data;
    /**
     * One course-wide header, separate from the per-lesson records; null until setInfo is called.
     */
    InfoData info;

    public List<DataBean> getData() {
        return data;
    }

    public InfoData getInfo() {
        return info;
    }

    /**
     * Stores the given list itself, not a copy; passing null clears the lessons.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setInfo(InfoData info) {
        this.info = info;
    }

    /**
     * One lesson. Any int field never set reads as 0, which is the value the field comments give
     * for not started (live_status) and not bought (paytype); String fields stay null.
     */
    public class DataBean {
        int add_status1;
        int add_status2;
        int add_status3;
        int id;//课时id
        int live_status;//0未开始 1正在直播 2直播结束
        /**
         * Held as text, so "0" and "0.00" are different values to String.equals even though both
         * read as zero.
         */
        String pay;//价格，"0.00" 免费
        int paytype;//0 未购买
        int que_show;
        String rtmpurl;//直播地址
        String screenurl;
        /**
         * Lesson number as received; nothing in this class orders the list by it.
         */
        int sort;//第几讲
        /**
         * Kept as an unparsed string; no date format is enforced here.
         */
        String starttime;//开始时间
        String t_a_avatar;//辅导老师头像
        String t_a_name;//辅导老师
        String t_avatar;//主讲老师头像
        String t_name;//主讲老师
        String title;//标题
        /**
         * Plain int; values other than the two in the comment are stored without complaint.
         */
        int type;//1直播课 2录播课
        String url;//视频地址
        int url_type;

        public int getAdd_status1() {
            return add_status1;
        }

        public int getAdd_status2() {
            return add_status2;
        }

        public int getAdd_status3() {
            return add_status3;
        }

        public int getId() {
            return id;
        }

        public int getLive_status() {
            return live_status;
        }

        public String getPay() {
            return pay;
        }

        public int getPaytype() {
            return paytype;
        }

        public int getQue_show() {
            return que_show;
        }

        public String getRtmpurl() {
            return rtmpurl;
        }

        public String getScreenurl() {
            return screenurl;
        }

        public int getSort() {
            return sort;
        }

        public String getStarttime() {
            return starttime;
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

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public int getUrl_type() {
            return url_type;
        }

        public void setAdd_status1(int add_status1) {
            this.add_status1 = add_status1;
        }

        public void setAdd_status2(int add_status2) {
            this.add_status2 = add_status2;
        }

        public void setAdd_status3(int add_status3) {
            this.add_status3 = add_status3;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLive_status(int live_status) {
            this.live_status = live_status;
        }

        public void setPay(String pay) {
            this.pay = pay;
        }

        public void setPaytype(int paytype) {
            this.paytype = paytype;
        }

        public void setQue_show(int que_show) {
            this.que_show = que_show;
        }

        public void setRtmpurl(String rtmpurl) {
            this.rtmpurl = rtmpurl;
        }

        public void setScreenurl(String screenurl) {
            this.screenurl = screenurl;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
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

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUrl_type(int url_type) {
            this.url_type = url_type;
        }
    }

    /**
     * Course-level header, kept apart from the lesson list. payall is text like pay, and count1
     * and count2 read 0 when never set.
     */
    public class InfoData {
        String class_title;//课程名
        int count1;
        int count2;
        String payall;//总价

        public String getClass_title() {
            return class_title;
        }

        public int getCount1() {
            return count1;
        }

        public int getCount2() {
            return count2;
        }

        public String getPayall() {
            return payall;
        }

        public void setClass_title(String class_title) {
            this.class_title = class_title;
        }

        public void setCount1(int count1) {
            this.count1 = count1;
        }

        public void setCount2(int count2) {
            this.count2 = count2;
        }

        public void setPayall(String payall) {
            this.payall = payall;
        }
    }
}
