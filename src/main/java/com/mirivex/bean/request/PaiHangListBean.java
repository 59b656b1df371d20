/*
 * Holds a leaderboard response: BaseResBean extended with one data object whose list has one entry
 * per ranked user, giving avatar, points, rank, name and total study time. Callers reach the
 * entries through getData().getList(). The sort field holds each user's place, separately from the
 * entry's position in the list.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

/**
 * 排行榜
 */
public class PaiHangListBean extends BaseResBean {
    /**
     * Stays null unless setData is called, so a reader must check it before calling getList().
     */
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so Java code can only create one through an enclosing bean, as in
     * bean.new DataBean().
     */
    public class DataBean {
        List<DataBeanItem> list;//排行列表

        public List<DataBeanItem> getList() {
            return list;
        }

        public void setList(List<DataBeanItem> list) {
            this.list = list;
        }

        public class DataBeanItem {
            String avatar;//头像
            int integral;//积分
            int sort;//名次
            String username;//用户名
            /**
             * Kept as a String, so this class does not parse or format the total time.
             */
            String usetime_all;//学习总时长

            public String getAvatar() {
                return avatar;
            }

            public int getIntegral() {
                return integral;
            }

            public int getSort() {
                return sort;
            }

            public String getUsername() {
                return username;
            }

            public String getUsetime_all() {
                return usetime_all;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setIntegral(int integral) {
                this.integral = integral;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setUsetime_all(String usetime_all) {
                this.usetime_all = usetime_all;
            }
        }
    }
}
