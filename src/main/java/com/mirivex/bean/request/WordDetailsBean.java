/*
 * Describes one word's details response: data carries the word, its phonetic, translation and a
 * pronunciation url, plus a list of example sentences. Each DataBeanItem pairs English and Chinese
 * text with its own pronunciation url, so a sentence can be played separately from the headword.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

/**
 * 单词详情
 */
public class WordDetailsBean extends BaseResBean {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public class DataBean {
        /**
         * Null until set; check before iterating.
         */
        List<DataBeanItem> eg;//例句
        String phonetic;//音标
        String translation;//释义
        /**
         * Separate from the url of each example item; the two share a field name but sit on
         * different classes.
         */
        String url;//发音
        String word;//单词

        public List<DataBeanItem> getEg() {
            return eg;
        }

        public String getPhonetic() {
            return phonetic;
        }

        public String getTranslation() {
            return translation;
        }

        public String getUrl() {
            return url;
        }

        public String getWord() {
            return word;
        }

        public void setEg(List<DataBeanItem> eg) {
            this.eg = eg;
        }

        public void setPhonetic(String phonetic) {
            this.phonetic = phonetic;
        }

        public void setTranslation(String translation) {
            this.translation = translation;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWord(String word) {
            this.word = word;
        }

        /**
         * Inner class of DataBean; inside it, url and this.url mean the item's own field, and the
         * word's url is reached as DataBean.this.url.
         */
        public class DataBeanItem {
            String en;//英文
            String url;//发音
            String zn;//中文

            public String getEn() {
                return en;
            }

            public String getUrl() {
                return url;
            }

            public String getZn() {
                return zn;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setZn(String zn) {
                this.zn = zn;
            }
        }
    }
}
