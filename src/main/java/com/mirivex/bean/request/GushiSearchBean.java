/*
 * Models a poem search result: DataBean wraps list1, whose HotDataItem rows carry a poem's title,
 * author, dynasty, first line and id. A caller reads getData() and then getList1(). The getters
 * return the stored objects themselves, not copies, and data and list1 stay null until their
 * setters run.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

public class GushiSearchBean extends BaseResBean {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * An inner (non-static) class, so each DataBean belongs to a GushiSearchBean instance and is
     * created through one.
     */
    public class DataBean {
        /**
         * Null when never set, so a search with no list is not the same as an empty list.
         */
        List<HotDataItem> list1;//搜索结果

        public List<HotDataItem> getList1() {
            return list1;
        }

        public void setList1(List<HotDataItem> list1) {
            this.list1 = list1;
        }

        public class HotDataItem {
            String author;//作者
            String dynasty;//朝代
            String firstcon;//首句
            /**
             * An int, so an item whose id was never set reports 0.
             */
            int id;
            String title;//标题

            public String getAuthor() {
                return author;
            }

            public String getDynasty() {
                return dynasty;
            }

            public String getFirstcon() {
                return firstcon;
            }

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setDynasty(String dynasty) {
                this.dynasty = dynasty;
            }

            public void setFirstcon(String firstcon) {
                this.firstcon = firstcon;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
