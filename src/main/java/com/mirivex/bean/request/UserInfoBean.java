/*
 * Holds a user-profile response: the common status fields from BaseResBean plus one data object
 * whose fields are read and written through plain getters and setters. The nested DataBean keeps
 * its ids as int (class, grade, user, school) but its counters and amounts as String (balance,
 * order count, ranking, enrolment year), so a caller doing arithmetic on the latter must parse
 * them first.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

/**
 * 用户信息
 */
public class UserInfoBean extends BaseResBean {
    /**
     * Stays null until set; getData() returns it unchecked, so callers test for null before
     * reading profile fields.
     */
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Non-static inner class: creating one outside UserInfoBean takes an enclosing instance, as in
     * outer.new DataBean().
     */
    public class DataBean {
        String avatar;//头像
        String b_name;//班级
        String balance;//金币
        int class_id;//班级id
        int grade;//年级id
        /**
         * Primitive int, so an unset id reads 0 rather than null.
         */
        int id;//用户id
        int integral;//积分
        String n_name;//年级
        String order_num;//订单数
        String ranking;//排名
        /**
         * Enrolment year as text; the setter applies no format.
         */
        String rxyear;//入学年份
        int s_id;//学校id
        String s_name;//学校
        /**
         * Only the value 1 has a meaning here; an unset field reads 0.
         */
        int sex;//1 男
        String stuno;//学号
        String tel;//手机号
        String username;//用户名
        /**
         * An unset field also reads 0, the same value as an incomplete profile, so absence and
         * incompleteness look alike.
         */
        int verification;//0 未完善资料
        /**
         * Values other than 0 and 1 have no meaning assigned in this class.
         */
        int vipjurisdiction;//0 普通会员 1 VIP会员

        public String getAvatar() {
            return avatar;
        }

        public String getB_name() {
            return b_name;
        }

        public String getBalance() {
            return balance;
        }

        public int getClass_id() {
            return class_id;
        }

        public int getGrade() {
            return grade;
        }

        public int getId() {
            return id;
        }

        public int getIntegral() {
            return integral;
        }

        public String getN_name() {
            return n_name;
        }

        public String getOrder_num() {
            return order_num;
        }

        public String getRanking() {
            return ranking;
        }

        public String getRxyear() {
            return rxyear;
        }

        public int getS_id() {
            return s_id;
        }

        public String getS_name() {
            return s_name;
        }

        public int getSex() {
            return sex;
        }

        public String getStuno() {
            return stuno;
        }

        public String getTel() {
            return tel;
        }

        public String getUsername() {
            return username;
        }

        public int getVerification() {
            return verification;
        }

        public int getVipjurisdiction() {
            return vipjurisdiction;
        }

        /**
         * Stores the reference as given; no setter in DataBean checks for null or format.
         */
        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setB_name(String b_name) {
            this.b_name = b_name;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setClass_id(int class_id) {
            this.class_id = class_id;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public void setN_name(String n_name) {
            this.n_name = n_name;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        public void setRxyear(String rxyear) {
            this.rxyear = rxyear;
        }

        public void setS_id(int s_id) {
            this.s_id = s_id;
        }

        public void setS_name(String s_name) {
            this.s_name = s_name;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setStuno(String stuno) {
            this.stuno = stuno;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setVerification(int verification) {
            this.verification = verification;
        }

        public void setVipjurisdiction(int vipjurisdiction) {
            this.vipjurisdiction = vipjurisdiction;
        }
    }
}
