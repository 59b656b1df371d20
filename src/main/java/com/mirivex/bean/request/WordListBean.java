/*
 * Models a word-list response whose data holds two views of the words: a String array studyword
 * and a list of DataBeanItem records carrying id, phonetic, translation and a status string. The
 * array and the list are set independently, so nothing here keeps their lengths or order in step.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

/**
 * 单词表
 */
public class WordListBean extends BaseResBean {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public class DataBean {
        /**
         * A plain array, unlike the List beside it; getStudyword hands back the array itself, so
         * writes through it change this bean.
         */
        String[] studyword;//单词
        List<DataBeanItem> word;//单词列表

        public String[] getStudyword() {
            return studyword;
        }

        public List<DataBeanItem> getWord() {
            return word;
        }

        public void setStudyword(String[] studyword) {
            this.studyword = studyword;
        }

        public void setWord(List<DataBeanItem> word) {
            this.word = word;
        }

        public class DataBeanItem {
            /**
             * Reads 0 when unset.
             */
            int id;//单词id
            String phonetic;//音标
            /**
             * Text, not an int; compare with equals, not ==.
             */
            String status;//本地状态
            String translation;//释义
            String word;//单词

            public int getId() {
                return id;
            }

            public String getPhonetic() {
                return phonetic;
            }

            public String getStatus() {
                return status;
            }

            public String getTranslation() {
                return translation;
            }

            public String getWord() {
                return word;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setPhonetic(String phonetic) {
                this.phonetic = phonetic;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setTranslation(String translation) {
                this.translation = translation;
            }

            public void setWord(String word) {
                this.word = word;
            }
        }
    }
}
