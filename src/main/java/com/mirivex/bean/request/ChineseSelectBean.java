/*
 * Holds a selection list for a page: data wraps one DataList whose liebiao list carries items with
 * description, image, grade, learner count, title and id. Both DataList and its DataBean are
 * non-static inner classes, so each new one needs an instance of the class around it.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

public class ChineseSelectBean extends BaseResBean {
    DataList data;

    public DataList getData() {
        return data;
    }

    public void setData(DataList data) {
        this.data = data;
    }

    /**
     * Built as chineseSelectBean.new DataList() outside the bean; data stays null until setData is
     * called.
     */
    public class DataList {
        /**
         * Null until setLiebiao runs, so getLiebiao can return null.
         */
        List<DataBean> liebiao;//列表

        public List<DataBean> getLiebiao() {
            return liebiao;
        }

        public void setLiebiao(List<DataBean> liebiao) {
            this.liebiao = liebiao;
        }

        public class DataBean {
            String des;//描述
            /**
             * 0 when never set; grade and learner count below are strings, not numbers.
             */
            int id;
            String imgurl;//图片
            String nianji;//年级
            String studynum;//学习人数
            String title;//标题

            public String getDes() {
                return des;
            }

            public int getId() {
                return id;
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

            public void setDes(String des) {
                this.des = des;
            }

            public void setId(int id) {
                this.id = id;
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
    }
}
