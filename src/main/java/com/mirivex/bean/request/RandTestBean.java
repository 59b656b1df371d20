/*
 * Carries a paper list response with a header block, the paper entries, a second list of entries
 * to update, and a member prompt object taken from ShijuanList. The entry type DataBean is static
 * and is also a local table row. The same object can come from the response or be rebuilt from
 * stored columns through its full constructor. After parsing, the fields marked local stay at 0 or
 * null until the caller sets them.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;
import com.mirivex.bean.response.ShijuanList;

import java.util.List;

public class RandTestBean extends BaseResBean {
    List<DataBean> data;
    DataInfo info;//头部信息
    /**
     * Uses the same entry type as data, so one code path can handle entries from either list.
     */
    List<DataBean> up_list;//需要更新的试卷
    ShijuanList.VipString vipstring;//会员提示

    public List<DataBean> getData() {
        return data;
    }

    public DataInfo getInfo() {
        return info;
    }

    public List<DataBean> getUp_list() {
        return up_list;
    }

    public ShijuanList.VipString getVipstring() {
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

    public void setVipstring(ShijuanList.VipString vipstring) {
        this.vipstring = vipstring;
    }

    /**
     * greenDAO entity of RandomTestListSQDao (table RANDOM_TEST_SQ). A NULL number column reads back as 0,
     * the value a key missing from the JSON gives.
     */
    public static class DataBean {
        /**
         * A boxed Long, so the row key can be null on an entry that has not been stored yet. The
         * other numbers are primitive ints and cannot be null.
         */
        Long id;
        String title;//标题
        int xuhao;//序号
        int score;//分数，-1 未作答
        int jilu_id;//记录id，-1 未作答
        int uid;//用户id，本地使用
        int selectgrade;//年级，本地使用
        String idNum;//uid+年级+id，本地使用

        /**
         * Leaves id, title and idNum null and every int at 0.
         */
        public DataBean() {
        }

        /**
         * Rebuilds an entry from its columns in field order. The numbers come in boxed, so a null
         * column is accepted here and does not cause an unboxing exception.
         */
        public DataBean(Long id, String title, Integer xuhao, Integer score, Integer jilu_id, Integer uid, Integer selectgrade, String idNum) {
            this.id = id;
            this.title = title;
            // A null becomes 0, not the -1 unanswered marker. With xuhao 3 and score null, the
            // entry gets xuhao 3 and score 0.
            this.xuhao = xuhao == null ? 0 : xuhao;
            this.score = score == null ? 0 : score;
            this.jilu_id = jilu_id == null ? 0 : jilu_id;
            this.uid = uid == null ? 0 : uid;
            this.selectgrade = selectgrade == null ? 0 : selectgrade;
            // idNum is stored as given, including null. It is not built here from uid, selectgrade
            // and id.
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

        public int getScore() {
            return score;
        }

        public int getSelectgrade() {
            return selectgrade;
        }

        public String getTitle() {
            return title;
        }

        public int getUid() {
            return uid;
        }

        public int getXuhao() {
            return xuhao;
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

        public void setScore(int score) {
            this.score = score;
        }

        public void setSelectgrade(int selectgrade) {
            this.selectgrade = selectgrade;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setXuhao(int xuhao) {
            this.xuhao = xuhao;
        }
    }

    /**
     * Unlike DataBean, this is a non-static inner class, so code that constructs it needs an
     * enclosing RandTestBean.
     */
    public class DataInfo {
        String content;//简介
        String grade;//年级
        String imgurl;//图片
        String name;//名称
        int num;//已完成
        int numall;//总数
        /**
         * studynum is a String while num and numall are ints, so only the latter two can be
         * compared or added directly.
         */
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
}
