/*
 * Models a book's chapter-list response: data holds the book's author, blurb, cover, name and
 * reader count, plus the fenduan list of chapter items. Each chapter item carries an int id with
 * author, title text, time and count strings, and isckeck, a string set on the device to flag the
 * current chapter.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

/**
 * 书的章节列表
 */
public class ZhangjieList extends BaseResBean {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public class DataBean {
        String author;//作者
        String contents;//简介
        /**
         * Null until set; the getter returns this list itself, so marking a chapter through it
         * changes the bean's own data.
         */
        List<DataBeanBeanItem> fenduan;//章节
        String image;//封面
        String name;//书名
        /**
         * A count kept as text, like nums on each chapter item; parse before summing.
         */
        String nums;//阅读人数

        public String getAuthor() {
            return author;
        }

        public String getContents() {
            return contents;
        }

        public List<DataBeanBeanItem> getFenduan() {
            return fenduan;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getNums() {
            return nums;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        public void setFenduan(List<DataBeanBeanItem> fenduan) {
            this.fenduan = fenduan;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNums(String nums) {
            this.nums = nums;
        }

        /**
         * Non-static and nested inside the non-static DataBean, so each item needs an enclosing
         * DataBean.
         */
        public class DataBeanBeanItem {
            String author;//作者
            String content;//标题
            int id;//章节id
            /**
             * Compared as a string: a check against "1" needs equals, and an unset field is null
             * rather than "0".
             */
            String isckeck;//"1" 当前章节（本地）
            String nums;//学习人数
            /**
             * Stored as text; no date format is applied or checked here.
             */
            String time;//时间

            public String getAuthor() {
                return author;
            }

            public String getContent() {
                return content;
            }

            public int getId() {
                return id;
            }

            public String getIsckeck() {
                return isckeck;
            }

            public String getNums() {
                return nums;
            }

            public String getTime() {
                return time;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIsckeck(String isckeck) {
                this.isckeck = isckeck;
            }

            public void setNums(String nums) {
                this.nums = nums;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
