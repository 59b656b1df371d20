/*
 * Models a vocabulary list: DataBean wraps wordall, a list of WordAll entries that each hold a
 * single word string. A caller reads getData(), then getWordall(), then each entry's getWord().
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

/**
 * 名篇生词本
 */
public class MingpianWordListBean extends BaseResBean {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * An inner (non-static) class, as WordAll is inside it, so each level can only be created
     * through the level above.
     */
    public class DataBean {
        /**
         * Null when it was never set. The getter returns this same list.
         */
        List<WordAll> wordall;//生词列表

        public List<WordAll> getWordall() {
            return wordall;
        }

        public void setWordall(List<WordAll> wordall) {
            this.wordall = wordall;
        }

        public class WordAll {
            String word;//单词

            public String getWord() {
                return word;
            }

            public void setWord(String word) {
                this.word = word;
            }
        }
    }
}
