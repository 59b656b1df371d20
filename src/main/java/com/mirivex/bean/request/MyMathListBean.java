/*
 * Holds a math list: data carries a DataInfo header and a list of DataBeanItem rows. Unlike most
 * sibling beans, DataBean and DataBeanItem are static nested classes, so rows can be created
 * without any enclosing object, as both constructors allow. DataInfo stays an inner class and
 * needs a DataBean instance.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

public class MyMathListBean extends BaseResBean {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Header object, null until set.
         */
        DataInfo info;//头部信息
        List<DataBeanItem> list;//列表

        public DataInfo getInfo() {
            return info;
        }

        public List<DataBeanItem> getList() {
            return list;
        }

        public void setInfo(DataInfo info) {
            this.info = info;
        }

        public void setList(List<DataBeanItem> list) {
            this.list = list;
        }

        /**
         * greenDAO entity of MathTechListSQDao (table MATH_TECH). A NULL number column reads back as 0,
         * the value a key missing from the JSON gives.
         */
        public static class DataBeanItem {
            /**
             * Boxed Long, so a row can exist with no id at all; null is a valid value here.
             */
            Long id;
            String title;//标题
            String time;//时间
            String shiping;//视频地址
            /**
             * Primitive, so it is never null; see the four-argument constructor for how a null
             * count becomes 0.
             */
            int num;//数量

            /**
             * Leaves every field null except num, which is 0.
             */
            public DataBeanItem() {
            }

            /**
             * Fills every field in order. num arrives boxed so a missing count can be passed: null
             * stores 0, while Integer 7 unboxes to 7. The other arguments are stored as given,
             * null included.
             */
            public DataBeanItem(Long id, String title, String time, String shiping, Integer num) {
                this.id = id;
                this.title = title;
                this.time = time;
                this.shiping = shiping;
                this.num = num == null ? 0 : num;
            }

            public Long getId() {
                return id;
            }

            public int getNum() {
                return num;
            }

            public String getShiping() {
                return shiping;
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

            /**
             * Takes an int, so num cannot be set back to null through here.
             */
            public void setNum(int num) {
                this.num = num;
            }

            public void setShiping(String shiping) {
                this.shiping = shiping;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Inner class, unlike DataBeanItem, so a header needs an enclosing DataBean to be created.
         */
        public class DataInfo {
            String description;//简介
            String grade;//年级
            String image;//图片
            String title;//标题

            public String getDescription() {
                return description;
            }

            public String getGrade() {
                return grade;
            }

            public String getImage() {
                return image;
            }

            public String getTitle() {
                return title;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
