package com.mirivex.ui.activity.OnLineVideo.video;

import com.aliyun.vodplayerview.constants.PlayParameter;
import com.aliyun.vodplayerview.playlist.AlivcPlayListManager;
import com.aliyun.vodplayerview.playlist.AlivcVideoInfo;

import java.util.ArrayList;

/**
 * Play-list callback; it may arrive off the UI thread, so all list and adapter work is posted back
 * with runOnUiThread.
 */
class VideoLiveActivity$14 implements AlivcPlayListManager.PlayListListener {
    VideoLiveActivity activity;

    VideoLiveActivity$14(VideoLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayList(int code, final ArrayList<AlivcVideoInfo.DataBean.VideoListBean> videos) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only fills the list when it is still empty, so later callbacks never replace it;
                // an empty videos list would make get(0) throw.
                if (activity.videoList != null && activity.videoList.size() == 0) {
                    activity.videoList.clear();
                    activity.videoList.addAll(videos);
                    activity.videoListAdapter.notifyDataSetChanged();
                    // The first video becomes the current source; setPlaySource must run after
                    // both parameters are set.
                    PlayParameter.PLAY_PARAM_VID = ((AlivcVideoInfo.DataBean.VideoListBean) activity.videoList.get(0)).getVideoId();
                    PlayParameter.PLAY_PARAM_URL = "vidsts";
                    activity.setPlaySource();
                }
            }
        });
    }
}
