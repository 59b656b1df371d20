// Stand-in for the Aliyun player UI module (com.aliyun.vodplayerview), whose SDK no registry here serves: the play-list callback.
package com.aliyun.vodplayerview.playlist;

import java.util.ArrayList;

public class AlivcPlayListManager {

    /**
     * 播放列表取到后回调，可能不在主线程
     */
    public interface PlayListListener {
        void onPlayList(int code, ArrayList<AlivcVideoInfo.DataBean.VideoListBean> videos);
    }
}
