/*
 * Shows one paper's listening questions in a grid where the user can play each question's audio,
 * record and upload a spoken answer, and replay the uploaded recording, then go on to
 * TopicWriteActivity. initData reads the intent extras and either fetches the paper by id
 * (loadPaper, then loadQuestion on its first question id) or, when test_type is "1", takes the ids
 * from the passed suijiTest object and calls loadQuestion directly. MyAdapter binds three check
 * boxes per row that share the single mediaPlayer field and the playing, recording and
 * playingRecord flags; each box refuses to start while any of those flags is set. Leaving through
 * the header's left button or the back key asks for confirmation, closes several listening
 * activities, releases the player and uploads the seconds elapsed since the stored studytime
 * value.
 */
package com.mirivex.ui.activity.Listening;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.mirivex.weight.MyGridView;
import com.mirivex.weight.ScreenListener;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnswerActivity extends BaseActivity {
    @BindView(R.id.cb_hide)
    CheckBox cb_hide;
    @BindView(R.id.grid)
    MyGridView grid;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;

    MyAdapter adapter;
    String paperId = "";
    /**
     * Replaced as a whole by a successful loadQuestion; the adapter's count, items and row
     * positions all index into this list.
     */
    List<TimuDetailsBean.BeanItem.TimuDetailsItem> questions = new ArrayList<>();
    ScreenListener screenListener;//监听屏幕状态
    /**
     * Shared by question playback and recorded-answer replay; it is set to null after each
     * release, so callers check for null before stopping it.
     */
    MediaPlayer mediaPlayer;
    String extraText = "";
    /**
     * Only set when test_type is "1"; it is passed on to TopicWriteActivity under the key
     * suijiTest.
     */
    ShijuanDetailBean.BeanItem.ItemDetail randomTest;
    /**
     * Question ids as strings, appended on each successful loadQuestion and not cleared anywhere
     * in this class; passed on to TopicWriteActivity as listd.
     */
    List<String> questionIdList = new ArrayList<>();
    /**
     * Milliseconds between the stored studytime and now, worked out when the user confirms
     * leaving.
     */
    long studyMillis = 0;
    String paperName = "";
    private RecorderUtil recorder;
    /**
     * Static, so it is shared by every instance; startRecording sets it to the current time in
     * milliseconds, and the upload builds the .amr path from it.
     */
    public static String recordFileName = "";
    String recordDir = "myvoice";
    String testType = "";
    /**
     * Static; holds the url field of the last successful upload response, which is also saved in
     * SPUtils under the question id.
     */
    public static String recordUrl = "";
    /**
     * Animation of the question box currently playing; it is reassigned each time question
     * playback starts.
     */
    AnimationDrawable playAnimation;
    boolean playing = false;//录音播放中进行时
    boolean recording = false;//录音正在进行中
    boolean playingRecord = false;//录制录音的播放状态
    /**
     * The last box that started playback (a question box or a replay box); screen-off and onStop
     * uncheck it so that its listener stops the audio.
     */
    CheckBox playingBox;
    /**
     * Question ids from the paper's tiku or from randomTest; only the first element is ever
     * requested.
     */
    public int[] questionIds;
    /**
     * Created on the thread that builds the activity and used only to delay hiding the progress
     * dialog after a question load.
     */
    Handler handler = new Handler();

    @Override
    @OnClick({R.id.tv_next, R.id.tv_preview})
    public void setOnclick(View v) {
        switch (v.getId()) {
            case R.id.tv_next: {
                if (recording) {
                    showToast("请先提交录音");
                } else {
                    // Unchecking a box fires its listener only if the box was checked, so this
                    // stops any question playback or replay and releases mediaPlayer before the
                    // next screen opens.
                    for (int i = 0; i < questions.size(); i++) {
                        View child = grid.getChildAt(i);
                        CheckBox iv_question = child.findViewById(R.id.iv_question);
                        CheckBox cb_play = child.findViewById(R.id.cb_play);
                        CheckBox cb_record = child.findViewById(R.id.cb_record);
                        cb_record.setChecked(false);
                        iv_question.setChecked(false);
                        cb_play.setChecked(false);
                    }
                    // Carries the same keys that initData reads, plus listd, so the next screen
                    // gets the paper, its type and the loaded question ids.
                    Bundle bundle = new Bundle();
                    bundle.putString("shijuanid", paperId);
                    bundle.putString("shijuanName", paperName);
                    bundle.putString("test_type", testType);
                    bundle.putSerializable("suijiTest", randomTest);
                    // The cast works because the list is an ArrayList, which is Serializable.
                    bundle.putSerializable("listd", (Serializable) questionIdList);
                    startActivity(TopicWriteActivity.class, bundle);
                }

            }
            break;
            case R.id.tv_preview: {
                if (recording) {
                    showToast("请先提交录音");
                } else {
                    // finish() only schedules teardown, so the loop below still runs against the
                    // attached rows.
                    finish();
                    for (int i = 0; i < questions.size(); i++) {
                        View child = grid.getChildAt(i);
                        CheckBox iv_question = child.findViewById(R.id.iv_question);
                        CheckBox cb_play = child.findViewById(R.id.cb_play);
                        CheckBox cb_record = child.findViewById(R.id.cb_record);
                        cb_record.setChecked(false);
                        iv_question.setChecked(false);
                        cb_play.setChecked(false);
                    }
                }
            }
            break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer;
    }

    @Override
    protected void initData() {
        // Checked shows the tv_yincang view with the up arrow; unchecked hides it with the down
        // arrow.
        cb_hide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//显示
                    setViewVisiable(R.id.tv_yincang, View.VISIBLE);
                    setBackgoundRes(R.id.cb_hide, R.drawable.exercise_up);
                } else {//隐藏
                    setViewVisiable(R.id.tv_yincang, View.GONE);
                    setBackgoundRes(R.id.cb_hide, R.drawable.exercise_down);
                }
            }
        });
        //监听屏幕状态
        screenListener = new ScreenListener(this);
        // Only screen-off acts: it unchecks the playing box (whose listener stops and releases the
        // player) and then stops mediaPlayer if it is still set.
        screenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {

            }

            @Override
            public void onScreenOff() {
                if (playingBox != null)
                    playingBox.setChecked(false);
                if (mediaPlayer != null)
                    mediaPlayer.stop();
            }

            @Override
            public void onUserPresent() {

            }
        });
        // The adapter is attached before any data arrives; getCount is 0 until loadQuestion
        // replaces questions and notifies.
        adapter = new MyAdapter();
        grid.setAdapter(adapter);
        // testType is compared by calling equals on it, so whenever the intent has extras it must
        // carry test_type.
        if (getIntent().getExtras() != null) {
            paperId = getIntent().getStringExtra("shijuanid");
            paperName = getIntent().getStringExtra("shijuanName");
            testType = getIntent().getStringExtra("test_type");
            setHeaderMidTitle(paperName);
            if (!testType.equals("1")) {
                loadPaper();
            } else {
                // A passed-in object supplies the question ids here instead of a request; only the
                // first id is loaded, with type 4.
                randomTest = (ShijuanDetailBean.BeanItem.ItemDetail) getIntent().getSerializableExtra("suijiTest");
                questionIds = randomTest.getD();
                if (questionIds != null) {
                    if (questionIds.length > 0) {
                        loadQuestion(questionIds[0], 4, testType);
                    }
                }
            }
        }
        // The dialog's left button only dismisses it; the right button closes this and the other
        // listening activities, frees the player and reports study time.
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                        //结束页面后就上传使用时间
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                        String curTime = df.format(new Date());

                        // The default is the current time, so with no stored value the elapsed
                        // time comes out as zero.
                        String studytime = (String) SPUtils.get(mContext, "studytime", df.format(new Date()));

                        try {
                            // Formatting and then parsing drops the milliseconds, so both times
                            // are whole seconds; for example, a stored 10:00:00 and a current
                            // 10:05:30 on the same day give 330000 ms, uploaded as 330.
                            Date d1 = df.parse(curTime);
                            Date d2 = df.parse(studytime);

                            studyMillis = d1.getTime() - d2.getTime();//这样得到的差值是毫秒级别
                            uploadUseTime(studyMillis / 1000);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Posts the elapsed seconds with the token taken from the userId preference; on success
     * studytime is reset to now, so the next count starts from this upload.
     */
    private void uploadUseTime(long usetime) {
        OkHttpUtils.post().url("https://www.app.example/user/User/setusetime").addParams("usetime", usetime + "").addParams("token", ((String) SPUtils.get(mContext, "userId", ""))).id(2).build().execute(new GenericsCallback<BaseResBean>() {

            @Override
            public void onResponse(BaseResBean baseResBean, int id) {
                hintProgressDialog();
                if (baseResBean.getCode() == 1) {
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                    SPUtils.put(mContext, "studytime", df.format(new Date()));
                } else if (baseResBean.isNeedLogin()) {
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
     * Stops audio when the activity leaves the screen; unchecking playingBox runs its listener
     * first, which may already have released and nulled mediaPlayer.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (playingBox != null)
            playingBox.setChecked(false);
        if (mediaPlayer != null)
            mediaPlayer.stop();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN of the back key is intercepted; the matching ACTION_UP still goes to
        // super.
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
                    // Same teardown and elapsed-time upload as the header's left button.
                    dialog.dismiss();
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
                    //结束页面后就上传使用时间
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                    String curTime = df.format(new Date());

                    String studytime = (String) SPUtils.get(mContext, "studytime", df.format(new Date()));

                    try {
                        Date d1 = df.parse(curTime);
                        Date d2 = df.parse(studytime);

                        studyMillis = d1.getTime() - d2.getTime();//这样得到的差值是毫秒级别
                        uploadUseTime(studyMillis / 1000);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
            });
            dialog.show();
            // Returning here without calling super keeps the back key-down event from the default
            // handling while the dialog is shown.
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // screenListener is created in initData, so this assumes initData has run.
        screenListener.unregisterListener();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void setData() {

    }

    /**
     * Fetches the paper by paperId; on code 1 it sets the title and, if the paper has a tiku,
     * loads its first question id.
     */
    private void loadPaper() {
        OkHttpUtils.post().url("http://www.app.example/portal/port/shijuaninfo").addParams("id", paperId).id(2).build().execute(new GenericsCallback<ShijuanDetailBean>() {
            @Override
            public void onResponse(ShijuanDetailBean shijuanDetailBean, int id) {
                hintProgressDialog();
                if (shijuanDetailBean.getCode() == 1) {
                    setText(R.id.tv_title, shijuanDetailBean.getData().getTitle());
                    if (shijuanDetailBean.getData().getTiku() != null) {
                        questionIds = shijuanDetailBean.getData().getTiku().getD();
                        // With an empty id array no request is made and the grid stays empty.
                        if (questionIds.length > 0) {
                            //有题库
                            loadQuestion(questionIds[0], 4, testType);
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
     * Shows a progress dialog and posts the question id, type, paperId and test type; the dialog
     * is hidden one second after any response, or at once on error.
     */
    private void loadQuestion(int id, int type, String test_type) {
        showProgressDialog("正在加载");
        OkHttpUtils.post().url("http://www.app.example/portal/port/timuinfo").addParams("id", id + "").addParams("type", type + "").addParams("test_id", paperId).addParams("test_type", test_type).id(2).build().execute(new GenericsCallback<TimuDetailsBean>() {
            @Override
            public void onResponse(TimuDetailsBean timuDetailsBean, int id) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hintProgressDialog();
                        handler.removeCallbacks(this);
                    }
                }, 1000);

                // On success the list is replaced and each item's three status fields are zeroed;
                // for example, ids 11, 12 and 13 add "11", "12" and "12" after "11" in order to
                // questionIdList, and the rows show 1, 2 and 3 of 3.
                if (timuDetailsBean.getCode() == 1) {
                    questions = timuDetailsBean.getData().getTimu();
                    for (int i = 0; i < questions.size(); i++) {
                        questions.get(i).setStatus(0);
                        questions.get(i).setStatus_play(0);
                        questions.get(i).setStaus_luyin_play(0);
                    }
                    setText(R.id.tv_title, timuDetailsBean.getData().getTitle());
                    for (int i = 0; i < questions.size(); i++) {
                        questionIdList.add(questions.get(i).getId() + "");
                    }
                    adapter.notifyDataSetChanged();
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
     * Backs the grid with the questions field; item ids are simply positions.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return questions.size();
        }

        @Override
        public Object getItem(int position) {
            return questions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // The three boxes are cached in the row's tag; the text views are looked up on every
            // bind.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_answer, null);
                viewHolder.questionBox = convertView.findViewById(R.id.iv_question);
                viewHolder.playBox = convertView.findViewById(R.id.cb_play);
                viewHolder.recordBox = convertView.findViewById(R.id.cb_record);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final TextView tv_tips = convertView.findViewById(R.id.tv_tips);
            TextView iv_current = convertView.findViewById(R.id.tv_currentItem);
            TextView tv_totalitem = convertView.findViewById(R.id.tv_totalItem);
            tv_totalitem.setText(questions.size() + "");
            iv_current.setText((position + 1) + "");
            // The item layout must give cb_record an AnimationDrawable background, or this cast
            // fails.
            final AnimationDrawable animationDrawable = (AnimationDrawable) viewHolder.recordBox.getBackground();
            // Listeners are set on every bind, replacing earlier ones, so a recycled row's boxes
            // act on the position now shown.
            viewHolder.questionBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Playback starts only when no question audio, recording or replay is active;
                    // setChecked(false) in each guard re-enters this listener through its else
                    // branch.
                    if (isChecked) {
                        if (playing) {
                            showToast("正在播放录音，请停止后继续");
                            viewHolder.questionBox.setChecked(false);
                            return;
                        }
                        if (recording) {
                            showToast("有正在进行中的录音，请停止后继续");
                            viewHolder.questionBox.setChecked(false);
                            return;
                        }
                        if (playingRecord) {
                            showToast("正在播放录制的音频，请停止后继续");
                            viewHolder.questionBox.setChecked(false);
                            return;
                        }
                        // The box's background becomes an animation, and getBackground returns it
                        // so it can be started after setup.
                        viewHolder.questionBox.setBackgroundResource(R.drawable.button_everyday_luyin_play);
                        playAnimation = (AnimationDrawable) viewHolder.questionBox.getBackground();
                        playing = true;
                        playingBox = viewHolder.questionBox;
                        try {
                            showProgressDialog("正在缓冲");
                            mediaPlayer = new MediaPlayer();
                            mediaPlayer.setDataSource(questions.get(position).getUrl());
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            // The prepared callback arrives later through the thread's looper, so
                            // the listeners set after prepareAsync are in place before it fires.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mediaPlayer.start();
                                }
                            });
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    playAnimation.selectDrawable(0);
                                    playAnimation.stop();
                                    viewHolder.questionBox.setChecked(false);
                                    playing = false;
                                }
                            });
                            // The progress dialog is hidden once buffering passes 50 percent; a
                            // report of 51 hides it, but 50 does not.
                            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                                @Override
                                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                                    LogUtils.i("播放进度" + percent);
                                    if (percent > 50) {
                                        hintProgressDialog();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("没有播放路径");
                            hintProgressDialog();
                            playing = false;
                            viewHolder.questionBox.setBackgroundResource(R.drawable.tyy);
                            viewHolder.questionBox.setChecked(false);
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                            return;
                        }

                        playAnimation.start();
                    } else {
                        playAnimation.stop();
                        viewHolder.questionBox.setBackgroundResource(R.drawable.tyy);
                        playAnimation.selectDrawable(0); // to show the first image in the animation
                        playing = false;
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                    }
                }
            });
            viewHolder.recordBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Permission is checked on every change, including unchecking; without
                    // RECORD_AUDIO it asks with request code 1 and unchecks the box.
                    PermissionsChecker mPermissionsChecker = new PermissionsChecker(mContext);
                    if (mPermissionsChecker.lacksAnyPermission(android.Manifest.permission.RECORD_AUDIO)) {
                        ActivityCompat.requestPermissions(mActivity, new String[]{android.Manifest.permission.RECORD_AUDIO}, 1);
                        viewHolder.recordBox.setChecked(false);
                    } else {
                        if (isChecked) {
                            if (playing) {
                                showToast("正在播放录音，请停止后继续");
                                viewHolder.recordBox.setChecked(false);
                                return;
                            }
                            if (recording) {
                                showToast("有正在进行中的录音，请停止后继续");
                                viewHolder.recordBox.setChecked(false);
                                return;
                            }
                            if (playingRecord) {
                                showToast("正在播放录制的音频，请停止后继续");
                                viewHolder.recordBox.setChecked(false);
                                return;
                            }
                            // Starting sets the recording flag that blocks every other box and
                            // both navigation buttons, then rebinds the rows.
                            recording = true;
                            animationDrawable.start();
                            tv_tips.setText("点击按钮 结束录音");
                            startRecording();
                            adapter.notifyDataSetChanged();
                        } else {
                            // Stopping uploads the file at external storage
                            // /myvoice/<recordFileName>.amr; the upload's part name is a fresh
                            // millisecond name, not the file's own name.
                            recording = false;
                            tv_tips.setText("点击按钮 开始录音");
                            stopRecording();
                            animationDrawable.stop();
                            animationDrawable.selectDrawable(0);
                            LogUtils.i("上传录音" + System.currentTimeMillis() + ".amr" + new File(Environment.getExternalStorageDirectory(), recordDir + "/" + recordFileName + ".amr"));
                            showProgressDialog("正在提交录音");
                            Map<String, File> mapFile = new HashMap<>();
                            mapFile.put(System.currentTimeMillis() + ".amr", new File(Environment.getExternalStorageDirectory(), recordDir + "/" + recordFileName + ".amr"));
                            // The local path is stored under paperId joined with the question id;
                            // for example, paperId "7" and id 12 give the key "712".
                            SPUtils.put(mContext, paperId + questions.get(position).getId(), Environment.getExternalStorageDirectory() + "/" + recordDir + "/" + recordFileName + ".amr");
                            OkHttpUtils.post().url("https://www.app.example/portal/port/urlfile").files("file", mapFile).addParams("token", ((String) SPUtils.get(mContext, "userId", ""))).addParams("timu_id", questions.get(position).getId() + "").addParams("test_id", paperId).addParams("test_type", testType).build().execute(new GenericsCallback<String>() {
                                @Override
                                public void onResponse(String json, int id) {
                                    hintProgressDialog();
                                    JSONObject jo = null;
                                    try {
                                        jo = new JSONObject(json);
                                        // url is read before code is checked, so a response with
                                        // no url field throws and shows the failure toast even
                                        // when code is "1".
                                        String code = jo.getString("code");
                                        recordUrl = jo.getString("url");
                                        if (code.equals("1")) {
                                            showToast("提交成功");
                                            // playurl becomes the question's recordUrl, which the
                                            // replay box plays.
                                            questions.get(position).setRecordUrl(jo.getString("playurl"));
                                            if (questions.size() != 0) {
                                                SPUtils.put(mContext, questions.get(position).getId() + "", recordUrl);
                                            }
                                        } else {
                                            showToast("提交失败");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        showToast("提交失败");
                                    }
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    hintProgressDialog();
                                    showToast("提交失败");
                                }
                            });
                        }
                    }
                }
            });
            // Replays the uploaded answer from the question's recordUrl, which is set only after a
            // successful upload.
            viewHolder.playBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        String url = questions.get(position).getRecordUrl();
                        // A null url shows a toast and returns before any flag changes; an empty
                        // url shows a different toast further down.
                        if (url == null) {
                            showToast("录音不能为空");
                            return;
                        }
                        if (!url.equals("")) {
                            if (playing) {
                                showToast("正在播放录音，请停止后继续");
                                viewHolder.playBox.setChecked(false);
                                return;
                            }
                            if (recording) {
                                showToast("有正在进行中的录音，请停止后继续");
                                viewHolder.playBox.setChecked(false);
                                return;
                            }
                            if (playingRecord) {
                                showToast("正在播放录制的音频，请停止后继续");
                                viewHolder.playBox.setChecked(false);
                                return;
                            }
                            // The replay flag blocks question playback and recording until
                            // completion or unchecking clears it.
                            playingRecord = true;
                            playingBox = viewHolder.playBox;
                            try {
                                mediaPlayer = new MediaPlayer();
                                mediaPlayer.setDataSource(url);
                                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                mediaPlayer.prepareAsync();// prepare之后自动播放
                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                        mediaPlayer.start();
                                    }
                                });
                                // On completion the box is unchecked and the play icon restored;
                                // the flag is already false when the else branch runs, so it
                                // returns early.
                                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        viewHolder.playBox.setChecked(false);
                                        playingRecord = false;
                                        viewHolder.playBox.setBackgroundResource(R.drawable.listen_play);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast("没有播放路径");
                            }
                            viewHolder.playBox.setBackgroundResource(R.drawable.listen_stop);
                        } else {
                            showToast("暂时无录音");
                        }
                    } else {

                        // Does nothing unless a replay is active; otherwise it stops and releases
                        // the player and restores the play icon.
                        if (!playingRecord) {
                            return;
                        }
                        playingRecord = false;
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                            viewHolder.playBox.setBackgroundResource(R.drawable.listen_play);
                        }
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Each recording gets a new RecorderUtil and a file name from the current time in
     * milliseconds, which the upload later uses to find the file.
     */
    final void startRecording() {
        recordFileName = String.valueOf(System.currentTimeMillis());
        recorder = new RecorderUtil(recordDir, recordFileName);
        recorder.startRecording();
    }

    /**
     * recordFileName starts as an empty string, so in practice this only depends on a recorder
     * having been created by startRecording.
     */
    final void stopRecording() {
        if (recordFileName != null) {
            if (recorder != null) {
                recorder.stopRecording();
            }
        }
    }

    /**
     * Cached in each row's tag so that rebinding reuses the three check boxes.
     */
    class ViewHolder {
        CheckBox questionBox;
        CheckBox recordBox;
        CheckBox playBox;
    }

    static class StartOnPreparedListener implements MediaPlayer.OnPreparedListener {
        AnswerActivity activity;

        @Override
        public void onPrepared(MediaPlayer mp) {
            activity.mediaPlayer.start();

        }
    }

    static class EmptyCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
        }
    }
}
