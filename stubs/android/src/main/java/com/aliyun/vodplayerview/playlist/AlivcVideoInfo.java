// Stand-in for the Aliyun player UI module (com.aliyun.vodplayerview), whose SDK no registry here serves: a video of the play list, read from JSON by Gson.
package com.aliyun.vodplayerview.playlist;

public class AlivcVideoInfo {

    public static class DataBean {

        public static class VideoListBean {
            private String videoId;

            public String getVideoId() {
                return videoId;
            }
        }
    }
}
