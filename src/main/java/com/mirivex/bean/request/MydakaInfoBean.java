/*
 * Wraps one DataBean under the BaseResBean fields. DataBean holds the consecutive and total
 * check-in day counts and a list of DakaList entries, each pairing an int mark with a sort string.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

public class MydakaInfoBean extends BaseResBean {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public class DataBean {
        int clock_day;//连续打卡天数
        int count_num;//打卡总天数
        /**
         * Stays null until setList runs, so code that iterates it must check for null first.
         */
        List<DakaList> list;//打卡列表

        public int getClock_day() {
            return clock_day;
        }

        public int getCount_num() {
            return count_num;
        }

        public List<DakaList> getList() {
            return list;
        }

        public void setClock_day(int clock_day) {
            this.clock_day = clock_day;
        }

        public void setCount_num(int count_num) {
            this.count_num = count_num;
        }

        public void setList(List<DakaList> list) {
            this.list = list;
        }

        /**
         * Nested two levels as non-static inner classes, so a DakaList built in Java needs a
         * DataBean instance, as dataBean.new DakaList().
         */
        public class DakaList {
            int mark;//是否打卡
            String sort;//月份日期

            public int getMark() {
                return mark;
            }

            public String getSort() {
                return sort;
            }

            public void setMark(int mark) {
                this.mark = mark;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }
        }
    }
}
