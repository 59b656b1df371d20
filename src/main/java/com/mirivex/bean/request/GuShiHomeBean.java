/*
 * Holds a poetry home page's data: data wraps a DataBean with three lists, categories, popular
 * poems and slides, each set and read on its own. Categories carry id, icon and name; popular
 * poems carry author, dynasty, first line, id and title; slides carry an image and a link. All
 * nested classes are non-static inner classes, so every item built by hand needs a DataBean, which
 * needs a GuShiHomeBean.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

public class GuShiHomeBean extends BaseResBean {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public class DataBean {
        /**
         * Each of the three lists is null until its setter runs, and none depends on the others
         * being present.
         */
        List<ClassDataItem> classlist;//分类
        List<HotDataItem> hotlist;//热门
        List<SideList> slidelist;//轮播

        /**
         * Returns the stored list itself, as do the other two getters, so edits through it change
         * the bean.
         */
        public List<ClassDataItem> getClasslist() {
            return classlist;
        }

        public List<HotDataItem> getHotlist() {
            return hotlist;
        }

        public List<SideList> getSlidelist() {
            return slidelist;
        }

        public void setClasslist(List<ClassDataItem> classlist) {
            this.classlist = classlist;
        }

        public void setHotlist(List<HotDataItem> hotlist) {
            this.hotlist = hotlist;
        }

        public void setSlidelist(List<SideList> slidelist) {
            this.slidelist = slidelist;
        }

        public class ClassDataItem {
            /**
             * 0 when never set; ids in the category and popular lists are separate fields with no
             * link between them.
             */
            int id;
            String image;//图标
            String name;//名称

            public int getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public class HotDataItem {
            String author;//作者
            String dynasty;//朝代
            /**
             * Only the first line is held here; the full text is not part of this bean.
             */
            String firstcon;//首句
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

        /**
         * Element type of slidelist; image and url are plain strings the bean does not check.
         */
        public class SideList {
            String image;//图片
            String url;//链接

            public String getImage() {
                return image;
            }

            public String getUrl() {
                return url;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
