/*
 * Runs a listening exercise: it loads one question at a time from the server, lists its
 * sub-questions with A/B/C choices, plays the question audio with a round progress ring, and pages
 * forward or back through an id array. initData reads the intent extras and gets the ids either
 * from the serialized extra or from loadShijuanDetail; both paths then call loadQuestion for
 * questionIds[questionIndex - 1]. Checking cb_voice runs playAudio, and a Mythred thread then
 * polls the player position into the ring. mediaPlayer, playPosition, isPlaying and questionIndex
 * are shared by the click, checkbox, screen and lifecycle callbacks. Leaving through the confirm
 * dialog uploads the seconds elapsed since the stored "studytime" timestamp.
 */
package com.mirivex.ui.activity.Listening;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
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
import com.mirivex.weight.MakeSureDialog;
import com.mirivex.weight.MyGridView;
import com.mirivex.weight.RoundProgressBar;
import com.mirivex.weight.ScreenListener;

import okhttp3.Call;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 录音
 */

public class RecordAudioActivity extends BaseActivity {
    @BindView(R.id.gridview)
    MyGridView gridview;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.cb_voice)
    CheckBox cb_voice;
    @BindView(R.id.cb_hide)
    CheckBox cb_hide;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.main_seekBar)
    RoundProgressBar main_seekBar;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    /**
     * Starts as the "shijuanid" extra. loadShijuanDetail replaces it with the server's testid, and
     * it is sent as test_id with every question request and passed on when moving to the next
     * screen.
     */
    String testId = "";

    /**
     * Replaced as a whole on each successful loadQuestion. The grid adapter reads this field by
     * index, so rows always show the most recently loaded list.
     */
    List<TimuDetailsBean.BeanItem.TimuDetailsItem> questions = new ArrayList<>();
    /**
     * Set only when the loaded question has at least one sub-question. A non-empty value makes
     * loadQuestion check cb_voice, which starts playback at once.
     */
    String audioUrl = "";
    /**
     * Milliseconds between the stored "studytime" timestamp and now. It is divided by 1000 before
     * being uploaded.
     */
    long studyDuration = 0;
    DecimalFormat decimalFormat = new DecimalFormat("0.##");
    ShijuanDetailBean.BeanItem.ItemDetail itemDetail;
    String shijuanName = "";
    /**
     * One-based position in questionIds, so the current id is questionIds[questionIndex - 1]. For
     * example, index 1 reads element 0, and a "1/5题" label means the first of five.
     */
    int questionIndex = 1;
    String testType = "";

    /**
     * Created only by playAudio, and only when null. Next, previous and unchecking cb_voice stop,
     * release and null it. onStop and the screen-off handler only stop it.
     */
    MediaPlayer mediaPlayer;
    String imageUrl = "";
    /**
     * Playback offset in milliseconds that onPrepared seeks to. Screen-off and unchecking cb_voice
     * save the current position here; completion and navigation reset it to 0 so the next play
     * starts from the beginning.
     */
    int playPosition = 0;
    /**
     * Taken from cb_voice's background when playback starts. The stop paths use it whenever
     * mediaPlayer is non-null, which holds because playAudio is reached only after this is
     * assigned.
     */
    AnimationDrawable voiceAnimation;
    /**
     * Polled by Mythred after each sleep to decide whether to keep looping. onPrepared sets it
     * true; completion and unchecking cb_voice set it false.
     */
    private Boolean isPlaying = false;

    /**
     * Setting this to null only drops the reference. The running loop ends through isPlaying, the
     * progress-over-max check or an IllegalStateException.
     */
    Mythred progressThread;
    /**
     * Created when the activity is constructed, so posted runnables run on that thread's looper.
     * loadQuestion uses it to hide the loading dialog after a delay.
     */
    Handler handler = new Handler();
    /**
     * Registered in initData and unregistered in onDestroy. It pauses playback when the screen
     * goes off and resumes it after unlock.
     */
    ScreenListener screenListener;
    @Override
    protected void initData() {
        // Toggles the tv_yincang view and swaps the arrow drawable on cb_hide, so the visible
        // state always follows the box's checked state.
        cb_hide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    setViewVisiable(R.id.tv_yincang,View.VISIBLE);
                    setBackgoundRes(R.id.cb_hide,R.drawable.exercise_up);
                }else{
                    setViewVisiable(R.id.tv_yincang,View.GONE);
                    setBackgoundRes(R.id.cb_hide,R.drawable.exercise_down);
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
               // 熄屏时停止播放并记住播放位置
               if (mediaPlayer != null){
                   // Saves the offset before stop() so onUserPresent can seek back to it after the
                   // player is prepared again.
                   playPosition = mediaPlayer.getCurrentPosition();
                   mediaPlayer.stop();
               }

            }
            @Override
            public void onUserPresent() {
                // 解锁后从记住的位置继续播放
                if (mediaPlayer != null) {
                    // A stopped MediaPlayer must be prepared again before start(). prepareAsync
                    // re-prepares it, and the listener then starts it and seeks to the saved
                    // offset. This listener replaces the one from playAudio, so no new Mythred
                    // starts and isPlaying is left as it was.
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            mediaPlayer.start();
                            mediaPlayer.seekTo(playPosition);
                        }
                    });
                }
            }
        });

        // The test_type extra is required here, since equals is called on it directly. Type "1"
        // takes the ids from the serialized "suijiTest" extra; any other value fetches them with
        // loadShijuanDetail.
        testId = getIntent().getStringExtra("shijuanid");
        testType = getIntent().getStringExtra("test_type");

        if (testType.equals("1")) {
            itemDetail = (ShijuanDetailBean.BeanItem.ItemDetail) getIntent().getSerializableExtra("suijiTest");
            questionIds = itemDetail.getB();
            shijuanName = getIntent().getStringExtra("shijuanName");
            setText(R.id.tv_mid, shijuanName);
            // With a null or empty id array, no question is loaded and the counter label is left
            // unchanged.
            if (questionIds!=null&&questionIds.length > 0) {
                // Every question request uses type 2 together with the current testType.
                loadQuestion(questionIds[questionIndex - 1], 2, testType);
                setText(R.id.img_right, questionIndex + "/" + questionIds.length + "题");
            }
        } else {
            shijuanName = getIntent().getStringExtra("shijuanName");
            setText(R.id.tv_mid, shijuanName);
            loadShijuanDetail();
        }
        //返回结束
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MakeSureDialog dialog = new MakeSureDialog(mActivity);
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
                        // Closes this screen and SenceAnswerActivity through App.finishActivity.
                        // Unlike the back-key path, ReadingAloudActivity is not closed here.
                        App.finishActivity(RecordAudioActivity.class);
                        App.finishActivity(SenceAnswerActivity.class);
                        finish();
                        progressThread = null;
                        if (mediaPlayer != null){
                            mediaPlayer.stop();
                        }
                        // Both timestamps pass through the same pattern, so the difference has
                        // whole-second precision. For example, stored "10:00:00" and now
                        // "10:05:30" give 330000 ms, so 330 is uploaded. If "studytime" is absent,
                        // the default is now, which gives 0.
                        try {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String timerRecord = format.format(new Date());
                            String studyTime = (String) SPUtils.get(mContext, "studytime", format.format(new Date()));
                            Date oneDate = format.parse(timerRecord);
                            Date twoDate = format.parse(studyTime);
                            studyDuration = oneDate.getTime() - twoDate.getTime();
                            uploadStudyTime(studyDuration / 1000);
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
     * Posts testId and expects code 1 with a non-null tiku. It then takes the id array, replaces
     * testId with the server's testid, sets the title and loads the first question. Any other
     * response only hides the dialog.
     */
    private void loadShijuanDetail() {
        showProgressDialog("正在加载");
        OkHttpUtils.post().url("http://www.study-portal.example/portal/port/shijuaninfo").addParams("id", testId).id(2).build().execute(new GenericsCallback<ShijuanDetailBean>() {
            @Override
            public void onResponse(ShijuanDetailBean shijuanDetailBean, int i) {
                hintProgressDialog();
                if (shijuanDetailBean.getCode() == 1) {
                    if (shijuanDetailBean.getData().getTiku() != null) {
                        questionIds = shijuanDetailBean.getData().getTiku().getB();
                        testId = shijuanDetailBean.getData().getTestid();
                        setHeaderMidTitle(shijuanDetailBean.getData().getTitle());
                        if (questionIds != null && questionIds.length > 0) {
                            LogUtils.i("播放播放"+questionIds.length);
                            loadQuestion(questionIds[questionIndex - 1], 2, testType);
                            setText(R.id.img_right, questionIndex + "/" + questionIds.length + "题");
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                showToast("加载失败，请重试");
                hintProgressDialog();
            }
        });
    }

    int questionIds[];

    /**
     * Fetches one question by id, sends testId and test_type along, and rebuilds the grid from the
     * response. The network callback handles all UI work, so calls can overlap if the user pages
     * quickly.
     */
    final void loadQuestion(int id, int type, final String test_type) {
        LogUtils.i("题目详情" + id + "  " + type + "  testid" + testId+"test_type"+test_type);
        showProgressDialog("正在加载");
        OkHttpUtils.post().url("http://www.study-portal.example/portal/port/timuinfo").addParams("id", id + "").addParams("type", type + "").addParams("test_id", testId).addParams("test_type", test_type).id(2).build().execute(new GenericsCallback<TimuDetailsBean>() {
            @Override
            public void onResponse(TimuDetailsBean timuDetailsBean, int i) {
                // On any response the dialog is hidden after 2000 ms, not at once.
                // removeCallbacks(this) drops any other pending copies of this runnable. The error
                // path below hides the dialog immediately.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hintProgressDialog();
                        handler.removeCallbacks(this);
                    }
                }, 2000);
                if (timuDetailsBean.getCode() == 1) {
                    // Keeps the grid from taking focus and moves the scroll view to the top, so
                    // each new question is shown from its start.
                    gridview.setFocusable(false);
                    scrollview.fullScroll(ScrollView.FOCUS_UP);
                    questions = timuDetailsBean.getData().getTimu();
                    // The image is optional. If a response has none, imageUrl and iv_image keep
                    // whatever the previous question set, and rows keep showing xuhao instead of
                    // the title.
                    if (timuDetailsBean.getData().getImage() != null) {
                        imageUrl = timuDetailsBean.getData().getImage();
                        imageManager.loadUrlImage(imageUrl, iv_image);
                    }
                    LogUtils.i("播放"+questions.size());
                       // With an empty list, the audio URL is not read and the previous adapter
                       // stays on the grid.
                       if (questions.size() > 0) {
                        audioUrl = timuDetailsBean.getData().getUrl();
                        if(!audioUrl.equals("")){
                            // Checking the box runs onVoiceCheckedChanged, which shows the
                            // buffering dialog and starts playAudio with the new audioUrl.
                            cb_voice.setChecked(true);
                        }
                        // A new adapter is built per load. Row views read the questions field at
                        // bind time.
                        gridview.setAdapter(new BaseAdapter() {
                            @Override
                            public int getCount() {
                                return questions.size();
                            }

                            @Override
                            public Object getItem(int i) {
                                return questions.get(i);
                            }

                            @Override
                            public long getItemId(int i) {
                                return i;
                            }

                            @Override
                            public View getView(final int i, View view, ViewGroup parent) {
                                // A recycled convertView is reused and inflated only when null.
                                // Each row therefore reassigns its texts and listeners on every
                                // bind.
                                if (view == null) {
                                    view = LayoutInflater.from(mContext).inflate(R.layout.item_exercise, parent, false);
                                }
                                final TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                                final TextView tva = (TextView) view.findViewById(R.id.tva);
                                final TextView tvb = (TextView) view.findViewById(R.id.tvb);
                                final TextView tvc = (TextView) view.findViewById(R.id.tvc);
                                ImageView iv_imga = (ImageView) view.findViewById(R.id.iv_imga);
                                ImageView iv_imgb = (ImageView) view.findViewById(R.id.iv_imgb);
                                ImageView iv_imgc = (ImageView) view.findViewById(R.id.iv_imgc);
                                // All three option images are hidden on every bind; no branch here
                                // shows them.
                                iv_imga.setVisibility(View.GONE);
                                iv_imgb.setVisibility(View.GONE);
                                iv_imgc.setVisibility(View.GONE);
                                final LinearLayout lla = (LinearLayout) view.findViewById(R.id.lla);
                                final LinearLayout llb = (LinearLayout) view.findViewById(R.id.llb);
                                final LinearLayout llc = (LinearLayout) view.findViewById(R.id.llc);
                                // When the question has a shared image, the row shows its xuhao
                                // number instead of the title text.
                                if (imageUrl.equals("")) {
                                    tv_title.setText(questions.get(i).getTitle());
                                } else {
                                    tv_title.setText(questions.get(i).getXuhao() + "");
                                }
                                tva.setText(questions.get(i).getQuestiona());
                                tvb.setText(questions.get(i).getQuestionb());
                                tvc.setText(questions.get(i).getQuestionc());

                                final RadioButton radioButtona = (RadioButton) view.findViewById(R.id.buttonA);
                                final RadioButton radioButtonb = (RadioButton) view.findViewById(R.id.buttonB);
                                final RadioButton radioButtonc = (RadioButton) view.findViewById(R.id.buttonC);
                                // The saved choice is stored under the sub-question's id as a
                                // string. An empty default means nothing was picked yet, and none
                                // of the three branches below applies.
                                final String choiceStr = (String) SPUtils.get(mContext, questions.get(i).getId() + "", "");

                                // Restores a saved choice: the chosen row gets the blue background
                                // and white text, and the other two buttons are unchecked.
                                if (choiceStr.equals("A")) {
                                    lla.setBackgroundResource(R.drawable.bluesolid5);
                                    radioButtona.setTextColor(Color.WHITE);
                                    radioButtonb.setTextColor(getResources().getColor(R.color.whiteblack));
                                    radioButtonc.setTextColor(getResources().getColor(R.color.whiteblack));
                                    radioButtona.setChecked(true);
                                    radioButtonb.setChecked(false);
                                    radioButtonc.setChecked(false);
                                }
                                if (choiceStr.equals("B")) {
                                    llb.setBackgroundResource(R.drawable.bluesolid5);
                                    radioButtonb.setTextColor(Color.WHITE);
                                    radioButtona.setTextColor(getResources().getColor(R.color.whiteblack));
                                    radioButtonc.setTextColor(getResources().getColor(R.color.whiteblack));
                                    radioButtonb.setChecked(true);
                                    radioButtona.setChecked(false);
                                    radioButtonc.setChecked(false);
                                }
                                if (choiceStr.equals("C")) {
                                    llc.setBackgroundResource(R.drawable.bluesolid5);
                                    radioButtonb.setTextColor(getResources().getColor(R.color.whiteblack));
                                    radioButtona.setTextColor(getResources().getColor(R.color.whiteblack));
                                    radioButtonc.setTextColor(Color.WHITE);
                                    radioButtonc.setChecked(true);
                                    radioButtonb.setChecked(false);
                                    radioButtona.setChecked(false);
                                }

                                lla.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Saving under the same id key overwrites any earlier
                                        // letter, so the last tap on a sub-question wins.
                                        SPUtils.put(mContext, questions.get(i).getId() + "", "A");
                                        radioButtona.setChecked(true);
                                        radioButtona.setTextColor(Color.WHITE);
                                        radioButtonb.setTextColor(getResources().getColor(R.color.whiteblack));
                                        radioButtonc.setTextColor(getResources().getColor(R.color.whiteblack));
                                        lla.setBackgroundResource(R.drawable.bluesolid5);
                                        llb.setBackgroundResource(R.drawable.graysolid5);
                                        llc.setBackgroundResource(R.drawable.graysolid5);
                                        radioButtona.setChecked(true);
                                        radioButtonb.setChecked(false);
                                        radioButtonc.setChecked(false);
                                    }
                                });
                                // Same as the A row but stores "B". The background and text of all
                                // three rows are updated so only B looks selected.
                                llb.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        radioButtonb.setTextColor(Color.WHITE);
                                        radioButtona.setTextColor(getResources().getColor(R.color.whiteblack));
                                        radioButtonc.setTextColor(getResources().getColor(R.color.whiteblack));
                                        SPUtils.put(mContext, questions.get(i).getId() + "", "B");
                                        lla.setBackgroundResource(R.drawable.graysolid5);
                                        llb.setBackgroundResource(R.drawable.bluesolid5);
                                        llc.setBackgroundResource(R.drawable.graysolid5);
                                        radioButtonb.setChecked(true);
                                        radioButtona.setChecked(false);
                                        radioButtonc.setChecked(false);
                                    }
                                });
                                // Same as the A row but stores "C", and highlights only the C row.
                                llc.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        radioButtonb.setTextColor(getResources().getColor(R.color.whiteblack));
                                        radioButtona.setTextColor(getResources().getColor(R.color.whiteblack));
                                        radioButtonc.setTextColor(Color.WHITE);
                                        SPUtils.put(mContext, questions.get(i).getId() + "", "C");
                                        lla.setBackgroundResource(R.drawable.graysolid5);
                                        llb.setBackgroundResource(R.drawable.graysolid5);
                                        llc.setBackgroundResource(R.drawable.bluesolid5);
                                        radioButtonc.setChecked(true);
                                        radioButtonb.setChecked(false);
                                        radioButtona.setChecked(false);
                                    }
                                });

                                return view;
                            }
                        });

                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                showToast("加载失败，请重试");
                hintProgressDialog();
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_listen_short_article;
    }

    @Override
    protected void setData() {

    }

    /**
     * Handles the next and previous buttons. Both stop and release the current audio before
     * changing questionIndex.
     */
    @Override
    @OnClick
    public void setOnclick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                // Unchecking runs onVoiceCheckedChanged, which saves the current offset and
                // releases the player. The next line then overrides that offset with 0 so the new
                // question plays from the start.
                cb_voice.setChecked(false);
                playPosition = 0;
                try{
                    if (mediaPlayer!=null){
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                        voiceAnimation.stop();
                        voiceAnimation.selectDrawable(0);
                    }
                } catch (IllegalStateException ex) {

                }

                // If the ids have not loaded yet, the tap only stops the audio.
                if (questionIds == null) {
                    break;
                }
                questionIndex = questionIndex + 1;
                // Past the last question, the index is clamped back and ReadingAloudActivity is
                // started with the same four extras. For example, with 5 ids, index 5 becomes 6,
                // which is over 5, so it is set back to 5 and the next screen opens.
                if (questionIndex > questionIds.length) {
                    try{
                        if (mediaPlayer!=null){
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                            voiceAnimation.stop();
                            voiceAnimation.selectDrawable(0);
                        }
                    } catch (IllegalStateException ex) {

                    }
                    questionIndex = questionIds.length;
                    Bundle bundle = new Bundle();
                    bundle.putString("shijuanid", testId);
                    bundle.putSerializable("suijiTest", itemDetail);
                    bundle.putString("shijuanName", shijuanName);
                    bundle.putString("test_type", testType);
                    startActivity(ReadingAloudActivity.class, bundle);
                } else {
                    setText(R.id.img_right, questionIndex + "/" + questionIds.length + "题");
                    // Shows the previous button once the user has moved forward.
                    if (questionIndex > 0) {
                        setViewVisiable(R.id.tv_preview, View.VISIBLE);
                    }
                    LogUtils.i("加减"+questionIndex);
                    loadQuestion(questionIds[questionIndex - 1], 2, testType);
                }
                break;
            case R.id.tv_preview:
                cb_voice.setChecked(false);
                playPosition = 0;
                try{
                    if (mediaPlayer!=null){
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                        voiceAnimation.stop();
                        voiceAnimation.selectDrawable(0);
                    }
                } catch (IllegalStateException ex) {

                }


                if (questionIds == null) {
                    break;
                }
                // Going back from the first question makes the index 0 and closes this screen. The
                // counter is set to "0/N" just before that.
                questionIndex = questionIndex - 1;
                LogUtils.i("加减"+questionIndex);
                setText(R.id.img_right, questionIndex + "/" + questionIds.length + "题");
                if (questionIndex == 0) {
                    finish();
                } else {
                    loadQuestion(questionIds[questionIndex - 1], 2, testType);
                }
                break;
            default:
                break;
        }
    }

    //监听返回键

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only back-key down events are caught. They return without reaching super, so the default
        // back action does not start from them, and leaving goes through the dialog.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK&&event.getAction() == KeyEvent.ACTION_DOWN) {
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
                    dialog.dismiss();
                    App.finishActivity(RecordAudioActivity.class);
                    App.finishActivity(SenceAnswerActivity.class);
                    // This path also closes ReadingAloudActivity, which the header back path does
                    // not.
                    App.finishActivity(ReadingAloudActivity.class);
                    finish();
                    if (mediaPlayer!=null){
                        mediaPlayer.stop();
                    }

                    try {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String timerRecord = format.format(new Date());
                        String studyTime = (String) SPUtils.get(mContext, "studytime", format.format(new Date()));
                        Date oneDate = format.parse(timerRecord);
                        Date twoDate = format.parse(studyTime);
                        studyDuration = oneDate.getTime() - twoDate.getTime();
                        uploadStudyTime(studyDuration / 1000);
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

    //学习时间
    private void uploadStudyTime(long useTime) {
        OkHttpUtils.post().url("https://www.study-portal.example/user/User/setusetime").addParams("usetime", useTime + "").addParams("token", (String) SPUtils.get(mContext, "userId", "")).id(2).build().execute(new GenericsCallback<BaseResBean>() {
            @Override
            public void onResponse(BaseResBean baseResBean, int i) {
                hintProgressDialog();
                if (baseResBean.getCode() == 1) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SPUtils.put(mContext, "studytime", format.format(new Date()));
                } else {
                    if (baseResBean.isNeedLogin()) {
                        App.getInstance().goToLogin(mContext);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                showToast("提交失败，请重试");
                hintProgressDialog();
            }
        });
    }

    /**
     * Does nothing if a player already exists. It otherwise builds one for the URL and prepares it
     * asynchronously; the listeners start playback and the progress thread. Any exception from
     * setup releases the half-built player, hides the dialog and shows a toast.
     */
    private void playAudio(String mp3) {

        try {
            if (mediaPlayer == null) {
                main_seekBar.setProgress(0);
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(mp3);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                        // Buffering percentage is 0 to 100, so the buffering dialog is hidden once
                        // more than half is buffered.
                        if (i >50) {
                            //取消缓冲对话框
                            hintProgressDialog();
                        }
                    }
                });
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        //准备好以后就开始播放
                        mediaPlayer.start();
                        // Seeks after start so a saved offset resumes playback. A fresh play has
                        // playPosition 0.
                        mediaPlayer.seekTo(playPosition);
                        progressThread = new Mythred();
                        progressThread.start();
                        isPlaying = true;
                        // The duration is in milliseconds, the same unit Mythred writes as
                        // progress. For example, a 90000 ms clip fills the ring when the position
                        // reaches 90000.
                        main_seekBar.setMax(mediaPlayer.getDuration());//用音频时长作为进度条最大值


                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // Unchecking runs onVoiceCheckedChanged, which releases the player and
                        // saves its end position. The next line resets that offset to 0 so a
                        // replay starts from the beginning.
                        cb_voice.setChecked(false);
                        playPosition = 0;
                        progressThread = null;
                        isPlaying = false;
                        main_seekBar.setProgress(0);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            hintProgressDialog();
            showToast("播放失败");
        }

    }

    /**
     * Keeps its own copy of mediaPlayer taken at start, so nulling the field later does not affect
     * it. It copies the position into the ring once per second. It exits when progress passes max,
     * when isPlaying turns false, or when the player throws IllegalStateException, for example
     * after release.
     */
    class Mythred extends Thread {

        @Override
        public void run() {
            super.run();
            MediaPlayer player = mediaPlayer;
            if (player != null) {
                try {

                main_seekBar.setProgress(player.getCurrentPosition());

                while (true) {

                    // Progress passing max ends the loop even while isPlaying is still true.
                    if (main_seekBar.getProgress() > main_seekBar.getMax()) {
                        return;
                    }

                    int currentPosition = player.getCurrentPosition();
                    Log.i("test","currentPosition"+currentPosition);
                    main_seekBar.setProgress(currentPosition);
                    // A one-second sleep sets the ring's update rate. isPlaying is checked only
                    // after waking, so the thread can outlive a stop by up to a second.
                    SystemClock.sleep(1000);

                    if (!isPlaying) {
                        return;
                    }
                }
                } catch (IllegalStateException ex) {
                    return;
                }
            }
        }
    }
    /**
     * The checked state drives playback. Checking starts the animated icon, the buffering dialog
     * and playAudio; unchecking saves the offset, resets the animation to frame 0 and releases the
     * player.
     */
    @OnCheckedChanged
    void onVoiceCheckedChanged(CompoundButton view, boolean checked) {
        if (checked) {
            cb_voice.setBackgroundResource(R.drawable.button_everyday_luyin_play);
            // The button_everyday_luyin_play background must be an AnimationDrawable for this
            // cast.
            voiceAnimation = (AnimationDrawable) cb_voice.getBackground();
            voiceAnimation.start();
            showProgressDialog("正在缓冲");
            playAudio(audioUrl);
        } else {
            try{
                // Cleared first so a running Mythred exits on its next wake, whether or not a
                // player exists.
                isPlaying = false;
                cb_voice.setBackgroundResource(R.drawable.tyy);
                if (mediaPlayer != null) {
                    playPosition = mediaPlayer.getCurrentPosition();
                    voiceAnimation.stop();
                    voiceAnimation.selectDrawable(0);
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            } catch (IllegalStateException ex) {

            }
        }
    }
    /**
     * Stops playback when the screen is no longer visible. Unchecking cb_voice then runs the
     * release path in onVoiceCheckedChanged, so the next check builds a new player.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            cb_voice.setChecked(false);
            voiceAnimation.stop();
            voiceAnimation.selectDrawable(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the screen listener started in initData. The player is then released only if
        // it is still playing.
        screenListener.unregisterListener();
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                cb_voice.setChecked(false);
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                voiceAnimation.stop();
                voiceAnimation.selectDrawable(0);
            }
        } catch (IllegalStateException ex) {

        }

    }
}
