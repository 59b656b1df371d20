/*
 * Runs one paragraph read-aloud test screen. It fetches the paragraph to read, records the learner
 * reading it, uploads each recording and then submits the whole paper. initData reads the intent
 * extras and starts loadTimuIds, then either loadShijuanDetail or a direct loadTimu; these fill
 * the fields timuIdList, questionIds, idList and timuId, which the record, upload and submit steps
 * read later. Each uploaded recording URL is kept in shared preferences under its question id, and
 * submitPaper turns those entries into the answer list. The record and play checkboxes block each
 * other, and both leave-confirmation paths and a successful submit report elapsed study time
 * through uploadUseTime.
 */
package com.mirivex.ui.activity.Listening;

import android.Manifest;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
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
import com.mirivex.bean.request.TimuidListBean;
import com.mirivex.bean.request.UpLoadTimu;
import com.mirivex.bean.res.BaseResBean;
import com.mirivex.bean.response.ShijuanDetailBean;
import com.mirivex.bean.response.TimuDetailsBean;
import com.mirivex.permission.PermissionsChecker;
import com.mirivex.ui.activity.result.EvaluationResultActivity;
import com.mirivex.utils.RecorderUtil;
import com.mirivex.weight.MakeSureDialog;
import com.mirivex.weight.ScreenListener;
import com.google.gson.Gson;

import okhttp3.Call;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Describe 这是段文朗读界面
 */

public class TopicWriteActivity extends BaseActivity {

    /**
     * Registered in initData and unregistered in onDestroy. Its screen-off callback stops playback
     * and unchecks the play box.
     */
    ScreenListener screenListener;//锁屏
    @BindView(R.id.cb_hide)
    CheckBox cb_hide;
    /**
     * The checked state means a recording is in progress. The play box, the submit dialog and the
     * preview button all check it before they act.
     */
    @BindView(R.id.iv_record)
    CheckBox iv_record;//录音
    /**
     * The checked state means playback is running. The record box refuses to start while this box
     * is checked, and the reverse also holds.
     */
    @BindView(R.id.cb_play)
    CheckBox cb_play;//播放
    @BindView(R.id.tv_duanwen)
    TextView tv_duanwen;//段文
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    /**
     * A new player is created for each play. It is released when play is unchecked, when a new
     * play starts and in onDestroy, and it is null when no playback exists.
     */
    MediaPlayer mediaPlayer;//播放录音的对象
    /**
     * A subdirectory under external storage. RecorderUtil is given this name when recording
     * starts, and uploadRecording builds the ".amr" path from the same directory name.
     */
    private String recordDir = "myvoice";
    private RecorderUtil recorder;// 用来录音的工具类
    /**
     * Set to the current millisecond time when each recording starts, so every take gets a new
     * file name. uploadRecording rebuilds the file path from this value.
     */
    public static String recordFileName = "";
    /**
     * Filled by loadTimu with the ids of the loaded questions. Only index 0 is used, as part of
     * the preference keys that store the local file path and the upload URL.
     */
    List<String> idList = new ArrayList<>();
    String shijuanId = "";
    List<TimuDetailsBean.BeanItem.TimuDetailsItem> timuList = new ArrayList<>();
    String url = "";
    long studyDuration = 0;
    String shijuanName = "";
    /**
     * uploadUrl and playUrl are both set from the upload response. playUrl stays empty until an
     * upload response parses, and the play box refuses to play while it is empty.
     */
    String uploadUrl = "";
    String playUrl = "";
    ShijuanDetailBean.BeanItem.ItemDetail randomTestDetail;
    String testType = "";
    /**
     * Comes from the paper detail response, or from the random-test extra when testType is "1".
     * Only the first element is passed to loadTimu.
     */
    public int[] questionIds;
    String firstTikuId = "";
    //当前段文朗读题目的id
    String timuId = "";
    /**
     * Set to null when loadTimuIds starts and replaced only by a successful response. submitPaper
     * returns without doing anything while it is null.
     */
    int[] timuIdList;
    /**
     * Created when the activity is constructed, so its callbacks run on that thread's looper.
     * loadTimu uses it to hide the progress dialog after a delay.
     */
    Handler handler = new Handler();


