/*
 * Models the home page headline list: data holds one DataBean per headline, with a title, a read
 * count, a web page address and an id. DataBean is static and has two constructors. The full
 * constructor maps a null read count to 0, so nums is never left unset.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

public class HomeNewsBean extends BaseResBean {
    /**
     * Null until setData runs. The getter returns this same list, not a copy.
     */
    List<DataBean> data;//首页头条

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * greenDAO entity of HomeNewsSQDao (table NEWS_SQ). A NULL number column reads back as 0,
     * the value a key missing from the JSON gives.
     */
    public static class DataBean {
        /**
         * Boxed Long, so it can be null. The read count beside it is a primitive int, so it
         * cannot.
         */
        Long id;
        String title;//标题
        int nums;//阅读数
        String html_url;//网页地址

        public DataBean() {
        }

        /**
         * The read count comes in as an Integer so that a missing value can be passed. For
         * example, nums null gives 0 and nums 250 gives 250, which avoids an unboxing
         * NullPointerException.
         */
        public DataBean(Long id, String title, Integer nums, String html_url) {
            this.id = id;
            this.title = title;
            this.nums = nums == null ? 0 : nums;
            this.html_url = html_url;
        }

        public String getHtml_url() {
            return html_url;
        }

        public Long getId() {
            return id;
        }

        public int getNums() {
            return nums;
        }

        public String getTitle() {
            return title;
        }

        public void setHtml_url(String html_url) {
            this.html_url = html_url;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setNums(int nums) {
            this.nums = nums;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
