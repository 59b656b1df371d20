/*
 * Holds the home-page recommended course response: BaseResBean extended with a list of course
 * entries. Each entry gives an id, a hot flag, an image, an introduction, a learner count and a
 * title.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

/**
 * 首页推荐课程
 */
public class RecommendListBean extends BaseResBean {
    /**
     * Null until set, so iterating it without a check can throw.
     */
    List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so building one in code needs a RecommendListBean, as in bean.new
     * DataBean().
     */
    public class DataBean {
        /**
         * An int flag that is compared against 1. A value that is never set stays at the default
         * 0.
         */
        int hot;//1 热门
        int id;//课程id
        String image;//图片
        String introduction;//简介
        int nums;//学习人数
        String title;//标题

        public int getHot() {
            return hot;
        }

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getIntroduction() {
            return introduction;
        }

        public int getNums() {
            return nums;
        }

        public String getTitle() {
            return title;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setNums(int nums) {
            this.nums = nums;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
