/*
 * Holds a teacher's video catalog response as a list of entries, each holding only an author
 * string.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

/**
 * 老师的视频目录
 */
public class TeacherVideoListBean extends BaseResBean {
    List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so it needs an enclosing TeacherVideoListBean when built in code.
     */
    public class DataBean {
        String author;//作者

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }
    }
}
