/*
 * Models a test-paper list response: beside the shared status fields it carries data and up_list,
 * both lists of DataBean papers, plus an info header and a vipstring access notice. DataBean
 * doubles as a stored row, so it has a full constructor that turns nullable Integer columns into
 * ints, and extra fields (uid, selectgrade, idNum) that only the local store uses.
 */
package com.mirivex.bean.response;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

public class ShijuanList extends BaseResBean {
    List<DataBean> data;
    DataInfo info;//头部信息
    /**
     * Same element type as data, so entries from either list can be written to the same table.
     */
    List<DataBean> up_list;//需要更新的试卷
    VipString vipstring;//会员提示

    public List<DataBean> getData() {
        return data;
    }

    public DataInfo getInfo() {
        return info;
    }

    public List<DataBean> getUp_list() {
        return up_list;
    }

    public VipString getVipstring() {
        return vipstring;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setInfo(DataInfo info) {
        this.info = info;
    }

    public void setUp_list(List<DataBean> up_list) {
        this.up_list = up_list;
    }

    public void setVipstring(VipString vipstring) {
        this.vipstring = vipstring;
    }

    /**
     * greenDAO entity of LessonExerciseSQDao (table LESSON_EXERCISE_SQ). A NULL number column reads back as 0,
     * the value a key missing from the JSON gives.
     */
    public static class DataBean {
        /**
         * Boxed Long, unlike the int fields, so it can be null.
         */
        Long id;
        String title;//标题
        int type;//类型
        int num;//题数
        int show;//是否显示
        /**
         * Because the constructor maps a NULL column to 0, the -1 marker survives a round trip
         * only if -1 itself was stored.
         */
        int score;//分数，-1 未作答
        int jilu_id;//记录id，-1 未作答
        int uid;//用户id，本地使用
        int selectgrade;//年级，本地使用
        /**
         * setUid, setSelectgrade and setId do not recompute it; after changing any of those the
         * caller rebuilds it.
         */
        String idNum;//uid+年级+id，本地使用

        /**
         * Leaves every int at 0 and id, title and idNum null.
         */
        public DataBean() {
        }

        /**
         * Parameters are positional, and swapping two Integer parameters still compiles, so
         * callers must keep this exact order.
         */
        public DataBean(Long id, String title, Integer type, Integer num, Integer show, Integer score, Integer jilu_id, Integer uid, Integer selectgrade, String idNum) {
            this.id = id;
            this.title = title;
            // Each Integer is checked before unboxing because assigning a null Integer to an int
            // throws NullPointerException; for example a null type gives 0 and a type of 3 gives
            // 3.
            this.type = type == null ? 0 : type;
            this.num = num == null ? 0 : num;
            this.show = show == null ? 0 : show;
            this.score = score == null ? 0 : score;
            this.jilu_id = jilu_id == null ? 0 : jilu_id;
            this.uid = uid == null ? 0 : uid;
            this.selectgrade = selectgrade == null ? 0 : selectgrade;
            // id, title and idNum are stored as given, nulls included.
            this.idNum = idNum;
        }

        public Long getId() {
            return id;
        }

        public String getIdNum() {
            return idNum;
        }

        public int getJilu_id() {
            return jilu_id;
        }

        public int getNum() {
            return num;
        }

        public int getScore() {
            return score;
        }

        public int getSelectgrade() {
            return selectgrade;
        }

        public int getShow() {
            return show;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public int getUid() {
            return uid;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setIdNum(String idNum) {
            this.idNum = idNum;
        }

        public void setJilu_id(int jilu_id) {
            this.jilu_id = jilu_id;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setSelectgrade(int selectgrade) {
            this.selectgrade = selectgrade;
        }

        public void setShow(int show) {
            this.show = show;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }

    /**
     * num and numall are ints, so a progress ratio such as 3 of 12 needs a cast before dividing,
     * or integer division gives 0.
     */
    public class DataInfo {
        String content;//简介
        /**
         * Grade is text here, while DataBean.selectgrade is an int.
         */
        String grade;//年级
        String imgurl;//图片
        String name;//名称
        int num;//已完成
        int numall;//总数
        String studynum;//学习人数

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

        public String getStudynum() {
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

        public void setStudynum(String studynum) {
            this.studynum = studynum;
        }
    }

    /**
     * Static because RandTestBean also returns it from getVipstring().
     */
    public static class VipString {
        String msg;//提示内容
        /**
         * Only 0 has a meaning here; an unset status also reads 0.
         */
        int status;//0 可做
        int vipjurisdiction;//会员权限

        public String getMsg() {
            return msg;
        }

        public int getStatus() {
            return status;
        }

        public int getVipjurisdiction() {
            return vipjurisdiction;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setVipjurisdiction(int vipjurisdiction) {
            this.vipjurisdiction = vipjurisdiction;
        }
    }
}
