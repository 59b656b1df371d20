/*
 * Holds one poem's full detail, all as strings in one DataBean under data: title, author and
 * dynasty, the text with its notes, translation and appreciation, an author biography, an
 * introduction, an image, an audio address and a share address.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

public class GushiDetailsBean extends BaseResBean {
    DataBean data;

    /**
     * Returns null until setData runs, so every read of a field goes through a possibly null
     * DataBean.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so outside the bean it is built as gushiDetailsBean.new DataBean();
     * every field stays null until its setter runs.
     */
    public class DataBean {
        String appreciation;//赏析
        String author;//作者
        String author_content;//作者简介
        /**
         * Text fields hold whatever string was set, with no trimming or length check.
         */
        String content;//正文
        String dynasty;//朝代
        String image;//图片
        String introduction;//简介
        String notes;//注释
        String title;//标题
        String translate;//译文
        /**
         * Audio and share addresses are plain strings; the bean does not check that they are valid
         * addresses.
         */
        String url;//音频地址
        String web_html;//分享地址

        public String getAppreciation() {
            return appreciation;
        }

        public String getAuthor() {
            return author;
        }

        public String getAuthor_content() {
            return author_content;
        }

        public String getContent() {
            return content;
        }

        public String getDynasty() {
            return dynasty;
        }

        public String getImage() {
            return image;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getNotes() {
            return notes;
        }

        public String getTitle() {
            return title;
        }

        public String getTranslate() {
            return translate;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Getter and setter names follow the field name web_html, unlike the web_url used in other
         * beans of this package.
         */
        public String getWeb_html() {
            return web_html;
        }

        public void setAppreciation(String appreciation) {
            this.appreciation = appreciation;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setAuthor_content(String author_content) {
            this.author_content = author_content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDynasty(String dynasty) {
            this.dynasty = dynasty;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTranslate(String translate) {
            this.translate = translate;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWeb_html(String web_html) {
            this.web_html = web_html;
        }
    }
}
