/*
 * Models the list of classic works together with a membership notice: data holds one DataBean per
 * work, and vipstring carries the notice text and a status where 0 means the work may be read.
 * DataBean is a static nested class with an empty constructor and a full constructor. The full
 * constructor turns a null count or mark into 0, so a null coming in never reaches the int fields.
 * VipString is an inner class, so it needs a MingPianList instance.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

public class MingPianList extends BaseResBean {
    List<DataBean> data;
    /**
     * Null until setVipstring runs, so it must be null-checked before getStatus is called.
     */
    VipString vipstring;//会员提示

    public List<DataBean> getData() {
        return data;
    }

    public VipString getVipstring() {
        return vipstring;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setVipstring(VipString vipstring) {
        this.vipstring = vipstring;
    }

    /**
     * Entity of AppreciationListSQDao (table APPRECIATIONLIST_SQ). The DAO stores nums 0 as NULL and
     * reads NULL back as null, which the constructor turns into 0 again.
     */
    public static class DataBean {
        /**
         * A boxed Long that can be null, while the nums and mark fields below are primitive ints
         * that cannot.
         */
        Long id;
        String name;//名称
        String time;//时间
        String image;//图片
        int nums;//阅读数
        int mark;//标记
        String fit_grade;//适合年级
        String author;//作者

        /**
         * Leaves nums and mark at 0 and every object field null.
         */
        public DataBean() {
        }

        /**
         * Takes all eight fields at once. nums and mark come in as Integer so that a null can be
         * passed without an exception.
         */
        public DataBean(Long id, String name, String time, String image, Integer nums, Integer mark, String fit_grade, String author) {
            this.id = id;
            this.name = name;
            this.time = time;
            this.image = image;
            this.nums = nums == null ? 0 : nums;
            // mark gets the same null guard as nums. For example, mark null and nums 40 give mark
            // 0 and nums 40.
            this.mark = mark == null ? 0 : mark;
            this.fit_grade = fit_grade;
            this.author = author;
        }

        public String getAuthor() {
            return author;
        }

        public String getFit_grade() {
            return fit_grade;
        }

        public Long getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public int getMark() {
            return mark;
        }

        public String getName() {
            return name;
        }

        public int getNums() {
            return nums;
        }

        public String getTime() {
            return time;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setFit_grade(String fit_grade) {
            this.fit_grade = fit_grade;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setMark(int mark) {
            this.mark = mark;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Takes a primitive int, so a null count can only reach the field through the constructor.
         */
        public void setNums(int nums) {
            this.nums = nums;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    /**
     * An inner (non-static) class, created as list.new VipString().
     */
    public class VipString {
        String msg;//提示内容
        /**
         * Only 0 is marked as readable. An unset status also reads 0, the same as an explicit 0.
         */
        int status;//0 可看

        public String getMsg() {
            return msg;
        }

        public int getStatus() {
            return status;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
