/*
 * Holds a spoken-practice question set as one data object with a title, an audio url and a list of
 * sub-questions. Each sub-question has a passage, an id, its own audio, and three status ints
 * marked for local use. Those three start at 0 on every new object, so any state kept in them is
 * lost when the data is loaded into a new object.
 */
package com.mirivex.bean.request;

import com.mirivex.bean.res.BaseResBean;

import java.util.List;

/**
 * 口语训练题目
 */
public class TrainTimuDetailsBean extends BaseResBean {
    /**
     * Null until set, so the title, audio and questions behind it are unreachable until this is
     * filled.
     */
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so it needs an enclosing TrainTimuDetailsBean when built in code.
     */
    public class DataBean {
        List<TimuInfo> timu;//小题
        String title;//标题
        String url;//音频

        public List<TimuInfo> getTimu() {
            return timu;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setTimu(List<TimuInfo> timu) {
            this.timu = timu;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * An inner class of DataBean, created in code as data.new TimuInfo().
         */
        public class TimuInfo {
            String duanwen;//短文
            int id;//题目id
            /**
             * The three status fields are plain ints that default to 0, and their meanings are not
             * defined in this class.
             */
            int status;//本地状态
            int status_play;//本地播放状态
            int staus_luyin_play;//本地录音播放状态
            /**
             * Per-question audio, separate from the set-level url in DataBean.
             */
            String url;//音频

            public String getDuanwen() {
                return duanwen;
            }

            public int getId() {
                return id;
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

            public void setDuanwen(String duanwen) {
                this.duanwen = duanwen;
            }

            public void setId(int id) {
                this.id = id;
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
