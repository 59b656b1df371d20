/*
 * Shows the read-aloud passage from one answer record and lets the user play either the reference
 * audio or their own recording through two toggle check boxes. setData loads the record named by
 * the intent's timuid, which fills audioPath and recordPath. Both check-box listeners go through
 * onPlayChecked: checking one box unchecks the other and starts playAudio, and unchecking a box
 * releases the player through stopAudio. Both boxes share the single mediaPlayer field, and
 * turning the screen off or destroying the activity also stops it.
 */
package com.mirivex.ui.activity.Listening;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.response.TimuDetailsBean;
import com.mirivex.weight.ScreenListener;

import okhttp3.Call;

import java.util.List;

/**
 * 朗读短文（测评第三部分）回顾：原文、原音和我的录音
 */
public class Listening3Activity extends BaseActivity {

    CheckBox cb_voice;//原音
    CheckBox cb_luyin;//我的录音

    /**
     * Answer record id from the intent's "timuid" extra, sent as "id" when loading the details.
     */
    String timuId = "";
    String audioPath = "";//原音地址
    String recordPath = "";//我的录音地址
    MediaPlayer mediaPlayer;
    /**
     * Registered in initData and unregistered in onDestroy.
     */
    ScreenListener screenListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_listen3;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("朗读短文");
        cb_voice = findViewById(R.id.cb_voice);
        cb_luyin = findViewById(R.id.cb_luyin);
        // Each box passes itself, the other box and its own path, so one handler serves both.
        cb_voice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onPlayChecked(cb_voice, cb_luyin, audioPath, isChecked);
            }
        });
        cb_luyin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onPlayChecked(cb_luyin, cb_voice, recordPath, isChecked);
            }
        });

        //锁屏时，音频自动停播
        screenListener = new ScreenListener(this);
        screenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {

            }

            @Override
            public void onScreenOff() {
                // Stops at once, because the setChecked calls below fire the box listeners only
                // when a box was actually checked.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
                // Unchecking a checked box runs onPlayChecked with false, which releases the
                // player and restores the play icon.
                cb_voice.setChecked(false);
                cb_luyin.setChecked(false);
            }

            @Override
            public void onUserPresent() {

            }
        });
    }

    @Override
    protected void setData() {
        timuId = getIntent().getStringExtra("timuid");
        loadPortalDetails(timuId);
    }

    /**
     * 门户答题记录查看详情
     */
    private void loadPortalDetails(String id) {
        showProgressDialog("正在加载");
        OkHttpUtils
                .post()
                .url("https://www.learning.example/portal/port/getdatijilu_one")
                .addParams("id", id)
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<TimuDetailsBean>() {
                    @Override
                    public void onResponse(TimuDetailsBean bean, int id) {
                        hintProgressDialog();
                        // Code 1 fills the paths and passage text, code 0 shows the server
                        // message, and any other code leaves the screen unchanged.
                        if (bean.getCode() == 1) {
                            audioPath = bean.getData().getUrl();
                            // Only the first question is used; its passage becomes the text and
                            // its "choose" value becomes the recording path.
                            List<TimuDetailsBean.BeanItem.TimuDetailsItem> timus = bean.getData().getTimu();
                            if (timus != null && timus.size() > 0) {
                                setText(R.id.tv_yuanwen, timus.get(0).getDuanwen());
                                recordPath = timus.get(0).getChoose();
                            }
                        } else if (bean.getCode() == 0) {
                            showToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }
                });
    }

    /**
     * 两个播放按钮共用一个播放器：选中一个时先停掉另一个
     */
    private void onPlayChecked(CheckBox button, CheckBox other, String path, boolean checked) {
        if (checked) {
            // For example, tapping a box before the load finishes finds an empty path; unchecking
            // the box again fires this method with false, which resets the icon.
            if (TextUtils.isEmpty(path)) {
                showToast("暂时无播放路径");
                button.setChecked(false);
                return;
            }
            // Unchecking the other box fires its listener, which releases the current player
            // before playAudio replaces the field with a new one.
            if (other.isChecked()) {
                other.setChecked(false);
            }
            button.setBackgroundResource(R.drawable.listen_stop);
            playAudio(path, button);
        } else {
            stopAudio();
            button.setBackgroundResource(R.drawable.listen_play);
        }
    }

    /**
     * 在线地址播放
     */
    private void playAudio(String path, final CheckBox button) {
        try {
            // A new player is created on every play, so the previous one must already be released
            // by stopAudio.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Preparation is asynchronous, and the prepared listener starts playback once the
            // stream is ready.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // When playback ends, unchecking the box releases the player and shows the
                    // play icon again.
                    button.setChecked(false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            showToast("播放失败");
            // On a setup failure, unchecking the box runs the release path, so no half-built
            // player is kept.
            button.setChecked(false);
        }
    }

    private void stopAudio() {
        if (mediaPlayer != null) {
            mediaPlayer.release();//释放资源
            // Nulling the field makes later stopAudio calls and the screen-off check skip the
            // released player.
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        screenListener.unregisterListener();
        // Releases any player still in use when the screen closes.
        stopAudio();
    }
}
