/*
 * A plain school name and id pair used when picking a school. Unlike the response beans, it does
 * not extend BaseResBean and has no nested types.
 */
package com.mirivex.bean.request;

/**
 * 选学校用的学校名和id
 */
public class SchoolNameBean {
    String name;//学校名称
    int schoolid;//学校id

    public String getName() {
        return name;
    }

    public int getSchoolid() {
        return schoolid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSchoolid(int schoolid) {
        this.schoolid = schoolid;
    }
}
