/*
 * Models a chapter-content response: data holds author, text fields, several urls and a list of
 * paragraph items. Each paragraph item mixes server values (English and Chinese text, share-page
 * html, evaluation text, a score and a five-part score array) with the ints status, status_play
 * and staus_luyin_play, which the device sets after loading to track playback and recording.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

/**
 * 章节内容
 */
public class ZhangjieDetailsBean extends BaseResBean {
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public class DataBean {
        String author;//作者
        String content;//标题
        String evaluation_content;//赏析
        String html_show;
        String html_url;
        /**
         * Null until set; each item's id, not its index, identifies the paragraph.
         */
        List<DataBeanItem> list;//段落
        /**
         * readurl and url are separate audio links; neither is derived from the other here.
         */
        String readurl;//朗读
        String url;//音频

        public String getAuthor() {
            return author;
        }

        public String getContent() {
            return content;
        }

        public String getEvaluation_content() {
            return evaluation_content;
        }

        public String getHtml_show() {
            return html_show;
        }

        public String getHtml_url() {
            return html_url;
        }

        public List<DataBeanItem> getList() {
            return list;
        }

        public String getReadurl() {
            return readurl;
        }

        public String getUrl() {
            return url;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setEvaluation_content(String evaluation_content) {
            this.evaluation_content = evaluation_content;
        }

        public void setHtml_show(String html_show) {
            this.html_show = html_show;
        }

        public void setHtml_url(String html_url) {
            this.html_url = html_url;
        }

        public void setList(List<DataBeanItem> list) {
            this.list = list;
        }

        public void setReadurl(String readurl) {
            this.readurl = readurl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Inner class of the inner DataBean: an item needs a DataBean instance, which in turn
         * needs a ZhangjieDetailsBean.
         */
        public class DataBeanItem {
            String chinese;//中文
            String english;//英文
            String html;//分享页
            int id;//段落id
            /**
             * Kept as one opaque string; this class does not parse it.
             */
            String returncontent;//评测结果
            /**
             * Kept as text while scorestring holds ints, so the two scores can be compared only
             * after parsing this one.
             */
            String score;//分数
            /**
             * The setter does not check the array length, so code reading five entries should test
             * the length first. getScorestring returns the array itself, so edits through it
             * change this item.
             */
            int[] scorestring;//五项分数
            /**
             * Primitive int with 0 as the unset value, so any status scheme built on it must treat
             * 0 as the initial state.
             */
            int status;//本地状态
            int status_play;//本地播放状态
            int staus_luyin_play;//本地录音播放状态
            /**
             * Recording url for this paragraph, distinct from the chapter-level url and readurl.
             */
            String url;//录音

            public String getChinese() {
                return chinese;
            }

            public String getEnglish() {
                return english;
            }

            public String getHtml() {
                return html;
            }

            public int getId() {
                return id;
            }

            public String getReturncontent() {
                return returncontent;
            }

            public String getScore() {
                return score;
            }

            public int[] getScorestring() {
                return scorestring;
            }

            public int getStatus() {
                return status;
            }

            public int getStatus_play() {
                return status_play;
            }

            public int getStaus_luyin_play() {
                return staus_luyin_play;
            }

            public String getUrl() {
                return url;
            }

            public void setChinese(String chinese) {
                this.chinese = chinese;
            }

            public void setEnglish(String english) {
                this.english = english;
            }

            public void setHtml(String html) {
                this.html = html;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setReturncontent(String returncontent) {
                this.returncontent = returncontent;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setScorestring(int[] scorestring) {
                this.scorestring = scorestring;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setStatus_play(int status_play) {
                this.status_play = status_play;
            }

            public void setStaus_luyin_play(int staus_luyin_play) {
                this.staus_luyin_play = staus_luyin_play;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
