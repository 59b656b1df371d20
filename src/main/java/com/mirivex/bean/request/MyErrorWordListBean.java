/*
 * Holds the list of wrong words, nested one level deeper than the question list: data is an object
 * whose wordon list holds the words. DataBean and DataBeanItem are both inner classes, so an item
 * needs a DataBean, which in turn needs the outer bean. Reaching the words takes
 * getData().getWordon(), and either step can return null.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

/**
 * 我的错词
 */
public class MyErrorWordListBean extends BaseResBean {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public class DataBean {
        List<DataBeanItem> wordon;//错词列表

        public List<DataBeanItem> getWordon() {
            return wordon;
        }

        public void setWordon(List<DataBeanItem> wordon) {
            this.wordon = wordon;
        }

        public class DataBeanItem {
            int id;
            /**
             * Distinct from id; only this field is marked as the word's id.
             */
            int wid;//单词id
            String word;//单词
            /**
             * Starts false and is changed only by setSelected, so it is client state kept on the
             * item.
             */
            boolean selected;//是否选中（本地）

            public int getId() {
                return id;
            }

            public boolean isSelected() {
                return selected;
            }

            public int getWid() {
                return wid;
            }

            public String getWord() {
                return word;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public void setWid(int wid) {
                this.wid = wid;
            }

            public void setWord(String word) {
                this.word = word;
            }
        }
    }
}
