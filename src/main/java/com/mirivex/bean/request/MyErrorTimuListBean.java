/*
 * Holds the list of wrong questions, each a DataBeanItem with category, time, image, count and
 * title, plus a selected flag that only the client sets. DataBeanItem is an inner class, so an
 * item needs an enclosing MyErrorTimuListBean to be created.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

/**
 * 我的错题
 */
public class MyErrorTimuListBean extends BaseResBean {
    /**
     * getData returns this same list, so selection state set on its items is seen by every holder
     * of the list.
     */
    List<DataBeanItem> data;

    public List<DataBeanItem> getData() {
        return data;
    }

    public void setData(List<DataBeanItem> data) {
        this.data = data;
    }

    public class DataBeanItem {
        String class_name;//分类
        String createtime;//时间
        int id;
        String image;//图片
        /**
         * Plain int, 0 when never set.
         */
        int num;//错题数
        String title;//标题
        /**
         * Starts false on every new item and changes only through setSelected, so selections live
         * on these objects and are lost if the list is replaced.
         */
        boolean selected;//是否选中（本地）

        public String getClass_name() {
            return class_name;
        }

        public String getCreatetime() {
            return createtime;
        }

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public int getNum() {
            return num;
        }

        public boolean isSelected() {
            return selected;
        }

        public String getTitle() {
            return title;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
