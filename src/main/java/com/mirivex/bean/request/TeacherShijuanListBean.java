/*
 * Holds a teacher-assigned paper set as one data object made of a header block and the list of
 * papers. The header gives the set's introduction, grade, image, name, done and total counts, and
 * learner count. Each paper gives an id, a time string and a title. Both nested types are inner
 * classes of DataBean, so creating them in code needs a DataBean instance.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

/**
 * 老师布置的试卷
 */
public class TeacherShijuanListBean extends BaseResBean {
    /**
     * Null until set, so the header and the list inside it are unreachable until this is filled.
     */
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A non-static inner class that holds both the header and the list.
     */
    public class DataBean {
        /**
         * May be null independently of the list.
         */
        DataInfo info;//试卷集信息
        List<DataBeanItem> list;//试卷

        public DataInfo getInfo() {
            return info;
        }

        public List<DataBeanItem> getList() {
            return list;
        }

        public void setInfo(DataInfo info) {
            this.info = info;
        }

        public void setList(List<DataBeanItem> list) {
            this.list = list;
        }

        /**
         * A non-static inner class of DataBean, built in code as data.new DataBeanItem().
         */
        public class DataBeanItem {
            int id;//试卷id
            /**
             * The time is a String and is not parsed here.
             */
            String time;//时间
            String title;//标题

            public int getId() {
                return id;
            }

            public String getTime() {
                return time;
            }

            public String getTitle() {
                return title;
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
        }

        /**
         * A header type that lives inside DataBean here, whereas RandTestBean keeps its header
         * type at the top level.
         */
        public class DataInfo {
            String content;//简介
            String grade;//年级
            String imgurl;//图片
            String name;//名称
            /**
             * num and numall are both ints. A share such as 3 of 10 needs a division, and numall
             * can be 0.
             */
            int num;//已做
            int numall;//总数
            /**
             * An int here, whereas RandTestBean.DataInfo holds studynum as a String, so the two
             * header types cannot stand in for each other.
             */
            int studynum;//学习人数

            public String getContent() {
                return content;
            }

            public String getGrade() {
                return grade;
            }

            public String getImgurl() {
                return imgurl;
            }

            public String getName() {
                return name;
            }

            public int getNum() {
                return num;
            }

            public int getNumall() {
                return numall;
            }

            public int getStudynum() {
                return studynum;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public void setNumall(int numall) {
                this.numall = numall;
            }

            public void setStudynum(int studynum) {
                this.studynum = studynum;
            }
        }
    }
}
