/*
 * Shows one classical poem with its audio. initData wires the five-tab strip, the seek bar, the
 * play button and the back and share buttons, and stores the study start time; setData then
 * fetches the poem by the id from the intent. The fetch callback fills the header text, creates
 * and prepares a MediaPlayer for the poem's audio, and sets the seek bar's range to the audio
 * length in milliseconds. The play button, the seek bar listener and a one-second progress
 * Runnable on handler share mediaPlayer, playState and the static seekPosition. Leaving by the
 * back key or the left header button measures the time since the stored "studytime" and uploads it
 * in seconds.
 */
package com.mirivex.ui.activity.chinese.gushi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.FragmentHelper;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.GushiDetailsBean;
import com.mirivex.bean.request.UpdatestydyTimeBean;
import com.mirivex.ui.activity.chinese.fragment.ShangXiFragment;
import com.mirivex.ui.activity.chinese.fragment.YiWenFragment;
import com.mirivex.ui.activity.chinese.fragment.ZhengWenFragment;
import com.mirivex.ui.activity.chinese.fragment.ZhuShiFragment;
import com.mirivex.ui.activity.chinese.fragment.ZuoZheFragemnt;
import com.mirivex.ui.activity.daka.CalendarDakaActivity;
import com.mirivex.utils.WxShareUtils;
import com.mirivex.weight.MakeSureDialog;
import com.mirivex.weight.StudySuccessDialog;

