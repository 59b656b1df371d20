/*
 * Plays the video whose address arrives in the "video" intent extra, using a VideoView with a
 * media controller attached. Playback starts once the player is prepared, a progress dialog covers
 * buffering, and a toast reports completion. On an orientation change the video fills the screen
 * in landscape and returns to a 235 dp high, centred box in portrait.
 */
package com.mirivex.ui.activity.physics;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.BindView;

import com.mirivex.BaseActivity;
import com.mirivex.R;

public class MyPhysicsDetailsActivity extends BaseActivity {

    /**
     * Default address; initData overwrites it with the "video" extra before parsing.
     */
    String videoUrl  = "http://media.videohost.example/upload/admin/20181210/ed29e4de3aa0335f6396a821e13e100e.mp4";
    @BindView(R.id.videoView)
    VideoView videoView;


    @Override
    protected void initData() {
        setHeaderMidTitle("详情简介");
        Intent intent = getIntent();
        videoUrl = intent.getStringExtra("video");
        Uri videoUri = Uri.parse(videoUrl);  //视频地址
        videoView.setMediaController(new MediaController(mContext));  //将控制条绑定到VideoView上面
        videoView.setOnCompletionListener(new MyPlayerOnCompletionListener());  //播放完成监听
        videoView.setVideoURI(videoUri);  //绑定播放地址
        videoView.requestFocus();
        // start() is deferred to the prepared callback, which runs once the source set by
        // setVideoURI above is ready.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                videoView.start();
            }
        });
        //缓冲状态信息:
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                // Only buffering start shows the dialog; any other info code, such as buffering
                // end, hides it. Returning true marks the event as handled.
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {  //缓冲状态
                    showProgressDialog("正在加载");

                } else { //其他状态
                    hintProgressDialog();
                }
                return true;
            }
        });

    }


    /**
     * 播放完成后监听
     */
    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            showToast("播放完成了");
        }
    }


    @Override
    protected void setData() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape sets fullscreen and lets the video fill its parent; portrait restores a 235 dp
        // height centred in the parent and clears fullscreen. Other orientation values change
        // nothing.
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            videoView.setLayoutParams(params);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    dipToPx(this, 235));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            videoView.setLayoutParams(params);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
    public static int dipToPx(Context context, float dip) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: 235 dip at density 1.5
        // gives 352.5 + 0.5 = 353 px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_math_details;
    }
}
