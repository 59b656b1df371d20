/*
 * Holds the online-course stage and grade list as a flat list of Item entries. Each Item has its
 * own id and an edu_id, so several entries can share one stage id; any grouping by it is left to
 * callers. Item is an inner class tied to an enclosing OnlineSelectGradeBean.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

/**
 * 网课学段/年级
 */
public class OnlineSelectGradeBean extends BaseResBean {
    /**
     * getData returns this same list; null until set.
     */
    List<Item> data;

    public List<Item> getData() {
        return data;
    }

    public void setData(List<Item> data) {
        this.data = data;
    }

    public class Item {
        /**
         * Both ids read 0 when unset, so 0 cannot tell a missing value from a real one.
         */
        int edu_id;//学段id
        int id;
        /**
         * Colour kept as a string; nothing here parses it.
         */
        String live_code;//颜色
        String live_content;//简介
        String live_image;//图片
        String live_image_r;//小图
        /**
         * Display name as stored, null until set.
         */
        String name;//名称

        public int getEdu_id() {
            return edu_id;
        }

        public int getId() {
            return id;
        }

        public String getLive_code() {
            return live_code;
        }

        public String getLive_content() {
            return live_content;
        }

        public String getLive_image() {
            return live_image;
        }

        public String getLive_image_r() {
            return live_image_r;
        }

        public String getName() {
            return name;
        }

        public void setEdu_id(int edu_id) {
            this.edu_id = edu_id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLive_code(String live_code) {
            this.live_code = live_code;
        }

        public void setLive_content(String live_content) {
            this.live_content = live_content;
        }

        public void setLive_image(String live_image) {
            this.live_image = live_image;
        }

        public void setLive_image_r(String live_image_r) {
            this.live_image_r = live_image_r;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
