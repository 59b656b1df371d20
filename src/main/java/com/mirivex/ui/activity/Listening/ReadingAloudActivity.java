/*
 * Shows a reading passage, records the user reading it aloud, uploads the recording and lets the
 * user play it back. setData picks the question ids, either from the paper request or from a
 * serialized detail passed in the intent, and loadQuestion fetches the first of them and lays out
 * its passage. The record and play check boxes share the player and recorder fields and refuse to
 * start while the other is active. Recording starts when its box is checked and stops and uploads
 * when it is unchecked. Leaving through either exit dialog releases the player and reports the
 * seconds since the last stored study-time mark.
 */
package com.mirivex.ui.activity.Listening;

import android.Manifest;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.LogUtils;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.res.BaseResBean;
import com.mirivex.bean.response.ShijuanDetailBean;
import com.mirivex.bean.response.TimuDetailsBean;
import com.mirivex.permission.PermissionsChecker;
import com.mirivex.utils.RecorderUtil;
import com.mirivex.weight.MakeSureDialog;
import com.mirivex.weight.ScreenListener;
import com.mirivex.weight.TextJustification;

import okhttp3.Call;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 朗读短文，录音并提交
 */
public class ReadingAloudActivity extends BaseActivity {

    /**
     * Passage text; made scrollable in setData and justified to the container width each time a
     * question loads.
     */
    @BindView(R.id.tv_duanwen)
    TextView tv_duanwen;

    @BindView(R.id.ll_left)
    LinearLayout ll_left;

    //录音
    @BindView(R.id.iv_record)
    CheckBox iv_record;
    /**
     * Checked while audio plays; its listener creates and releases player.
     */
    @BindView(R.id.cb_play)
    CheckBox cb_play;
    @BindView(R.id.cb_hide)
    CheckBox cb_hide;

    /**
     * Created for each playback in the cb_play listener and released when that box unchecks, a new
     * question loads, the user leaves through a dialog, or the activity is destroyed; onStop and
     * screen-off only stop it.
     */
    MediaPlayer player;

    ScreenListener screenListener;

    @BindView(R.id.ll_aloud)
    LinearLayout ll_aloud;

    /**
     * Screen size in pixels, filled in initData; loadQuestion reads its x to compute the
     * justification width.
     */
    Point screenSize;

    String paperId = "";
    /**
     * Replaced wholesale by each question response.
     */
    List<TimuDetailsBean.BeanItem.TimuDetailsItem> questions = new ArrayList<>();
    String audioUrl = "";
    /**
     * Only appended to, never cleared, so index 0 stays the first id of the first loaded response;
     * that id forms part of the key under which the local recording path is stored for playback.
     */
    List<String> questionIdList = new ArrayList<>();
    /**
     * Milliseconds between now and the stored study-time mark, computed on exit.
     */
    long studyDuration = 0;
    String paperName = "";
    private RecorderUtil recorder;
    /**
     * Static, so it holds the timestamp name of the latest recording across instances of this
     * activity; submitRecording rebuilds the file path from it.
     */
    public static String recordName = "";
    DecimalFormat decimalFormat = new DecimalFormat("0.##");
    private String recordDir = "myvoice";