    /**
     * 获取试卷对应的id信息
     */
    private void loadShijuanDetail() {
        // The progress dialog shown here is hidden in both callbacks. This matters because
        // loadTimuIds runs at the same time and shows its own dialog.
        showProgressDialog("正在加载");
        OkHttpUtils.post()
                .url("http://www.edu-portal.example/portal/port/shijuaninfo")
                .addParams("id", shijuanId)
                .id(2)
                .build()
                .execute(new GenericsCallback<ShijuanDetailBean>() {
                    @Override
                    public void onResponse(ShijuanDetailBean response, int id) {
                        hintProgressDialog();
                        // The code goes on only when the response code is 1 and the tiku object is
                        // non-null. In any other case the dialog is hidden and nothing else
                        // happens, with no message.
                        if (response.getCode() == 1) {
                            if (response.getData().getTiku() != null) {
                                questionIds = response.getData().getTiku().getE();
                                if (questionIds.length > 0) {
                                    // Only the first id is loaded, with type 5. Its text becomes
                                    // the paragraph shown in tv_duanwen, and firstTikuId keeps
                                    // that id as a string.
                                    loadTimu(questionIds[0], 5, testType);
                                    firstTikuId = questionIds[0] + "";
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
     * 根据测试id获取段落朗读的要上传的总数id
     */
    private void loadTimuIds() {
        showProgressDialog("正在加载");
        // Clearing the array first makes submitPaper wait for this request's answer, so it never
        // works from an older list.
        timuIdList = null;
        OkHttpUtils.post()
                .url("http://www.edu-portal.example/portal/port/ceshi")
                .addParams("id", shijuanId)
                .addParams("test_type", testType)
                .id(2)
                .build()
                .execute(new GenericsCallback<TimuidListBean>() {
                    @Override
                    public void onResponse(TimuidListBean response, int id) {
                        hintProgressDialog();
                        if (response.getCode() == 1) {
                            // These are the ids the server expects answers for. submitPaper builds
                            // one entry per id, so the array length sets the number of answers
                            // sent.
                            timuIdList = response.getData();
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
     * 根据id获取题目信息
     */
    private void loadTimu(int timuId, int type, String testType) {
        showProgressDialog("正在加载");
        OkHttpUtils.post()
                .url("http://www.edu-portal.example/portal/port/timuinfo")
                .addParams("id", timuId + "")
                .addParams("type", type + "")
                .addParams("test_id", shijuanId)
                .addParams("test_type", testType)
                .id(2)
                .build()
                .execute(new GenericsCallback<TimuDetailsBean>() {
                    @Override
                    public void onResponse(TimuDetailsBean response, int id) {
                        // The dialog is hidden 1000 ms after the response arrives, not at once.
                        // The Runnable is the same on success and on failure codes.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hintProgressDialog();
                                handler.removeCallbacks(this);
                            }
                        }, 1000);

                        if (response.getCode() == 1) {
                            timuList = response.getData().getTimu();
                            url = response.getData().getUrl();
                            // Ids are appended and the list is never cleared. If this runs more
                            // than once, the list grows, but index 0 stays the first id ever
                            // loaded.
                            for (int i = 0; i < timuList.size(); i++) {
                                idList.add(timuList.get(i).getId() + "");
                            }
                            // If the list is empty, the paragraph text and timuId keep their
                            // previous values.
                            if (timuList.size() != 0) {
                                setText(R.id.tv_duanwen, timuList.get(0).getDuanwen());
                                // This is the id that uploadRecording sends as timu_id with each
                                // recording.
                                TopicWriteActivity.this.timuId = timuList.get(0).getId() + "";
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
     * 开始录音
     */
    private void startRecording() {
        // For example, a recording started at time T in milliseconds is written as "T.amr" inside
        // recordDir.
        recordFileName = String.valueOf(System.currentTimeMillis());
        recorder = new RecorderUtil(recordDir, recordFileName);
        recorder.startRecording();
    }

    /**
     * 停止录音，并上传
     */

    private void uploadRecording() {
        if (recordFileName == null) {
            return;
        }
        // The recorder is stopped before the file is read, so the upload gets the finished
        // recording.
        recorder.stopRecording();
        showProgressDialog("正在提交录音");
        Map<String, File> files = new HashMap<>();
        // The multipart part is named after the current time plus ".amr", which differs from the
        // name on disk. The File itself points at the path that startRecording chose.
        files.put(System.currentTimeMillis() + ".amr", new File(Environment.getExternalStorageDirectory(), recordDir + "/" + recordFileName + ".amr"));
        if (!idList.isEmpty()) {
            // The local path is stored under shijuanId joined with the first question id. For
            // example, paper "12" and question 345 give the key "12345". submitPaper later removes
            // this key.
            SPUtils.put(mContext, shijuanId + idList.get(0), Environment.getExternalStorageDirectory() + "/" + recordDir + "/" + recordFileName + ".amr");
        }
        OkHttpUtils.post()
                .url("https://www.edu-portal.example/portal/port/urlfile")
                .files("file", files)
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("timu_id", timuId + "")
                .addParams("test_id", shijuanId)
                .addParams("test_type", testType)
                .build()
                .execute(new GenericsCallback<String>() {
                    @Override
                    public void onResponse(String response, int id) {
                        hintProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            // Both URLs are read before the code is checked. If either key is
                            // missing, a JSONException is thrown, and the catch shows the failure
                            // toast.
                            uploadUrl = jsonObject.getString("url");
                            playUrl = jsonObject.getString("playurl");
                            if (code.equals("1")) {
                                showToast("提交成功");
                                if (timuList.size() != 0) {
                                    // The uploaded URL is stored under the bare question id, for
                                    // example "345". submitPaper reads it back as that question's
                                    // answer.
                                    SPUtils.put(mContext, idList.get(0) + "", uploadUrl);
                                }
                            } else {
                                showToast("提交失败");
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            showToast("提交失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hintProgressDialog();
                        showToast("提交失败，请重试");
                    }
                });
    }

    /**
     * 提交试卷
     */
    private void submitPaper() {
        List<UpLoadTimu> upLoadTimu = new ArrayList<>();
        // While the id list has not arrived, or its request failed, tapping submit does nothing
        // and shows no message.
        if (timuIdList == null) {
            return;
        }
        for (int index = 0; index < timuIdList.length; index++) {
            UpLoadTimu timu = new UpLoadTimu();
            timu.setId(timuIdList[index] + "");
            // A question with no stored upload URL is sent with an empty answer string.
            timu.setAn((String) SPUtils.get(mContext, timuIdList[index] + "", ""));
            upLoadTimu.add(timu);
            // Both preference keys for each question, the local path and the upload URL, are
            // removed as its entry is built. This happens before the request is sent.
            SPUtils.remove(mContext, shijuanId + timuIdList[index]);
            SPUtils.remove(mContext, timuIdList[index] + "");
        }
        LogUtils.i("提交数据" + new Gson().toJson(upLoadTimu));
        showProgressDialog("正在提交试卷");
        // shuju carries the Gson JSON array of id/an pairs. It is posted with flag "1" and the
        // paper's test_id and test_type.
        OkHttpUtils.post()
                .url("https://www.edu-portal.example/portal/port/tijiaoShijuan")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("test_id", shijuanId)
                .addParams("shuju", new Gson().toJson(upLoadTimu))
                .addParams("flag", "1")
                .addParams("test_type", testType)
                .id(2)
                .build()
                .execute(new GenericsCallback<String>() {
                    @Override
                    public void onResponse(String response, int id) {
                        hintProgressDialog();
                        try {
                            JSONObject object = new JSONObject(response);
                            String code = object.getString("code");//状态信息
                            if (code.equals("1")) {
                                // The data field is read as a string and parsed a second time to
                                // get jilu_id, which the result screen needs.
                                String data = object.getString("data");
                                JSONObject object1 = new JSONObject(data);
                                String jiluId = object1.getString("jilu_id");
                                Bundle bundle = new Bundle();
                                bundle.putString("jilu_id", jiluId);
                                bundle.putString("shijuanName", shijuanName);
                                bundle.putString("shijuanid", shijuanId + "");
                                bundle.putString("test_type", testType);
                                bundle.putString("type","0");
                                // The result screen gets the record id, the paper name, the paper
                                // id, the test type and type "0" in its bundle.
                                startActivity(EvaluationResultActivity.class, bundle);
                                finish();
                                showToast("提交成功");
                                try {
                                    // Closes every screen in the test flow so that back navigation
                                    // cannot return into the submitted paper.
                                    App.finishActivity(TopicWriteActivity.class);
                                    App.finishActivity(AnswerActivity.class);
                                    App.finishActivity(ReadingAloudActivity.class);
                                    App.finishActivity(RecordAudioActivity.class);
                                    App.finishActivity(SenceAnswerActivity.class);
                                    finish();
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    String nowDate = sdf.format(new Date());
                                    // If "studytime" was never stored, the default is the current
                                    // time, so the computed duration is zero.
                                    String studyTime = (String) SPUtils.get(mContext, "studytime", sdf.format(new Date()));
                                    Date d1 = sdf.parse(nowDate);
                                    Date d2 = sdf.parse(studyTime);
                                    // Both times are parsed from a format without milliseconds.
                                    // For example, a stored time of 10:00:00 and a current time of
                                    // 10:40:00 give 2,400,000 ms, and uploadUseTime receives 2400
                                    // seconds.
                                    studyDuration = d1.getTime() - d2.getTime();
                                    uploadUseTime(studyDuration / 1000);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                } catch (ConcurrentModificationException e) {
                                }
                            } else {
                                showToast("提交失败");
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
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
     * 上传时间
     */
    private void uploadUseTime(long time) {
        OkHttpUtils.post()
                .url("https://www.edu-portal.example/user/User/setusetime")
                .addParams("usetime", time + "")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<BaseResBean>() {
                    @Override
                    public void onResponse(BaseResBean response, int id) {
                        hintProgressDialog();
                        // Resetting "studytime" to now only on success makes the next duration
                        // count from this upload. After a failure, the old start time is kept and
                        // counted again.
                        if (response.getCode() == 1) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            SPUtils.put(mContext, "studytime", sdf.format(new Date()));//上传成功后再初始化存入本地的时间
                        } else {
                            // When the code is not 1 and the response asks for login, the app
                            // opens the login screen.
                            if (response.isNeedLogin())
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


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's ACTION_DOWN is caught. Returning false without calling super keeps
        // the default back handling from seeing this press, so leaving happens only through the
        // dialog.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            MakeSureDialog dialog = new MakeSureDialog(mActivity);
            dialog.setTitleText("你尚未提交答案，你确定离开?");
            dialog.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Confirming closes the whole test flow, releases the player and reports the
                    // time since "studytime". Nothing is submitted.
                    App.finishActivity(TopicWriteActivity.class);
                    App.finishActivity(AnswerActivity.class);
                    App.finishActivity(ReadingAloudActivity.class);
                    App.finishActivity(RecordAudioActivity.class);
                    App.finishActivity(SenceAnswerActivity.class);
                    finish();
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String nowDate = sdf.format(new Date());
                        String studyTime = (String) SPUtils.get(mContext, "studytime", sdf.format(new Date()));
                        Date d1 = sdf.parse(nowDate);
                        Date d2 = sdf.parse(studyTime);
                        studyDuration = d1.getTime() - d2.getTime();
                        uploadUseTime(studyDuration / 1000);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.show();
            return false;
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_write;
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void initData() {
        // Checking the box shows tv_yincang and switches to the up arrow. Unchecking hides it and
        // restores the down arrow.
        cb_hide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    setViewVisiable(R.id.tv_yincang, View.VISIBLE);
                    setBackgoundRes(R.id.cb_hide, R.drawable.exercise_up);
                } else {
                    setViewVisiable(R.id.tv_yincang, View.GONE);
                    setBackgoundRes(R.id.cb_hide, R.drawable.exercise_down);
                }
            }
        });
        screenListener = new ScreenListener(this);
        screenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {

            }

            @Override
            public void onScreenOff() {
                // Unchecking the play box also runs its listener. Unless a recording is in
                // progress, that listener releases the player and resets the icon.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
                cb_play.setChecked(false);
            }

            @Override
            public void onUserPresent() {

            }
        });
        // Without extras, no id, name or test type is read and nothing is loaded.
        if (getIntent().getExtras() != null) {
            shijuanId = getIntent().getStringExtra("shijuanid");
            shijuanName = getIntent().getStringExtra("shijuanName");
            testType = getIntent().getStringExtra("test_type");
            setHeaderMidTitle(shijuanName);
            //获取测试id对应的所有id
            loadTimuIds();
            // Test type "1" is a random test. Its question ids come from the Serializable
            // "suijiTest" extra instead of a paper-detail request.
            if (!testType.equals("1")) {
                //加载试卷或者练习
                loadShijuanDetail();
            } else {
                randomTestDetail = (ShijuanDetailBean.BeanItem.ItemDetail) getIntent().getSerializableExtra("suijiTest");
                questionIds = randomTestDetail.getE();
                if (questionIds != null && questionIds.length > 0) {
                    loadTimu(questionIds[0], 5, testType);
                }
            }
        }
        // The header's left button offers the same leave dialog as the back key. Here the study
        // time is reported before the screens are closed.
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final MakeSureDialog dialog = new MakeSureDialog(mActivity);
                dialog.setTitleText("你尚未提交答案，你确定离开?");
                dialog.setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String nowDate = sdf.format(new Date());
                            String studyTime = (String) SPUtils.get(mContext, "studytime", sdf.format(new Date()));
                            Date d1 = sdf.parse(nowDate);
                            Date d2 = sdf.parse(studyTime);
                            studyDuration = d1.getTime() - d2.getTime();
                            uploadUseTime(studyDuration / 1000);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                        App.finishActivity(TopicWriteActivity.class);
                        App.finishActivity(AnswerActivity.class);
                        App.finishActivity(ReadingAloudActivity.class);
                        App.finishActivity(RecordAudioActivity.class);
                        App.finishActivity(SenceAnswerActivity.class);
                        finish();
                    }
                });
                dialog.show();
            }
        });
        //录音按钮
        final AnimationDrawable animation = (AnimationDrawable) iv_record.getBackground();
        iv_record.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PermissionsChecker mPermissionsChecker = new PermissionsChecker(mContext);
                // When the microphone permission is missing, it is requested with request code 1
                // and the box is unchecked, so no recording starts.
                if (mPermissionsChecker.lacksAnyPermission(Manifest.permission.RECORD_AUDIO)) {
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                    iv_record.setChecked(false);
                } else {
                    if (isChecked) {
                        // A recording cannot start while playback runs, so the box is unchecked
                        // again.
                        if (cb_play.isChecked()) {
                            showToast("正在播放录音");
                            iv_record.setChecked(false);
                        } else {
                            // The record button's background animation runs for as long as
                            // recording goes on.
                            animation.start();
                            startRecording();
                        }
                    } else {
                        animation.stop();
                        // Selecting frame 0 after stopping puts the button back to its idle
                        // picture.
                        animation.selectDrawable(0);
                        // Unchecking the box both stops the recording and uploads it. No separate
                        // upload button exists.
                        uploadRecording();
                    }

                }
            }
        });

        //播放
        cb_play.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Playback is refused during a recording, and the play box is unchecked again.
                if (iv_record.isChecked()) {
                    showToast("正在录音");
                    cb_play.setChecked(false);
                } else {
                    if (isChecked) {
                        // playUrl is empty until an upload response has been parsed, so there is
                        // nothing to play before the first upload.
                        if (!playUrl.equals("")) {
                            try {
                                if (mediaPlayer != null) {
                                    // Any earlier player is released before a new one is created,
                                    // so only one player holds resources at a time.
                                    mediaPlayer.release();
                                }
                                mediaPlayer = new MediaPlayer();
                                mediaPlayer.setDataSource(playUrl);
                                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);// 设置播放的流
                                // The audio buffers in the background. start is called from
                                // onPrepared, so the UI thread is not blocked while the remote URL
                                // loads.
                                mediaPlayer.prepareAsync();// 异步缓冲音频
                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                        mediaPlayer.start();
                                    }
                                });//缓冲完成后播放
                                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        // When playback ends, the play icon comes back and the box
                                        // is unchecked. That runs this listener's unchecked
                                        // branch, which releases the player.
                                        cb_play.setBackgroundResource(R.drawable.listen_play);
                                        cb_play.setChecked(false);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast("没有播放路径");
                            }
                            cb_play.setBackgroundResource(R.drawable.listen_stop);
                        } else {
                            showToast("暂时无录音");
                            cb_play.setChecked(false);
                        }
                    } else {
                        // Stopping by hand releases the player at once and sets the field to null,
                        // so the next play builds a new one.
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        cb_play.setBackgroundResource(R.drawable.listen_play);

                    }
                }
            }
        });
    }

    @OnClick
    @Override
    public void setOnclick(View view) {
        // Views bound by the click annotation come here. Only the submit and preview ids are
        // handled.
        switch (view.getId()) {
            case R.id.ll_tijiao:
                final MakeSureDialog dialog = new MakeSureDialog(mActivity);
                dialog.setTitleText("确定提交试卷吗?");
                dialog.setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The paper cannot be submitted while a recording is in progress.
                        // Unchecking the record box first stops and uploads that recording.
                        if (iv_record.isChecked()) {
                            showToast("请先提交录音");
                        } else {
                            submitPaper();
                        }

                    }
                });
                dialog.show();
                break;
            case R.id.tv_preview:
                // Preview closes only this screen, after stopping playback. It reports no study
                // time and leaves the other test screens open.
                if (iv_record.isChecked()) {
                    showToast("请先提交录音");
                } else {
                    cb_play.setChecked(false);
                    finish();
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops screen-state callbacks from reaching this activity after it is
        // destroyed.
        screenListener.unregisterListener();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop only stops playback and keeps the player object. It is released in onDestroy or
        // when a new play starts.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }
}
