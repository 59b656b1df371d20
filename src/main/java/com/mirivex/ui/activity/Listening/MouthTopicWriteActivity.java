/*
 * Runs a topic-speaking exercise screen. It loads a topic's items and reference audio, lets the
 * user play that audio, record an answer, upload the recording and replay it. It then submits the
 * uploaded URL as the answer for every item and moves to the next screen. Three check boxes drive
 * the flow and share one MediaPlayer field, so each listener releases or replaces the player
 * before use and unchecks the other boxes to keep recording and playback apart. loadTopicDetails
 * fills timuList and topicAudioUrl, uploadRecording fills uploadedUrl and playUrl, and the submit
 * button reads both; time on screen is measured from a value stored in initData and reported in
 * onDestroy.
 */
package com.mirivex.ui.activity.Listening;

import android.Manifest;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.LogUtils;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.TrainTimuDetailsBean;
import com.mirivex.bean.request.UpLoadTimu;
import com.mirivex.bean.res.BaseResBean;
import com.mirivex.permission.PermissionsChecker;
import com.mirivex.utils.RecorderUtil;
import com.mirivex.weight.ScreenListener;

import com.google.gson.Gson;
import okhttp3.Call;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MouthTopicWriteActivity extends BaseActivity {
    String topicId = "";
    /**
     * Single player shared by the original-audio box, the recording-replay box, screen-off
     * handling, submission and onDestroy; whoever creates a new one releases the old one first.
     */
    MediaPlayer player;

    @BindView(R.id.iv_record)
    CheckBox iv_record;

    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @BindView(R.id.cb_play)
    CheckBox cb_play;

    @BindView(R.id.cb_voice)
    CheckBox cb_voice;

    private RecorderUtil recorder;
    private String recordDir = "myvoice";
    /**
     * Static, so the last recording name outlives this activity instance; uploadRecording does
     * nothing while it is still empty.
     */
    public static String recordName = "";
    AnimationDrawable animDrawable;
    /**
     * Answer URL from the upload response, sent for each item on submit; stays empty until an
     * upload response has been parsed.
     */
    String uploadedUrl = "";
    /**
     * Replay URL from the upload response; cb_play refuses to play while it is empty.
     */
    String playUrl = "";
    ScreenListener screenListener;

    /**
     * Items of the loaded topic; replaced, possibly by null, when the load answers with code 1.
     */
    List<TrainTimuDetailsBean.DataBean.TimuInfo> timuList = new ArrayList<>();

    @Override
    protected void initData() {
        setHeaderMidTitle("话题简述");
        topicId = getIntent().getStringExtra("id");

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Start time for the study-time report, stored at second precision in the same format
        // onDestroy parses back.
        SPUtils.put(mContext, "studytime", sdf.format(new Date()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_reading_aloud;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Any IllegalArgumentException from unregistering is ignored so the player release and the
        // time report below still run.
        try {
            screenListener.unregisterListener();
        } catch (IllegalArgumentException e) {

        }

        // Stops and frees the shared player; an IllegalStateException from a player in an
        // unsuitable state is swallowed.
        try {
           if (player != null) {
               if (player.isPlaying()) {
                   player.stop();
               }
               player.release();
               player = null;
           }
       } catch (IllegalStateException e) {

       }

        // report the seconds spent on this screen since the stored start time
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currentTime = sdf.format(new Date());
            // Falls back to the current time when nothing is stored, which makes the reported
            // duration zero.
            String recodedTime = (String) SPUtils.get(mContext, "studytime", sdf.format(new Date()));

            java.util.Date now = sdf.parse(currentTime);
            java.util.Date date = sdf.parse(recodedTime);
            // Both values went through the same second-precision format, so the difference is a
            // whole number of seconds; a start stored 330 seconds earlier reports 330.
            long time = (now.getTime() - date.getTime()) / 1000;
            reportStudyTime(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setData() {
        // Frame animation from the record box background; started while recording and reset to its
        // first frame when recording ends.
        AnimationDrawable recordAnimation = (AnimationDrawable)iv_record.getBackground();

        screenListener = new ScreenListener(this);
        screenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {

            }

            @Override
            public void onScreenOff() {
                // Stopping the player and unchecking both playback boxes runs their listeners'
                // stop branches, so nothing keeps playing while the screen is off.
                if (player != null) {
                    player.stop();
                }
                cb_voice.setChecked(false);
                cb_play.setChecked(false);
            }

            @Override
            public void onUserPresent() {

            }
        });

        iv_record.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    PermissionsChecker mPermissionsChecker = new PermissionsChecker(mContext);
                    if (mPermissionsChecker.lacksAnyPermission(Manifest.permission.RECORD_AUDIO)) {
                        // Without RECORD_AUDIO the permission is requested and the box is
                        // unchecked again; that uncheck re-enters this listener's else branch,
                        // where uploadRecording acts only if recordName is non-empty.
                        ActivityCompat.requestPermissions(mActivity,
                                new String[]{Manifest.permission.RECORD_AUDIO},
                                1);

                        iv_record.setChecked(false);
                    } else {
                        // Unchecking the original-audio box releases the shared player, so
                        // playback and recording do not overlap.
                        if (cb_voice.isChecked()) {
                            cb_voice.setChecked(false);
                        }

                        recordAnimation.start();
                        startRecording();
                    }
                } else {
                    recordAnimation.stop();
                    recordAnimation.selectDrawable(0);

                    // Ending a recording tries to upload it; the upload response supplies the URLs
                    // used by replay and submit.
                    uploadRecording();
                }
            }
        });

        cb_voice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Unchecking the record box here stops recording and triggers its upload
                    // before the original audio starts.
                    if (iv_record.isChecked()) {
                        iv_record.setChecked(false);
                    }

                    cb_voice.setBackgroundResource(R.drawable.button_everyday_luyin_play);
                    animDrawable = (AnimationDrawable)cb_voice.getBackground();
                    animDrawable.start();
                    // Resumes from playPosition, which is saved when the box is unchecked and
                    // reset to zero when the audio completes.
                    playAudio(topicAudioUrl);
                } else {
                    try {
                        cb_voice.setBackgroundResource(R.drawable.tyy);
                        animDrawable.stop();
                        animDrawable.selectDrawable(0);

                        if (player != null) {
                            // Saves the position before the player is released, so the next check
                            // resumes from here.
                            playPosition = player.getCurrentPosition();
                            if (player.isPlaying()) {
                                player.stop();
                            }
                            player.release();
                            player = null;
                       }
                    } catch (IllegalStateException e) {

                   }

                }
            }
        });

        loadTopicDetails();

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A checked record box means the recording has not been stopped and uploaded yet,
                // so submission is refused.
                if (iv_record.isChecked()) {
                    showToast("请先上传录音");
                    return;
                }

                List<UpLoadTimu> answersList = new ArrayList<>();
                if (timuList != null) {
                    // Each item gets the same uploaded URL as its answer; for three items the list
                    // holds three entries differing only by id.
                    for (int i = 0; i < timuList.size(); i++) {
                        UpLoadTimu answers = new UpLoadTimu();
                        answers.setId("" + timuList.get(i).getId());
                        answers.setAn(uploadedUrl);
                        answersList.add(answers);
                    }

                    submitAnswers(answersList);
                }
            }
        });

        cb_play.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both guards uncheck this box, which calls this listener again; the same guard
                // then returns early, so no playback branch runs.
                if (iv_record.isChecked()) {
                    showToast("正在录音");
                    cb_play.setChecked(false);
                    return;
                }

                if (cb_voice.isChecked()) {
                    showToast("正在播放原音");
                    cb_play.setChecked(false);
                    return;
                }

                // the uploaded recording plays when the box becomes checked
                if (isChecked) {
                    if (!playUrl.equals("")) {
                        try {
                            if (player != null) {
                                player.release();
                            }
                            // Playback starts in onPrepared once the async prepare finishes, and
                            // completion restores the play icon and unchecks the box.
                            player = new MediaPlayer();
                            player.setDataSource(playUrl);
                            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            player.prepareAsync();
                            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    player.start();

                                }
                            });
                            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    cb_play.setBackgroundResource(R.drawable.listen_play);
                                    cb_play.setChecked(false);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("没有播放路径");
                        }
                        // Shows the stop icon once playback has been requested; the completion
                        // listener or the uncheck branch restores the play icon.
                        cb_play.setBackgroundResource(R.drawable.listen_stop);
                    } else {
                        showToast("暂时无录音");
                        cb_play.setChecked(false);
                    }


                } else {
                    // Reached on a user uncheck, on completion, or on screen-off, each of which
                    // frees the player here.
                    if (player != null) {
                        player.stop();
                        player.release();
                        player = null;
                    }
                    cb_play.setBackgroundResource(R.drawable.listen_play);
                }
            }
        });
    }

    private void loadTopicDetails() {
        showProgressDialog("正在加载");
        // Posts the topic id; only response code 1 is handled, so other codes just close the
        // progress dialog.
        OkHttpUtils.post().url("http://www.lessons.example/portal/train/timuinfo")
                .addParams("id", "" + topicId)
                .id(2)
                .build().execute(new GenericsCallback<TrainTimuDetailsBean>() {
            @Override
            public void onResponse(TrainTimuDetailsBean mData, int id) {
                hintProgressDialog();

                switch (mData.getCode()) {
                    case 1:
                        // timuList and topicAudioUrl set here are what submit and the
                        // original-audio box read later.
                        timuList = mData.getData().getTimu();
                        topicAudioUrl = mData.getData().getUrl();

                        if (timuList != null && timuList.size() > 0) {
                            // Only the first item's short text is shown, and only when the list is
                            // non-empty and that text is non-null.
                            if (mData.getData().getTimu().get(0).getDuanwen() != null) {
                                setText(R.id.tv_duanwen, mData.getData().getTimu().get(0).getDuanwen());
                            }
                        }

                        break;
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("加载失败，请重试");
                hintProgressDialog();
            }
        });
    }

    private void submitAnswers(List<UpLoadTimu> answersList) {
        try {
            // Unregisters screen events and stops the player before leaving the screen; onDestroy
            // unregisters again inside its own catch.
            screenListener.unregisterListener();
            if (player != null && player.isPlaying()) {
                player.stop();
                player.release();
                player = null;
            }
        } catch (IllegalStateException e) {

        }

        showProgressDialog("正在提交");
        LogUtils.i("提交数据为" + new Gson().toJson(answersList));
        // The token comes from the stored userId, empty if none; the whole answer list is sent as
        // Gson JSON in one parameter.
        OkHttpUtils.post().url("https://www.lessons.example/portal/train/tijiaoShijuan")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
              .addParams("shuju", new Gson().toJson(answersList))
                .id(2)
                .build().execute(new GenericsCallback<String>() {
            @Override
            public void onResponse(String mData, int id) {
                hintProgressDialog();
                try {
                    JSONObject object = new JSONObject(mData);
                    String code = object.getString("code");
                    // Only code 1 leads on; any other code leaves the user on this screen with the
                    // dialog closed, and malformed JSON is only logged.
                    switch (code) {
                        case "1":
                            for (int i = 0; i < timuList.size(); i++) {
                                // Clears stored values keyed by each item id before leaving.
                                SPUtils.remove(mContext, "" + timuList.get(i).getId());
                            }

                            // The data field is itself a JSON string holding jilu_id, which the
                            // next screen receives together with the topic id and a timuid of 0.
                            JSONObject jo = new JSONObject(object.getString("data"));
                            String juanId = jo.getString("jilu_id");

                            Bundle bundle = new Bundle();
                            bundle.putString("timuid", "0");
                            bundle.putString("jilu_id", juanId);
                            bundle.putString("id", "" + topicId);
                            startActivity(Listening5Activity.class, bundle);
                            finish();

                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("加载失败，请重试");
                hintProgressDialog();
            }
        });
    }

    private void startRecording() {
        // The current milliseconds name the file, so each recording gets a new name under
        // recordDir.
        recordName = String.valueOf(System.currentTimeMillis());
        recorder = new RecorderUtil(recordDir, recordName);
        recorder.startRecording();

    }

    private void uploadRecording() {
        if (!recordName.equals("")) {
            if (recorder != null) {
                recorder.stopRecording();
            }

            showProgressDialog("正在提交录音");
            Map<String,File> fileMap=new HashMap<>();
            // Reads recordDir/recordName.amr under external storage (recordName 12345 gives
            // myvoice/12345.amr) and sends it under a key made from the current milliseconds.
            fileMap.put(System.currentTimeMillis()+".amr", new File(Environment.getExternalStorageDirectory(),recordDir+"/"+recordName+".amr"));

            OkHttpUtils.post().url("http://www.lessons.example/portal/port/urlfile")
                    .files("file", fileMap)
                    .build().execute(new GenericsCallback<String>() {
                @Override
                public void onResponse(String mData, int id) {
                    hintProgressDialog();

                    try {
                        JSONObject object = new JSONObject(mData);
                        String code = object.getString("code");
                        // Both URLs are read before code is checked, so a response lacking either
                        // field ends in the JSONException branch whatever its code.
                        uploadedUrl = object.getString("url");
                        playUrl = object.getString("playurl");

                        switch (code) {
                            case "1":
                                showToast("提交成功");
                                break;

                            default:
                                showToast("提交失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("提交失败");
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    showToast("提交失败");
                    hintProgressDialog();
                }
            });
        }
    }

    /**
     * Static reference-audio URL, set by loadTopicDetails; empty until that load succeeds with
     * code 1.
     */
    public static String topicAudioUrl = "";
    /**
     * Millisecond offset into the reference audio where the next playAudio resumes.
     */
    int playPosition = 0;
    /**
     * Replaces the shared player with one streaming url; playback starts asynchronously in
     * onPrepared, which seeks to playPosition after starting, and a setup failure stops the box
     * animation and shows a toast.
     */
    private void playAudio(String url) {
        try {
            if (player != null) {
                player.release();
            }
            player = new MediaPlayer();
            player.setDataSource(url);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    player.start();
                    player.seekTo(playPosition);
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    cb_voice.setChecked(false);
                    playPosition = 0;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            animDrawable.stop();
            animDrawable.selectDrawable(0);
            showToast("播放失败");
        }
    }

    /**
     * Sends the seconds and token; on code 1 it stores a new start time so a later report counts
     * from now, otherwise it sends the user to login when the response asks for it.
     */
    private void reportStudyTime(long studyTime) {
        OkHttpUtils.post().url("https://www.lessons.example/user/User/setusetime")
                .addParams("usetime", studyTime + "")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build().execute(new GenericsCallback<BaseResBean>() {
            @Override
            public void onResponse(BaseResBean mData, int id) {
                hintProgressDialog();

                switch (mData.getCode()) {
                    case 1:
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        SPUtils.put(mContext, "studytime", sdf.format(new Date()));
                        break;

                    default:
                        if (mData.isNeedLogin()) {
                            App.getInstance().goToLogin(mContext);
                        }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("提交失败，请重试");
                hintProgressDialog();
            }
        });
    }

}