    String uploadUrl = "";
    /**
     * playurl from the last upload response; fallback source for playback when no stored path
     * exists.
     */
    String playUrl = "";
    String testType = "";
    String firstItemIdText = "";
    /**
     * Question ids for the paper; only the first element is loaded here.
     */
    public int[] itemIds;
    /**
     * Id of the displayed question, sent as timu_id with the upload.
     */
    String currentItemId = "";
    Handler handler = new Handler();
    /**
     * Set only for test type "1"; forwarded unchanged to the next screen and null otherwise.
     */
    ShijuanDetailBean.BeanItem.ItemDetail itemDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_audio;
    }

    /**
     * Fetches the paper detail; on code 1 with a non-null question bank, loads its first question
     * id as type 3. An empty id array loads nothing, and errors show a retry toast.
     */
    private void loadPaper() {
        OkHttpUtils
                .post()
                .url("http://www.exam-server.example/portal/port/shijuaninfo")
                .addParams("id", paperId)
                .id(2)
                .build()
                .execute(new GenericsCallback<ShijuanDetailBean>() {
                    @Override
                    public void onResponse(ShijuanDetailBean response, int id) {
                        hintProgressDialog();
                        if (response.getCode() == 1) {
                            if (response.getData().getTiku() != null) {
                                itemIds = response.getData().getTiku().getC();
                                if (itemIds.length > 0) {
                                    // loadQuestion shows its own progress dialog, which its
                                    // response later hides.
                                    loadQuestion(itemIds[0], 3, testType);
                                    firstItemIdText = itemIds[0] + "";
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

    /**
     * Posts the question id, type, paper id and test type; on code 1 shows the first returned
     * question's passage and keeps its id and the response's audio url.
     */
    private void loadQuestion(int id, int type, String test_type) {
        // Any playback from a previous question is torn down before a new one is loaded.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        showProgressDialog("正在加载");
        OkHttpUtils
                .post()
                .url("http://www.exam-server.example/portal/port/timuinfo")
                .addParams("id", id + "")
                .addParams("type", type + "")
                .addParams("test_id", paperId)
                .addParams("test_type", test_type)
                .id(2)
                .build()
                .execute(new GenericsCallback<TimuDetailsBean>() {
                    @Override
                    public void onResponse(TimuDetailsBean response, int id) {
                        // The progress dialog is hidden one second after the response whatever its
                        // code; the runnable also removes itself from the handler.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hintProgressDialog();
                                handler.removeCallbacks(this);
                            }
                        }, 1000);
                        if (response.getCode() == 1) {
                            questions = response.getData().getTimu();
                            // Ids are appended, so repeated loads grow the list rather than
                            // replace it.
                            for (int i = 0; i < questions.size(); i++) {
                                questionIdList.add(questions.get(i).getId() + "");
                            }
                            // An empty question list leaves the previous passage and current id in
                            // place.
                            if (questions.size() > 0) {
                                setText(R.id.tv_duanwen, questions.get(0).getDuanwen());
                                currentItemId = questions.get(0).getId() + "";
                                // Available width is the screen width minus ll_aloud's horizontal
                                // margins and paddings; for example a 1080 px screen with 30 px
                                // margins and 20 px padding on each side gives 1080 - 60 - 40 =
                                // 980 px for justify.
                                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) ll_aloud.getLayoutParams();
                                //设置长文本两端对齐
                                TextJustification.justify(tv_duanwen, screenSize.x - marginLayoutParams.leftMargin - marginLayoutParams.rightMargin
                                        - ll_aloud.getPaddingLeft() - ll_aloud.getPaddingRight());
                                audioUrl = response.getData().getUrl();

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

    /**
     * Names the file with the current epoch milliseconds and builds a fresh recorder in recordDir,
     * so each recording gets its own file.
     */
    private void startRecording() {
        recordName = String.valueOf(System.currentTimeMillis());
        recorder = new RecorderUtil(recordDir, recordName);
        recorder.startRecording();
    }

    /**
     * Stops the recorder set by startRecording and uploads <external
     * storage>/myvoice/<recordName>.amr with the user token, current question id, paper id and
     * test type; recorder must already have been created by startRecording.
     */
    private void submitRecording() {
        if (recordName != null) {
            recorder.stopRecording();
            showProgressDialog("正在提交录音");
            HashMap<String, File> map = new HashMap<>();
            File file = new File(Environment.getExternalStorageDirectory(), recordDir + "/" + recordName + ".amr");
            // The multipart entry is named with a new timestamp, not with recordName.
            map.put(System.currentTimeMillis() + ".amr", file);
            if (questionIdList.size() != 0) {
                // Stores the local path under paperId followed by the first question id, e.g.
                // paper "12" and question "34" give key "1234"; the play box reads the same key,
                // so playback uses this local file.
                SPUtils.put(mContext, paperId + questionIdList.get(0), Environment.getExternalStorageDirectory() + "/" + recordDir + "/" + recordName + ".amr");
            }
            OkHttpUtils
                    .post()
                    .url("https://www.exam-server.example/portal/port/urlfile")
                    .files("file", map)
                    .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                    .addParams("timu_id", currentItemId + "")
                    .addParams("test_id", paperId)
                    .addParams("test_type", testType)
                    .build()
                    .execute(new GenericsCallback<String>() {
                        @Override
                        public void onResponse(String response, int id) {
                            hintProgressDialog();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // code is read as a string and compared to "1"; url and playurl
                                // are read before the check, so a reply lacking either key goes to
                                // the catch and shows no toast.
                                String code = jsonObject.getString("code");
                                uploadUrl = jsonObject.getString("url");
                                playUrl = jsonObject.getString("playurl");
                                if (code.equals("1")) {
                                    showToast("提交成功");
                                    if (questionIdList.size() != 0) {
                                        // The server url is stored under the bare question id, a
                                        // different key from the local path.
                                        SPUtils.put(mContext, questionIdList.get(0) + "", uploadUrl);
                                    }
                                } else {
                                    showToast("提交失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hintProgressDialog();
                        }
                    });
        }
    }

    /**
     * Sends elapsed seconds with the user token; on code 1 stores the current time as the new
     * study-time mark, so the next report counts only the time after it. A reply that needs login
     * opens the login screen.
     */
    private void reportStudyTime(long time) {
        OkHttpUtils
                .post()
                .url("https://www.exam-server.example/user/User/setusetime")
                .addParams("usetime", time + "")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<BaseResBean>() {
                    @Override
                    public void onResponse(BaseResBean response, int id) {
                        hintProgressDialog();
                        if (response.getCode() == 1) {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            SPUtils.put(mContext, "studytime", dateFormat.format(new Date()));
                        } else if (response.isNeedLogin()) {
                            App.getInstance().goToLogin(mContext);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("提交失败，请重试");
                        hintProgressDialog();
                    }
                });
    }

    /**
     * A back-key down opens the exit confirmation and returns false without calling super, which
     * keeps that down event from the default back handling, so only the dialog's right button
     * leaves. Other keys and the back key's up event go to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //重写该键将事件消耗，不再向下传递
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                final MakeSureDialog dialog = new MakeSureDialog(mActivity);
                dialog.setTitleText("你尚未提交答案，你确定离开?");
                dialog.setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Asks App to finish the related listening activities as well, then
                        // finishes this one.
                        App.finishActivity(ReadingAloudActivity.class);
                        App.finishActivity(RecordAudioActivity.class);
                        App.finishActivity(SenceAnswerActivity.class);
                        finish();
                        if (player != null) {
                            player.stop();
                            player.release();
                            player = null;
                        }
                        try {
                            // Both times go through the same seconds-precision format; the stored
                            // mark defaults to now, giving zero when none was saved. Example: a
                            // mark 10 minutes old gives 600000 ms, reported as 600 s.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String time = dateFormat.format(new Date());
                            String studytime = (String) SPUtils.get(mContext, "studytime", dateFormat.format(new Date()));
                            Date date1 = dateFormat.parse(time);
                            Date date2 = dateFormat.parse(studytime);
                            studyDuration = date1.getTime() - date2.getTime();
                            reportStudyTime(studyDuration / 1000);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog.show();
                return false;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Wires the header, the hide toggle, screen-off handling, intent extras, the exit dialog and
     * the record and play boxes; it starts no network request.
     */
    @Override
    protected void initData() {
        setHeaderMidTitle("朗读短文");
        setViewVisiable(R.id.ll_right, View.GONE);

        cb_hide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked shows tv_yincang with the up arrow; unchecked hides it with the down
                // arrow.
                if (b) {
                    setViewVisiable(R.id.tv_yincang, View.VISIBLE);
                    setBackgoundRes(R.id.cb_hide, R.drawable.exercise_up);
                } else {
                    setViewVisiable(R.id.tv_yincang, View.GONE);
                    setBackgoundRes(R.id.cb_hide, R.drawable.exercise_down);
                }
            }
        });

        // 获取屏幕尺寸。长文本、短文本两端对齐使用
        Display display = getWindowManager().getDefaultDisplay();
        screenSize = new Point();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // screenSize receives the display size in pixels.
        display.getSize(screenSize);

        screenListener = new ScreenListener(this);
        screenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {

            }

            @Override
            public void onScreenOff() {
                // Screen off only stops playback; the player object is kept until the play box
                // unchecks or the activity is destroyed.
                if (player != null) {
                    player.stop();
                }
            }

            @Override
            public void onUserPresent() {

            }
        });

        // Without extras paperId and testType stay empty, so setData takes the paper request path.
        if (this.getIntent().getExtras() != null) {
            paperId = this.getIntent().getStringExtra("shijuanid");
            paperName = this.getIntent().getStringExtra("shijuanName");
            testType = this.getIntent().getStringExtra("test_type");
            setText(R.id.tv_mid, paperName);
        }

        // The header back button shows the same confirmation as the back key, with identical exit
        // steps.
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final MakeSureDialog dialog = new MakeSureDialog(mActivity);
                dialog.setTitleText("你尚未提交答案，你确定离开?");
                dialog.setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        App.finishActivity(ReadingAloudActivity.class);
                        App.finishActivity(RecordAudioActivity.class);
                        App.finishActivity(SenceAnswerActivity.class);
                        finish();
                        if (player != null) {
                            player.stop();
                            player.release();
                            player = null;
                        }
                        try {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String time = dateFormat.format(new Date());
                            String studytime = (String) SPUtils.get(mContext, "studytime", dateFormat.format(new Date()));
                            Date date1 = dateFormat.parse(time);
                            Date date2 = dateFormat.parse(studytime);
                            studyDuration = date1.getTime() - date2.getTime();
                            reportStudyTime(studyDuration / 1000);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog.show();
            }
        });

        // The record box background is an animation, run while recording and reset to its first
        // frame when stopped.
        final AnimationDrawable animation = (AnimationDrawable) iv_record.getBackground();
        iv_record.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PermissionsChecker checker = new PermissionsChecker(mContext);
                // Without the permission, requests it with request code 1 and resets the box
                // instead of recording.
                if (checker.lacksAnyPermission(Manifest.permission.RECORD_AUDIO)) {
                    // 缺少权限时，申请录音权限
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                    iv_record.setChecked(false);
                } else {
                    if (b) {
                        // Recording is refused while playback is active; the box is reset and the
                        // method returns.
                        if (cb_play.isChecked()) {
                            showToast("正在播放录音");
                            iv_record.setChecked(false);
                            return;
                        } else {
                            animation.start();

                            startRecording();
                        }
                    } else {
                        // Unchecking stops the animation, rewinds it to frame 0 and submits the
                        // recording.
                        animation.stop();
                        animation.selectDrawable(0);

                        submitRecording();
                    }
                }
            }
        });

        cb_play.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Playback is refused while recording, and the box is reset.
                if (iv_record.isChecked()) {
                    showToast("正在录音");
                    cb_play.setChecked(false);
                    return;
                }
                if (b) {
                    // Prefers the local path saved under paperId plus the first question id,
                    // falling back to the last upload's playurl; with no question ids only the
                    // upload url is used.
                    String playUrl = questionIdList.isEmpty() ? ReadingAloudActivity.this.playUrl : (String) SPUtils.get(mContext, paperId + questionIdList.get(0), ReadingAloudActivity.this.playUrl);
                    if (!playUrl.equals("")) {
                        try {
                            player = new MediaPlayer();
                            // 设置播放的音频源
                            player.setDataSource(playUrl);
                            // 设置音频流类型
                            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            // Preparation is asynchronous; playback begins in onPrepared.
                            player.prepareAsync();
                            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    player.start();
                                }
                            });
                            // On completion the box unchecks, which runs the else branch below and
                            // releases the player.
                            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    cb_play.setBackgroundResource(R.drawable.listen_play);
                                    cb_play.setChecked(false);
                                }
                            });

                            //获得缓冲的进度
                            player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                                @Override
                                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                                    LogUtils.i("播放进度" + percent);
                                }
                            });
                        } catch (Exception e) {
                            // Any setup failure, such as an unusable path, is logged with a
                            // no-path toast; the stop icon is still set below.
                            e.printStackTrace();
                            showToast("没有播放路径");
                        }
                        cb_play.setBackgroundResource(R.drawable.listen_stop);
                    } else {
                        // With an empty source the box is reset and a no-recording toast is shown.
                        cb_play.setChecked(false);
                        showToast("暂时无录音");
                    }
                } else {
                    // Unchecking releases any player, so the next check builds a new one.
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

    /**
     * Unregisters the screen listener and releases the player; an IllegalStateException raised by
     * the player here is swallowed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        screenListener.unregisterListener();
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
    }

    /**
     * Stops but keeps the player; it is released only in onDestroy, by the play box, or on the
     * exit paths.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            player.stop();
        }
    }

    /**
     * test_type "1" takes ids from the serialized detail in the intent; any other value fetches
     * the paper. A null or empty id array loads nothing.
     */
    @Override
    protected void setData() {
        /*
        * test_type  1 = 随机
        * */
        if (!testType.equals("1")) {
            loadPaper();
        } else {
            itemDetail = (ShijuanDetailBean.BeanItem.ItemDetail) this.getIntent().getSerializableExtra("suijiTest");
            itemIds = itemDetail.getC();
            if (itemIds != null) {
                if (itemIds.length > 0) {
                    loadQuestion(itemIds[0], 3, testType);
                }
            }
        }
        // Lets long passages scroll inside the text view.
        tv_duanwen.setMovementMethod(new ScrollingMovementMethod());
    }

    /**
     * Next and previous are both blocked while recording is in progress.
     */
    @OnClick({R.id.tv_next, R.id.tv_preview})
    @Override
    public void setOnclick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                if (iv_record.isChecked()) {
                    showToast("请先提交录音");
                    return;
                }
                // Unchecking play releases the player through its listener before leaving.
                cb_play.setChecked(false);
                if (player != null) {
                    player.stop();
                }
                // Passes the paper id, name, test type and, for test type "1", the item detail to
                // the answer screen; this activity stays open.
                Bundle bundle = new Bundle();
                bundle.putString("shijuanid", paperId);
                bundle.putString("shijuanName", paperName);
                bundle.putSerializable("suijiTest", itemDetail);
                bundle.putString("test_type", testType);
                startActivity(AnswerActivity.class, bundle);
                break;
            case R.id.tv_preview:
                if (iv_record.isChecked()) {
                    showToast("请先提交录音");
                    return;
                }
                cb_play.setChecked(false);
                // Going back only finishes; no study time is reported on this path.
                finish();
                break;
        }
    }
}
