/*
 * Holds a word lookup result as one data object with the word, its phonetic symbol, its
 * definition, a pronunciation url and a list of example sentences. Each example pairs a sentence
 * with its translation.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

/**
 * 查词
 */
public class TranslationDataBean extends BaseResBean {
    /**
     * Null until set, so a reader must check it before reading any field of the lookup result.
     */
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so it needs an enclosing TranslationDataBean when created in code.
     */
    public class DataBean {
        String content;//释义
        /**
         * Null when never set, so callers should check it before iterating.
         */
        List<ExampleList> example;//例句
        String symbol;//音标
        String url;//发音
        String word;//单词

        public String getContent() {
            return content;
        }

        public List<ExampleList> getExample() {
            return example;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getUrl() {
            return url;
        }

        public String getWord() {
            return word;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setExample(List<ExampleList> example) {
            this.example = example;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWord(String word) {
            this.word = word;
        }

        /**
         * An inner class of DataBean, created in code as data.new ExampleList().
         */
        public class ExampleList {
            String ex;//例句
            String tran;//翻译

            public String getEx() {
                return ex;
            }

            public String getTran() {
                return tran;
            }

            public void setEx(String ex) {
                this.ex = ex;
            }

            public void setTran(String tran) {
                this.tran = tran;
            }
        }
    }
}
