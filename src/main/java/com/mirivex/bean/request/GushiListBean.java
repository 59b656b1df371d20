/*
 * Models one category of classical poems: DataBean holds the category's name, intro text and
 * picture, and its list holds one DataBeanItem per poem. A caller reads getData(), then getList(),
 * then each item's getters. Every getter returns the stored field itself, so a list obtained this
 * way is the same object the bean keeps, and changes made through it show up in the bean.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

public class GushiListBean extends BaseResBean {
    /**
     * Null until setData is called, and getData then returns null, so the category must be
     * null-checked before it is read.
     */
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean is an inner (non-static) class, so each instance belongs to one GushiListBean and
     * can only be created through one, as in bean.new DataBean().
     */
    public class DataBean {
        String content;//分类简介
        String image;//分类图片
        /**
         * Null when never set; an empty category and a missing list are different cases for a
         * caller that loops over it.
         */
        List<DataBeanItem> list;//古诗列表
        String name;//分类名称

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }

        public List<DataBeanItem> getList() {
            return list;
        }

        public String getName() {
            return name;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setList(List<DataBeanItem> list) {
            this.list = list;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Also an inner class, this time of DataBean, so creating one takes an existing DataBean:
         * dataBean.new DataBeanItem().
         */
        public class DataBeanItem {
            String author;//作者
            String dynasty;//朝代
            String firstcon;//首句
            /**
             * id and mark are int fields, so a value that was never set reads as 0 rather than
             * null.
             */
            int id;
            int mark;//标记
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

            public int getMark() {
                return mark;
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

            public void setMark(int mark) {
                this.mark = mark;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
