/*
 * Holds the details of one online course package: a DataBean with descriptive text, price,
 * teachers, validity, a purchase flag and a kclist of lesson rows. DataBean and its KCLIST rows
 * are static nested classes that implement Serializable, so a DataBean can be written out with
 * Java serialization by itself, without the outer response object.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.io.Serializable;
import java.util.List;

/**
 * 网课课程包详情
 */
public class OnlineVideoDetailsBean extends BaseResBean {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * No serialVersionUID is declared, so Java derives one from the class's structure; adding or
     * removing a field makes copies serialized before the change unreadable.
     */
    public static class DataBean implements Serializable {
        String content;//课程介绍
        String course;//科目
        String fuwu;//服务
        String gift;//赠品
        int id;//课程包id
        /**
         * Declared as List, which is not itself Serializable; writing out a DataBean succeeds only
         * when the list object stored here is.
         */
        List<KCLIST> kclist;//课时
        int level;//难度等级
        /**
         * Unset it reads 0, not the 1 that marks a bought package.
         */
        int paytype;//1 已购买
        /**
         * Price as text; any numeric use needs parsing by the caller.
         */
        String price;//价格
        String shenming;//声明
        String t_a_avatar;//辅导老师头像
        String t_a_name;//辅导老师
        String t_avatar;//主讲老师头像
        /**
         * The only numeric reference to a teacher; the tutor has only a name and avatar.
         */
        int t_id;//主讲老师id
        String t_name;//主讲老师
        String time;//时间
        String title;//标题
        /**
         * Kept as text; no period format is checked here.
         */
        String validity_period;//有效期

        public String getContent() {
            return content;
        }

        public String getCourse() {
            return course;
        }

        public String getFuwu() {
            return fuwu;
        }

        public String getGift() {
            return gift;
        }

        public int getId() {
            return id;
        }

        public List<KCLIST> getKclist() {
            return kclist;
        }

        public int getLevel() {
            return level;
        }

        public int getPaytype() {
            return paytype;
        }

        public String getPrice() {
            return price;
        }

        public String getShenming() {
            return shenming;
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

        public int getT_id() {
            return t_id;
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

        public String getValidity_period() {
            return validity_period;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCourse(String course) {
            this.course = course;
        }

        public void setFuwu(String fuwu) {
            this.fuwu = fuwu;
        }

        public void setGift(String gift) {
            this.gift = gift;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setKclist(List<KCLIST> kclist) {
            this.kclist = kclist;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setPaytype(int paytype) {
            this.paytype = paytype;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setShenming(String shenming) {
            this.shenming = shenming;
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

        public void setT_id(int t_id) {
            this.t_id = t_id;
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

        public void setValidity_period(String validity_period) {
            this.validity_period = validity_period;
        }

        /**
         * One lesson row of the package, lighter than the lesson records of the course lesson
         * list: only status text, time and title, all strings. Static and Serializable, so it is
         * written out together with its DataBean.
         */
        public static class KCLIST implements Serializable {
            String status_name;//状态
            String time;//时间
            String title;//标题

            public String getStatus_name() {
                return status_name;
            }

            public String getTime() {
                return time;
            }

            public String getTitle() {
                return title;
            }

            public void setStatus_name(String status_name) {
                this.status_name = status_name;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
