/*
 * Models the home screen index: DataBean holds five lists of DataBeanItem2 entries, the combined
 * list and one list each for chemistry, maths, physics and Chinese. All five lists share one item
 * type, and the type field carries the category. DataBean and DataBeanItem2 are static nested
 * classes, so they can be created without a HomeIndexBean instance. DataBeanItem2 has an empty
 * constructor and an all-fields constructor, and the second one guards against a null mark.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

public class HomeIndexBean extends BaseResBean {
    /**
     * Stays null until setData runs, and getData returns it as is.
     */
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so new HomeIndexBean.DataBean() works on its own, unlike an inner class, which needs
     * an outer instance.
     */
    public static class DataBean {
        /**
         * Each getter returns the stored list itself, so adding to or clearing a list obtained
         * this way changes the bean. A list that was never set reads as null.
         */
        List<DataBeanItem2> liebiao;//综合
        List<DataBeanItem2> liebiao_hx;//化学
        List<DataBeanItem2> liebiao_sx;//数学
        List<DataBeanItem2> liebiao_wl;//物理
        List<DataBeanItem2> liebiao_yw;//语文

        public List<DataBeanItem2> getLiebiao() {
            return liebiao;
        }

        public List<DataBeanItem2> getLiebiao_hx() {
            return liebiao_hx;
        }

        public List<DataBeanItem2> getLiebiao_sx() {
            return liebiao_sx;
        }

        public List<DataBeanItem2> getLiebiao_wl() {
            return liebiao_wl;
        }

        public List<DataBeanItem2> getLiebiao_yw() {
            return liebiao_yw;
        }

        public void setLiebiao(List<DataBeanItem2> liebiao) {
            this.liebiao = liebiao;
        }

        public void setLiebiao_hx(List<DataBeanItem2> liebiao_hx) {
            this.liebiao_hx = liebiao_hx;
        }

        public void setLiebiao_sx(List<DataBeanItem2> liebiao_sx) {
            this.liebiao_sx = liebiao_sx;
        }

        public void setLiebiao_wl(List<DataBeanItem2> liebiao_wl) {
            this.liebiao_wl = liebiao_wl;
        }

        public void setLiebiao_yw(List<DataBeanItem2> liebiao_yw) {
            this.liebiao_yw = liebiao_yw;
        }

        /**
         * greenDAO entity of HomeIndexIconListSQDao (table HOME_INDEX_ICON_SQ). A NULL number column reads back as 0,
         * the value a key missing from the JSON gives.
         */
        public static class DataBeanItem2 {
            /**
             * Unlike the other number field, id is a boxed Long, so it can be null and callers
             * must null-check it before unboxing.
             */
            Long id;
            String type;//分类，缓存按它查询
            String imgurl;//图标
            String title;//标题
            String des;//描述
            String nianji;//年级
            String studynum;//学习人数
            int mark;//标记

            /**
             * Leaves every field at its default: id, the strings and nothing else are null, and
             * mark is 0.
             */
            public DataBeanItem2() {
            }

            /**
             * Fills all eight fields in one call. mark arrives as Integer so that a missing value
             * can be passed in, and the body maps it to the int field.
             */
            public DataBeanItem2(Long id, String type, String imgurl, String title, String des, String nianji, String studynum, Integer mark) {
                this.id = id;
                this.type = type;
                this.imgurl = imgurl;
                this.title = title;
                this.des = des;
                this.nianji = nianji;
                this.studynum = studynum;
                // Without the null check, auto-unboxing a null Integer into the int field would
                // throw NullPointerException. With it, mark null gives 0 and mark 2 gives 2.
                this.mark = mark == null ? 0 : mark;
            }

            public String getDes() {
                return des;
            }

            public Long getId() {
                return id;
            }

            public String getImgurl() {
                return imgurl;
            }

            public int getMark() {
                return mark;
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

            public String getType() {
                return type;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            /**
             * Takes a plain int, so null can only reach mark through the constructor.
             */
            public void setMark(int mark) {
                this.mark = mark;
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

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
