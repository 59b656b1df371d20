/*
 * Holds one word lookup result, the word, its phonetic transcription and its meaning, all as
 * strings inside a single DataBean under data.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

public class ContentTranslateBean extends BaseResBean {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so outside the bean it needs an existing ContentTranslateBean to
     * build; any field never set stays null.
     */
    public class DataBean {
        String mean;//释义
        String phonetic;//音标
        String word;//单词

        public String getMean() {
            return mean;
        }

        public String getPhonetic() {
            return phonetic;
        }

        public String getWord() {
            return word;
        }

        public void setMean(String mean) {
            this.mean = mean;
        }

        public void setPhonetic(String phonetic) {
            this.phonetic = phonetic;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }
}
