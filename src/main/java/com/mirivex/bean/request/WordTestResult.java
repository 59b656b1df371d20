/*
 * Holds a word-test result: accuracy and time used as strings, the count of words as an int, and a
 * list of wrong words, each identified by wid and its text.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

/**
 * 单词测试结果
 */
public class WordTestResult extends BaseResBean {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public class DataBean {
        /**
         * Text, not a number; parse before comparing two results.
         */
        String accuracy;//正确率
        int num;//单词数
        String usetime;//用时
        /**
         * Null until set; check for null as well as for an empty list before showing it.
         */
        List<DataBeanItem> word;//错词

        public String getAccuracy() {
            return accuracy;
        }

        public int getNum() {
            return num;
        }

        public String getUsetime() {
            return usetime;
        }

        public List<DataBeanItem> getWord() {
            return word;
        }

        public void setAccuracy(String accuracy) {
            this.accuracy = accuracy;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setUsetime(String usetime) {
            this.usetime = usetime;
        }

        public void setWord(List<DataBeanItem> word) {
            this.word = word;
        }

        public class DataBeanItem {
            /**
             * Named wid here, while the word-list records use id for the same kind of value.
             */
            int wid;//单词id
            String word;//单词

            public int getWid() {
                return wid;
            }

            public String getWord() {
                return word;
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
