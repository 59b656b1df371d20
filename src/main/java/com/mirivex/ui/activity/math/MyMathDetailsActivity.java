/*
 * Plays the video for one math item, whose id arrives in the "id" extra. initData sets the title,
 * starts loadDetail and shows the progress dialog while the player buffers. loadDetail posts the
 * id, and on a response takes the video url from the data, attaches playback controls and a
 * completion toast, and starts playing once the player is prepared. onConfigurationChanged
 * switches the player between a 235 dp-high centred view in portrait and a full-screen view in
 * landscape, using dpToPx for the height.
 */
package com.mirivex.ui.activity.math;

import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.MathDetailBean;
import com.mirivex.weight.CustomVideoView;

import okhttp3.Call;

public class MyMathDetailsActivity extends BaseActivity {

    @BindView(R.id.videoView)
    CustomVideoView videoView;
    /**
     * Replaced by the url from the response before it is parsed, so playback always uses the
     * response's url.
     */
    String videoUrl = "http://media.video-host.example/upload/admin/20181210/ed29e4de3aa0335f6396a821e13e100e.mp4";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_math_details;
    }

    /**
     * Left empty because all setup happens in initData.
     */
    @Override
    protected void setData() {

    }

    @Override
    protected void initData() {
        setHeaderMidTitle("详情简介");
        loadDetail(getIntent().getStringExtra("id"));

        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                // Only the start of buffering shows the dialog; every other info event hides it,
                // including the end of buffering.
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START)
                    showProgressDialog("正在加载");
                else
                    hintProgressDialog();
                // Returning true marks the info event as handled.
                return true;
            }
        });

    }

    /**
     * Sends only the item id; no token is added to this request.
     */
    private void loadDetail(String id) {
        showProgressDialog("正在加载");
        OkHttpUtils.post()
                .url("http://www.edu-portal.example/portal/Shuxue/get_info")
                .addParams("id", id)
                .id(2)
                .build()
                .execute(new GenericsCallback<MathDetailBean>() {

                    @Override
                    public void onResponse(MathDetailBean demoInfo, int id) {
                        hintProgressDialog();
                        // The video address is the response data's getShiping value.
                        videoUrl = demoInfo.getData().getShiping();
                        Uri uri = Uri.parse(videoUrl);
                        videoView.setMediaController(new MediaController(mContext));
                        videoView.setOnCompletionListener(new MyPlayerOnCompletionListener());
                        videoView.setVideoURI(uri);
                        videoView.requestFocus();
                        // Playback starts automatically as soon as the player is prepared, with no
                        // user tap needed.
                        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer arg0) {
                                videoView.start();
                            }
                        });
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On error no video source is set, so the player stays empty.
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }
                });

    }

    /**
     * Only shows a toast when playback reaches the end; the player is not reset or restarted.
     */
    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            showToast("播放完成了");
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The 0.5 rounds to the nearest pixel before the cast truncates: at density 1.5, 235 dp
        // gives 352.5 + 0.5 = 353 px, and at density 2, 470 + 0.5 truncates to 470 px.
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait leaves full screen and gives the player a fixed 235 dp height centred in its
        // parent.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            int h = dpToPx(this, 235);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            videoView.setLayoutParams(params);

        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape hides the status bar and lets the player fill its parent in both
            // directions.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            videoView.setLayoutParams(params);
        }
    }

}
