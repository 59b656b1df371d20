/*
 * Holds a list of daily sentences under data and a header title under info. Each static DataBean
 * carries English and Chinese text, audio, image, poster, colour, share address, a year-month-day
 * date split into three strings and a play state; its full constructor takes every stored column,
 * so the same class serves both the list and saved rows. InfoBean is a non-static inner class and
 * needs an EveryDayExerciseBean to be built, while DataBean does not.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

public class EveryDayExerciseBean extends BaseResBean {
    List<DataBean> data;
    /**
     * Null until setInfo runs and set apart from data, so one can be present without the other.
     */
    InfoBean info;

    public List<DataBean> getData() {
        return data;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * greenDAO entity of EveryDayExerciseListSQDao (table EVERY_DAY_EXERCISE). A NULL number column reads back as 0,
     * the value a key missing from the JSON gives.
     */
    public static class DataBean {
        Long id;
        String content;//英文
        String url;//音频地址
        String image;//图片
        /**
         * Year, month and day stay separate strings; building a date means joining or parsing all
         * three.
         */
        String y;//年
        String m;//月
        String d;//日
        String c_content;//中文
        String web_url;//分享地址
        /**
         * An int state; the bean accepts any value and checks no range.
         */
        int playstate;//播放状态
        String poster;//海报
        String color;//颜色

        public DataBean() {
        }

        /**
         * Arguments fill fields in this order: id, content, url, image, y, m, d, c_content,
         * web_url, playstate, poster, color; swapping two String arguments compiles but fills the
         * wrong fields.
         */
        public DataBean(Long id, String content, String url, String image, String y, String m, String d, String c_content, String web_url, Integer playstate, String poster, String color) {
            this.id = id;
            this.content = content;
            this.url = url;
            this.image = image;
            this.y = y;
            this.m = m;
            this.d = d;
            this.c_content = c_content;
            this.web_url = web_url;
            this.playstate = playstate == null ? 0 : playstate;
            this.poster = poster;
            this.color = color;
        }

        public String getC_content() {
            return c_content;
        }

        public String getColor() {
            return color;
        }

        public String getContent() {
            return content;
        }

        public String getD() {
            return d;
        }

        public Long getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getM() {
            return m;
        }

        public int getPlaystate() {
            return playstate;
        }

        public String getPoster() {
            return poster;
        }

        public String getUrl() {
            return url;
        }

        public String getWeb_url() {
            return web_url;
        }

        public String getY() {
            return y;
        }

        public void setC_content(String c_content) {
            this.c_content = c_content;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setD(String d) {
            this.d = d;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setM(String m) {
            this.m = m;
        }

        /**
         * Takes an int, so it cannot reset the state to null.
         */
        public void setPlaystate(int playstate) {
            this.playstate = playstate;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWeb_url(String web_url) {
            this.web_url = web_url;
        }

        public void setY(String y) {
            this.y = y;
        }
    }

    /**
     * Built only through an EveryDayExerciseBean instance, as in bean.new InfoBean().
     */
    public class InfoBean {
        String title;//标题

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
