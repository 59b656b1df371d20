/*
 * Pairs an answer string with a question id; both stay null until set, and neither setter checks
 * its input.
 */
package com.mirivex.bean.request;

/**
 * 提交的一道题的答案
 */
public class UpLoadTimu {
    String an;//答案
    String id;//题目id

    public String getAn() {
        return an;
    }

    public String getId() {
        return id;
    }

    public void setAn(String an) {
        this.an = an;
    }

    public void setId(String id) {
        this.id = id;
    }
}
