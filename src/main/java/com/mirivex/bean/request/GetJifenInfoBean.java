/*
 * Wraps one DataBean under the BaseResBean response fields. DataBean carries the added points,
 * tomorrow's points, the user's points and a study time, all as strings, plus an int status.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

public class GetJifenInfoBean extends BaseResBean {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean is a non-static inner class, so Java code must create it through an outer instance,
     * as outer.new DataBean(). The point values are strings, so any arithmetic on them needs a
     * parse first.
     */
    public class DataBean {
        String add_integral;//增加积分
        /**
         * An unset status reads as 0, while the unset string fields read as null.
         */
        int status;//状态标识
        String studytime;//学习时长
        String tomorrow_integral;//明天积分
        String user_integral;//用户积分

        public String getAdd_integral() {
            return add_integral;
        }

        public int getStatus() {
            return status;
        }

        public String getStudytime() {
            return studytime;
        }

        public String getTomorrow_integral() {
            return tomorrow_integral;
        }

        public String getUser_integral() {
            return user_integral;
        }

        public void setAdd_integral(String add_integral) {
            this.add_integral = add_integral;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStudytime(String studytime) {
            this.studytime = studytime;
        }

        public void setTomorrow_integral(String tomorrow_integral) {
            this.tomorrow_integral = tomorrow_integral;
        }

        public void setUser_integral(String user_integral) {
            this.user_integral = user_integral;
        }
    }
}
