/*
 * Models a page of essays: DataBean wraps topiclist, whose DataBeanItem entries carry an essay's
 * title, text, image, read count, mark and web address. A caller reads getData() and then
 * getTopiclist(). Both nested classes are inner (non-static) classes, so each item needs an
 * enclosing DataBean and each DataBean needs a MeiWenListBean. The getters return the stored list
 * itself, not a copy.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

public class MeiWenListBean extends BaseResBean {
    /**
     * Null until setData runs.
     */
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public class DataBean {
        /**
         * Null, not empty, when it was never set.
         */
        List<DataBeanItem> topiclist;//美文列表

        public List<DataBeanItem> getTopiclist() {
            return topiclist;
        }

        public void setTopiclist(List<DataBeanItem> topiclist) {
            this.topiclist = topiclist;
        }

        /**
         * Inner class of DataBean, created as dataBean.new DataBeanItem().
         */
        public class DataBeanItem {
            String con;//内容
            String image;//图片
            /**
             * mark and nums are primitive ints, so an essay with neither set reports mark 0 and a
             * read count of 0.
             */
            int mark;//标记
            int nums;//阅读数
            String title;//标题
            String web_url;//网页地址

            public String getCon() {
                return con;
            }

            public String getImage() {
                return image;
            }

            public int getMark() {
                return mark;
            }

            public int getNums() {
                return nums;
            }

            public String getTitle() {
                return title;
            }

            public String getWeb_url() {
                return web_url;
            }

            public void setCon(String con) {
                this.con = con;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setMark(int mark) {
                this.mark = mark;
            }

            public void setNums(int nums) {
                this.nums = nums;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setWeb_url(String web_url) {
                this.web_url = web_url;
            }
        }
    }
}