import okhttp3.Call;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GushiDetailsActivity extends BaseActivity {

    private FragmentHelper fragmentHelper;
    String label = "";
    @BindView(R.id.ll_home)
    LinearLayout ll_home;
    @BindView(R.id.ll_zhushi)
    LinearLayout ll_zhushi;
    @BindView(R.id.ll_yiwen)
    LinearLayout ll_yiwen;
    @BindView(R.id.ll_shangxi)
    LinearLayout ll_shangxi;
    @BindView(R.id.ll_zuozhe)
    LinearLayout ll_zuozhe;
    /**
     * Static, so it outlives this instance; initData overwrites it with the intent's "id" extra,
     * and setData passes it to loadGushiDetails.
     */
    public static String gushiId = "1";
    @BindView(R.id.sb)
    SeekBar sb;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    MediaPlayer mediaPlayer;
    int duration;
    /**
     * 0 means not playing and 1 means playing; the play button toggles it and the completion
     * listener sets it back to 0.
     */
    int playState = 0;
    int totalSeconds = 0;
    String totalLengthText = "";
    /**
     * Position in milliseconds where the next play resumes. onProgressChanged keeps it equal to
     * the seek bar's progress, and completion resets it to 0.
     */
    static int seekPosition;
    boolean audioPrepared = false;
    Handler handler = new Handler();
    GushiDetailsBean.DataBean data;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    /**
     * Milliseconds between the stored study start and the moment of leaving; it is divided by 1000
     * before upload.
     */
    long studyDuration = 0L;
    boolean uploading = false;
    @BindView(R.id.img_right)
    ImageView img_right;
    DecimalFormat decimalFormat = new DecimalFormat("0.##");
    String gushiName = "";
    /**
     * Stays empty until a response carries web_html, and the share button refuses to share while
     * it is empty.
     */
    String webHtml = "";
    private View.OnClickListener playClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Starting posts progressStarter, then starts the player and seeks to seekPosition, so
            // a pause or a drag made while paused is honoured.
            if (mediaPlayer == null || !audioPrepared) {
                return;
            }
            if (playState == 0) {
                playState = 1;
                handler.post(progressStarter);
                mediaPlayer.start();
                mediaPlayer.seekTo(seekPosition);
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    // Any queued updater run is dropped before one is scheduled a second later.
                    handler.removeCallbacks(progressUpdater);
                    handler.postDelayed(progressUpdater, 1000);
                }
                iv_play.setImageResource(R.drawable.stop_gushi);
                // Runs when the audio ends: it clears the display and position, stops the updater,
                // then resets and re-prepares the player, because after reset() it is idle and
                // must be prepared before the next start(). Any exception here disables play and is
                // reported.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        try {
                            setText(R.id.tv_currentlength, "0:00");
                            sb.setProgress(0);
                            iv_play.setImageResource(R.drawable.gushi_play);
                            playState = 0;
                            mediaPlayer.reset();
                            seekPosition = 0;
                            handler.removeCallbacks(progressUpdater);
                            mediaPlayer.setDataSource(data.getUrl());//指定音频文件的路径
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);//设置为音乐播放模式
                            mediaPlayer.prepare();//让 MediaPlayer 进入到准备状态
                        } catch (Exception e) {
                            e.printStackTrace();
                            audioPrepared = false;
                            showToast("加载失败，请重试");
                        }
                    }
                });
            } else {
                // pause() is only called on a started player; the playing state and icon are reset
                // either way.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                playState = 0;
                iv_play.setImageResource(R.drawable.gushi_play);
            }
        }
    };

    //启动progressUpdater
    Runnable progressStarter = new Runnable() {

        @Override
        public void run() {
            // Posts progressUpdater once, which then keeps itself going.
            handler.post(progressUpdater);
        }

    };
    //实现progressUpdater
    Runnable progressUpdater = new Runnable() {

        @Override
        public void run() {
            // The progress is in milliseconds, matching the max of duration set when the audio was
            // prepared. Setting it fires onProgressChanged, so seekPosition follows playback.
            sb.setProgress(mediaPlayer.getCurrentPosition());
            int currentSecond = mediaPlayer.getCurrentPosition() / 1000;
            String currentLengthText = "";
            // Formats as minutes:seconds with a padded second; for example 65 s gives 65/60=1 and
            // 65%60=5, which is below 10, so "1:05", while 75 s gives "1:15".
            if (currentSecond % 60 < 10) {// 秒
                currentLengthText = currentSecond / 60 + ":0" + currentSecond % 60;
            } else {
                currentLengthText = currentSecond / 60 + ":" + currentSecond % 60;
            }
            setText(R.id.tv_currentlength, "" + currentLengthText);
            // Reschedules itself every second, also while paused, until the completion listener or
            // onDestroy removes it.
            handler.postDelayed(progressUpdater, 1000);
        }

    };

    /**
     * Posts the poem id and the token stored under "userId" and fills the header and audio state
     * from the reply.
     */
    private void loadGushiDetails(String id) {
        OkHttpUtils
                .post()
                .url("https://www.study-app.example/portal/yuwen/poetry_info")
                .addParams("id", id)
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<GushiDetailsBean>() {
                    @Override
                    public void onResponse(GushiDetailsBean response, int id) {
                        hintProgressDialog();
                        // A login redirect does not return here, so the code check below still
                        // runs.
                        if(response.isNeedLogin()){
                            App.getInstance().goToLogin(mContext);
                        }
                        if (response.getCode() == 1) {
                            data = response.getData();
                            if (data != null) {
                                setText(R.id.tv_title, data.getTitle());
                                setText(R.id.tv_name, "[" + data.getDynasty() + "]" + "  " + data.getAuthor());
                                setText(R.id.tv_content, data.getContent());
                                webHtml = data.getWeb_html();
                                // A new player is created for each successful response. It is
                                // prepared in the background, and the length is read once prepared.
                                mediaPlayer = new MediaPlayer();
                                try {
                                    mediaPlayer.setDataSource(data.getUrl());//指定音频文件的路径
                                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);//设置为音乐播放模式
                                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mp) {
                                            audioPrepared = true;
                                            duration = mp.getDuration();
                                            sb.setMax(duration);
                                            // For example, 185000 ms gives 185 s, and 185%60=5, so the total
                                            // reads "3:05".
                                            totalSeconds = duration / 1000;        //转换单位，毫秒换成秒
                                            if (totalSeconds % 60 < 10) {
                                                totalLengthText = totalSeconds / 60 + ":0" + totalSeconds % 60;
                                            } else {
                                                totalLengthText = totalSeconds / 60 + ":" + totalSeconds % 60;
                                            }
                                            setText(R.id.tv_totallength, "" + totalLengthText);
                                        }
                                    });
                                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                        @Override
                                        public boolean onError(MediaPlayer mp, int what, int extra) {
                                            showToast("加载失败，请重试");
                                            return false;
                                        }
                                    });
                                    mediaPlayer.prepareAsync();//让 MediaPlayer 进入到准备状态
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    mediaPlayer.release();
                                    mediaPlayer = null;
                                    showToast("加载失败，请重试");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }

                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gushi_details;
    }

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Fires for user drags and for the updater's setProgress alike, so seekPosition always
            // equals the bar's position.
            seekPosition = seekBar.getProgress();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            //SeekBar 拖动结束后，若正在播放则跳转到拖动位置
            int dest = seekBar.getProgress();
            // While paused, only seekPosition moves and is applied at the next play. While
            // playing, the jump happens now and the updater restarts a second later.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.seekTo(dest);
                handler.removeCallbacks(progressUpdater);
                handler.postDelayed(progressUpdater, 1000);
            }
        }

    };

    @Override
    protected void initData() {
        // Fragments are set up before the id is read; the id read here is what setData later
        // passes to loadGushiDetails.
        gushiName = getIntent().getStringExtra("name");
        setHeaderMidTitle(gushiName);
        initFragments();
        gushiId = getIntent().getStringExtra("id");
        seekPosition = 0;
        sb.setOnSeekBarChangeListener(seekBarListener);
        iv_play.setOnClickListener(playClickListener);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The start time is stored as a second-precision string, which the back handlers parse
        // again.
        SPUtils.put(mContext, "studytime", format.format(new Date()));
        // Leaving this way only uploads the study time. The screen closes when the upload reply
        // has daka 0, another code, or fails.
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String now = format.format(new Date());
                    // If no start time is stored, it defaults to now, which gives a duration of 0.
                    String studytime = (String) SPUtils.get(mContext, "studytime", format.format(new Date()));
                    Date bd1 = format.parse(now);
                    Date bd2 = format.parse(studytime);
                    // For example, a start of 10:00:00 and a time of 10:02:30 give 150000 ms, and
                    // 150 is uploaded.
                    studyDuration = bd1.getTime() - bd2.getTime();
                    uploadStudyTime(studyDuration / 1000);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        img_right.setVisibility(View.VISIBLE);
        img_right.setImageResource(R.drawable.share_black);
        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs the page from the response, so nothing is shared before web_html
                // arrives non-empty.
                if (webHtml.equals("")) {
                    showToast("该段不支持分享");
                    return;
                }
                MakeSureDialog makeSureDialog = new MakeSureDialog(mActivity);
                makeSureDialog.show();
                makeSureDialog.setHeaderText("分享");
                // Hides the dialog's own title view, so only the "分享" header shows.
                makeSureDialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
                makeSureDialog.setLeftText("分享给朋友");
                makeSureDialog.setRightText("分享到朋友圈");
                makeSureDialog.setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        makeSureDialog.dismiss();
                        Bitmap tbitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.applogo);
                        // The left button passes 0 and the right button passes 1, matching their
                        // labels. Title and introduction fall back to empty if no data has loaded.
                        WxShareUtils.shareWebpageToWx(mContext, "YOUR_WX_APP_ID", webHtml, data == null ? "" : data.getTitle(), data == null ? "" : data.getIntroduction(), tbitmap, 0);
                    }
                });
                makeSureDialog.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        makeSureDialog.dismiss();
                        Bitmap tbitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.applogo);
                        WxShareUtils.shareWebpageToWx(mContext, "YOUR_WX_APP_ID", webHtml, data == null ? "" : data.getTitle(), data == null ? "" : data.getIntroduction(), tbitmap, 1);
                    }
                });
            }
        });
    }

    @Override
    protected void setData() {
        loadGushiDetails(gushiId);
    }

    @Override
    @OnClick
    public void setOnclick(View view) {
        // Each tab marks itself selected, shows only its own indicator from iv1 to iv5, and shows
        // the fragment at the same index from 0 to 4.
        switch (view.getId()) {
            case R.id.ll_home:
                selectTab(view);
                setViewVisiable(R.id.iv1, View.VISIBLE);
                setViewVisiable(R.id.iv2, View.GONE);
                setViewVisiable(R.id.iv3, View.GONE);
                setViewVisiable(R.id.iv4, View.GONE);
                setViewVisiable(R.id.iv5, View.GONE);
                fragmentHelper.showFragments(0);
                break;
            case R.id.ll_zhushi:
                selectTab(view);
                setViewVisiable(R.id.iv2, View.VISIBLE);
                setViewVisiable(R.id.iv1, View.GONE);
                setViewVisiable(R.id.iv3, View.GONE);
                setViewVisiable(R.id.iv4, View.GONE);
                setViewVisiable(R.id.iv5, View.GONE);
                fragmentHelper.showFragments(1);
                break;
            case R.id.ll_yiwen:
                selectTab(view);
                setViewVisiable(R.id.iv3, View.VISIBLE);
                setViewVisiable(R.id.iv2, View.GONE);
                setViewVisiable(R.id.iv1, View.GONE);
                setViewVisiable(R.id.iv4, View.GONE);
                setViewVisiable(R.id.iv5, View.GONE);
                fragmentHelper.showFragments(2);
                break;
            case R.id.ll_shangxi:
                selectTab(view);
                setViewVisiable(R.id.iv4, View.VISIBLE);
                setViewVisiable(R.id.iv2, View.GONE);
                setViewVisiable(R.id.iv3, View.GONE);
                setViewVisiable(R.id.iv1, View.GONE);
                setViewVisiable(R.id.iv5, View.GONE);
                fragmentHelper.showFragments(3);
                break;
            case R.id.ll_zuozhe:
                selectTab(view);
                setViewVisiable(R.id.iv5, View.VISIBLE);
                setViewVisiable(R.id.iv2, View.GONE);
                setViewVisiable(R.id.iv3, View.GONE);
                setViewVisiable(R.id.iv4, View.GONE);
                setViewVisiable(R.id.iv1, View.GONE);
                fragmentHelper.showFragments(4);
                break;
        }
    }

    private void initFragments() {
        fragmentHelper = new FragmentHelper(getSupportFragmentManager(), new FragmentHelper.OnFragmentListener() {
            @Override
            public Fragment Item_MakeFragment(int RadioId) {
                // Maps tab indexes 0 to 4 to their fragments; any other index yields null.
                switch (RadioId) {
                    case 0:
                        return new ZhengWenFragment();
                    case 1:
                        return new ZhuShiFragment();
                    case 2:
                        return new YiWenFragment();
                    case 3:
                        return new ShangXiFragment();
                    case 4:
                        return new ZuoZheFragemnt();
                }
                return null;
            }

            @Override
            public int Item_ContentId() {
                return R.id.fl_content;
            }
        });
        // Starts on the first tab, with its indicator and fragment shown.
        ll_home.setSelected(true);
        setViewVisiable(R.id.iv1, View.VISIBLE);
        fragmentHelper.showFragments(0);
    }

    /**
     * All five are cleared before the clicked view is selected, so exactly one tab stays selected.
     */
    private void selectTab(View view) {
        ll_home.setSelected(false);
        ll_zhushi.setSelected(false);
        ll_yiwen.setSelected(false);
        ll_shangxi.setSelected(false);
        ll_zuozhe.setSelected(false);
        view.setSelected(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released and pending updater runs are dropped, so the handler no longer
        // touches it.
        if (mediaPlayer != null) {
            if (audioPrepared) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (progressUpdater != null) {
            handler.removeCallbacks(progressUpdater);
        }
    }

    /**
     * Uploads the seconds studied. On code 1 the stored start time is reset to now, so the next
     * upload counts only from here.
     */
    private void uploadStudyTime(long duration) {
        if (uploading) {
            return;
        }
        uploading = true;
        OkHttpUtils
                .post()
                .url("https://www.study-app.example/user/User/setusetime")
                .addParams("usetime", duration + "")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<UpdatestydyTimeBean>() {
                    @Override
                    public void onResponse(UpdatestydyTimeBean response, int id) {
                        uploading = false;
                        hintProgressDialog();
                        if (response.getCode() == 1) {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            SPUtils.put(mContext, "studytime", format.format(new Date()));
                            // daka 1 shows the reward dialog with "+" and the integral and keeps
                            // the screen open; daka 0 closes it; other values do neither.
                            if (response.getData().getDaka() == 1) {
                                StudySuccessDialog studySuccessDialog = new StudySuccessDialog(mActivity);
                                studySuccessDialog.setTitleText("+" + response.getData().getIntegral());
                                studySuccessDialog.show();
                                studySuccessDialog.setLookClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(CalendarDakaActivity.class);
                                        studySuccessDialog.dismiss();
                                    }
                                });
                                studySuccessDialog.setKnowClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        studySuccessDialog.dismiss();
                                    }
                                });
                            } else if (response.getData().getDaka() == 0){
                                finish();
                            }
                        } else if(response.isNeedLogin()){
                            App.getInstance().goToLogin(mContext);
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        uploading = false;
                        showToast("提交失败，请重试");
                        hintProgressDialog();
                        finish();
                    }

                });
    }

    // 返回键按下时上报学习时长，并拦截该事件
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is handled, so each press uploads once. Returning false without calling
        // super keeps back from closing the screen; closing is left to the upload reply.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String now = format.format(new Date());
                String studytime = (String) SPUtils.get(mContext, "studytime", format.format(new Date()));
                Date bd1 = format.parse(now);
                Date bd2 = format.parse(studytime);
                studyDuration = bd1.getTime() - bd2.getTime();
                uploadStudyTime(studyDuration / 1000);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return false;
        }
        return super.dispatchKeyEvent(event);
    }
}
