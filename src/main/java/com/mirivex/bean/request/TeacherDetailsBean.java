/*
 * Holds the detail response for one teacher: BaseResBean extended with a single data object giving
 * the introduction, subject, avatar, name, years of teaching, grade taught and teaching style.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

/**
 * 老师详情
 */
public class TeacherDetailsBean extends BaseResBean {
    /**
     * One object, not a list, and null until set.
     */
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so it needs an enclosing TeacherDetailsBean instance to be created
     * in code.
     */
    public class DataBean {
        String content;//介绍
        String course;//科目
        String image;//头像
        String name;//姓名
        /**
         * The only number field: it is an int, so a missing value reads as 0, while the String
         * fields read as null.
         */
        int teaching_age;//教龄
        String teaching_grade;//教学年级
        String teaching_style;//教学风格

        public String getContent() {
            return content;
        }

        public String getCourse() {
            return course;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public int getTeaching_age() {
            return teaching_age;
        }

        public String getTeaching_grade() {
            return teaching_grade;
        }

        public String getTeaching_style() {
            return teaching_style;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCourse(String course) {
            this.course = course;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTeaching_age(int teaching_age) {
            this.teaching_age = teaching_age;
        }

        public void setTeaching_grade(String teaching_grade) {
            this.teaching_grade = teaching_grade;
        }

        public void setTeaching_style(String teaching_style) {
            this.teaching_style = teaching_style;
        }
    }
}
