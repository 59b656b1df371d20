/*
 * Holds one reading page's data: a header with description, cover, grade, learner count and title,
 * plus a list of articles. The outer bean and its static DataBean can each be built on their own,
 * DataInfo needs a DataBean to exist, and DataList can be built anywhere. Getters hand back the
 * stored objects and lists themselves, so a caller that edits a returned list edits the bean.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

public class ChineseReadingListBean extends BaseResBean {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean is static because it encloses DataList, which EnglishBookExpressActivity builds with
     * new ChineseReadingListBean.DataBean.DataList().
     */
    public static class DataBean {
        /**
         * Null until setInfo is called, so getInfo can return null.
         */
        DataInfo info;//头部信息
        /**
         * Null until setList runs, which is a different case from an empty list.
         */
        List<DataList> list;//文章列表

        public DataInfo getInfo() {
            return info;
        }

        public List<DataList> getList() {
            return list;
        }

        public void setInfo(DataInfo info) {
            this.info = info;
        }

        public void setList(List<DataList> list) {
            this.list = list;
        }

        /**
         * Non-static inner class: outside DataBean it is built as dataBean.new DataInfo(), since
         * it holds a reference to its enclosing DataBean.
         */
        public class DataInfo {
            String description;//简介
            String imgurl;//封面
            String nianji;//年级
            /**
             * Learner count kept as text, so it is shown as given and must be parsed before any
             * arithmetic.
             */
            String studynum;//学习人数
            String title;//标题

            public String getDescription() {
                return description;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getNianji() {
                return nianji;
            }

            public String getStudynum() {
                return studynum;
            }

            public String getTitle() {
                return title;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public void setNianji(String nianji) {
                this.nianji = nianji;
            }

            public void setStudynum(String studynum) {
                this.studynum = studynum;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Static, unlike DataInfo, so an article can be created without any DataBean and then
         * added to the list.
         */
        public static class DataList {
            String html_url;//网页地址
            /**
             * Article id; 0 when never set.
             */
            int id;
            String time;//时间
            String title;//标题
            String url;//地址

            public String getHtml_url() {
                return html_url;
            }

            public int getId() {
                return id;
            }

            public String getTime() {
                return time;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public void setHtml_url(String html_url) {
                this.html_url = html_url;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
