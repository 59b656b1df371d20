/*
 * Returns a paper's question ids as a bare int array alongside the base response fields. The array
 * is null until set.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

/**
 * 试卷的题目id
 */
public class TimuidListBean extends BaseResBean {
    int[] data;//题目id

    public int[] getData() {
        return data;
    }

    public void setData(int[] data) {
        this.data = data;
    }
}
