/*
 * Holds the list of exercise categories under data, each with id, title, image and time. Both
 * nested classes are static, so items can be built with new
 * EnglistSelectBean.DataBean.DataBeanItem() without any outer instance.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

public class EnglistSelectBean extends BaseResBean {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until setSlidelist runs; getSlidelist returns the stored list itself.
         */
        List<DataBeanItem> slidelist;//分类列表

        public List<DataBeanItem> getSlidelist() {
            return slidelist;
        }

        public void setSlidelist(List<DataBeanItem> slidelist) {
            this.slidelist = slidelist;
        }

        /**
         * greenDAO entity of ExerciseTypeSQDao (table EXERCISE_TYPE_SQ).
         */
        public static class DataBeanItem {
            /**
             * Boxed Long, so an item can carry no id at all, in which case getId returns null.
             */
            Long id;
            String title;//标题
            String image;//图片
            String time;//时间

            /**
             * Leaves every field null.
             */
            public DataBeanItem() {
            }

            /**
             * Copies all four values as given, with no null checks, since every field is a
             * reference type.
             */
            public DataBeanItem(Long id, String title, String image, String time) {
                this.id = id;
                this.title = title;
                this.image = image;
                this.time = time;
            }

            public Long getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getTime() {
                return time;
            }

            public String getTitle() {
                return title;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
