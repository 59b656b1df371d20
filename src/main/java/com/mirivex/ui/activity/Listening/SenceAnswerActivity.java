/*
 * Runs one listening exercise paper. It fetches the paper's list of question ids: a random paper
 * when test_type is "1", otherwise a fixed paper. It then loads the question group at currentIndex
 * and shows its three-option items in the grid. Each chosen option is saved in SPUtils under the
 * question's id, so rows restore the choice whenever they are redrawn. The voice checkbox drives a
 * MediaPlayer for the group's audio, and a Mythred thread copies the playback position into the
 * round progress bar while playing is true. Moving past the last id opens RecordAudioActivity;
 * leaving through the confirm dialog stops audio and uploads the seconds since the "studytime"
 * stamp written in initData.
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

public class SenceAnswerActivity extends BaseActivity {
    /**
     * Set from the intent extra "shijuanid". A random paper replaces it with the server's testid,
     * and every question request sends it as test_id.
     */
    String paperId = "";
    @BindView(R.id.cb_voice)
    CheckBox cb_voice;
    @BindView(R.id.cb_hide)
    CheckBox cb_hide;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    /**
     * One-based position in questionIds. Array access always subtracts 1, and the header shows it
     * as position over total.
     */
    int currentIndex = 1;
    /**
     * Ids from the paper's tiku A array. It is null until a paper response with tiku arrives,
     * which is why navigation checks it before indexing.
     */
    public int[] questionIds;
    /**
     * Frame animation taken from cb_voice's background when playback is switched on. The stop
     * paths reset it to frame 0 so the icon looks idle.
     */
    AnimationDrawable voiceAnimation;
    /**
     * Audio for the current group, taken from the first item of the latest question response. A
     * non-empty value checks cb_voice automatically.
     */
    String audioUrl = "";
    /**
     * Gets the id of every loaded item as a string, appended on each successful question response;
     * nothing in this class removes entries.
     */
    List<String> questionIdList = new ArrayList<>();
    @BindView(R.id.gridview)
    MyGridView gridview;
    /**
     * Static, so its contents belong to the class rather than one activity instance. Each
     * successful question response replaces it, and both adapters read it for their count and
     * rows.
     */
    public static List<TimuDetailsBean.BeanItem.TimuDetailsItem> questionList = new ArrayList<>();
    /**
     * Assigned only by loadRandomPaper and handed to RecordAudioActivity as "suijiTest", so for a
     * fixed paper it stays null.
     */
    ShijuanDetailBean.BeanItem.ItemDetail paperDetail;
    String paperName = "";
    String testType = "";
    /**
     * Millisecond offset to resume from. It is saved when playback is switched off or the screen
     * turns off, reset to 0 on completion and on navigation, and applied with seekTo right after
     * start.
     */
    int playPosition = 0;

    /**
     * Loop flag for Mythred. It is set true once audio is prepared and false on completion or when
     * playback is switched off, which ends the polling loop after its current one-second sleep.
     */
    private volatile Boolean playing = false;
    volatile Mythred progressThread;

    @BindView(R.id.main_seekBar)
    RoundProgressBar main_seekBar;
    MediaPlayer mediaPlayer;

    Handler handler = new Handler();


    /**
     * Background poller that copies the player's position, in milliseconds, into main_seekBar. The
     * bar's max is set to the track duration in onPrepared, right after this thread is started.
     */
    class Mythred extends Thread {

        @Override
        public void run() {
            super.run();
            // With no player the thread ends immediately without touching the bar.
            MediaPlayer player = mediaPlayer;
            if (player != null) {
                try {
                    main_seekBar.setProgress(player.getCurrentPosition());
                } catch (IllegalStateException e) {
                    return;
                }
            } else {
                return;
            }
            while (true) {
                // Progress above the max ends the loop; otherwise a cleared playing flag, a newer
                // poller or a released player stops it.
                if (main_seekBar.getProgress() > main_seekBar.getMax()) {
                    break;
                }
                player = mediaPlayer;
                if (player == null) {
                    break;
                }
                int currentPosition;
                try {
                    currentPosition = player.getCurrentPosition();//获得当前播放进度
                } catch (IllegalStateException e) {
                    break;
                }
                Log.i("test", "currentPosition" + currentPosition);
                main_seekBar.setProgress(currentPosition);
                // One-second step, so the bar lags playback by up to a second, and a cleared
                // playing flag is noticed only after the sleep returns.
                SystemClock.sleep(1000);
                if (!playing || progressThread != this) {
                    break;
                }
            }

        }
    }

    /**
     * Created in initData and unregistered in onDestroy. Its callbacks stop audio when the screen
     * turns off and resume it when the user unlocks.
     */
    ScreenListener screenListener;


    /**
     * Fetches a fixed paper by id and loads the first question group. At launch currentIndex is 1,
     * so questionIds[0] is requested. The header counter is written from the response.
     */
    private void loadPaper() {
        showProgressDialog("正在加载");
        LogUtils.i("试卷id"+paperId);
        OkHttpUtils
                .post()
                .url("https://www.learning.example/portal/port/shijuaninfo")
                .addParams("id", paperId)
                .id(2)
                .build()
                .execute(new GenericsCallback<ShijuanDetailBean>() {
                    @Override
                    public void onResponse(ShijuanDetailBean response, int id) {
                        hintProgressDialog();
                        // Code 1 marks success; any other code only dismisses the progress dialog.
                        if (response.getCode() == 1) {
                            LogUtils.i("播放播放"+response.getData().getType());
                            if (response.getData().getTiku() != null) {
                                LogUtils.i("播放播放"+response.getData().getTiku().getA().length);
                                questionIds = response.getData().getTiku().getA();
                                if (questionIds.length > 0) {
                                    // currentIndex - 1 converts the one-based position, e.g. 1
                                    // gives questionIds[0].
                                    loadQuestion(questionIds[currentIndex - 1], 1, testType);
                                }
                                // Header counter, e.g. "1/8题" for eight ids.
                                setText(R.id.img_right, currentIndex + "/" + questionIds.length + "题");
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
     * Asks the server to assemble a random paper for the test id. The response supplies a new
     * paperId (testid), the paper details kept for RecordAudioActivity, and the title shown in the
     * header.
     */
    private void loadRandomPaper() {
        showProgressDialog("正在加载");
        OkHttpUtils
                .post()
                .url("https://www.learning.example/portal/port/shijuaninfo_suiji2")
                .addParams("testid", paperId)
                .id(2)
                .build()
                .execute(new GenericsCallback<ShijuanDetailBean>() {
                    @Override
                    public void onResponse(ShijuanDetailBean response, int id) {
                        hintProgressDialog();
                        if (response.getCode() == 1) {
                            if (response.getData().getTiku() != null) {
                                questionIds = response.getData().getTiku().getA();
                                // Later question requests send this server testid as test_id, not
                                // the id that came in the intent.
                                paperId = response.getData().getTestid();
                                paperDetail = response.getData().getTiku();
                                setHeaderMidTitle(response.getData().getTitle());
                                // Loading and the counter happen only when at least one id came
                                // back, e.g. 10 ids shows "1/10题".
                                if (questionIds != null && questionIds.length > 0) {
                                    loadQuestion(questionIds[currentIndex - 1], 1, testType);
                                    setText(R.id.img_right, currentIndex + "/" + questionIds.length + "题");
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
        return R.layout.activity_sence_answer;
    }


    /**
     * Fetches the item group behind one question id. Callers here always pass type 1, and
     * test_type carries the paper mode through. On success it replaces questionList, takes the
     * first item's url as the audio and installs a fresh grid adapter.
     */
    private void loadQuestion(int questionId, int type, String test_type) {
        showProgressDialog("正在加载");
        LogUtils.i("题目详情" + questionId + "  " + type + "  testid" + paperId + "test_type" + test_type);
        OkHttpUtils
                .post()
                .url("https://www.learning.example/portal/port/timuinfo")
                .addParams("id", questionId + "")
                .addParams("type", type + "")
                .addParams("test_id", paperId)
                .addParams("test_type", test_type)
                .id(2)
                .build()
                .execute(new GenericsCallback<TimuDetailsBean>() {
                    @Override
                    public void onResponse(TimuDetailsBean response, int id) {

                        // The loading dialog closes two seconds after a response arrives, whatever
                        // the response code; on a network error it closes at once in onError.
                        Runnable runnable = new Runnable() {
                            public void run() {
                                hintProgressDialog();
                                handler.removeCallbacks(this);
                            }
                        };
                        handler.postDelayed(runnable, 2000);//两秒后关闭加载框

                        if (response.getCode() == 1) {
                            // The new group replaces the old one completely; the grid reads this
                            // list through the adapter set below.
                            questionList = response.getData().getTimu();
                            for (int i = 0; i < questionList.size(); i++) {
                                questionIdList.add(questionList.get(i).getId() + "");
                            }
                            LogUtils.i("播放" + questionList.size());
                            // An empty group leaves the previous adapter and audio in place.
                            if (questionList.size() > 0) {
                                audioUrl = questionList.get(0).getUrl();
                                if (!audioUrl.equals("")) {
                                    // cb_voice's checked state is the playback switch handled in
                                    // onVoiceCheckedChanged, so checking it here starts the new group's
                                    // audio without a tap.
                                    cb_voice.setChecked(true);
                                }
                                // A new anonymous adapter for each response. It has the same row
                                // logic as MyAdapter but uses the activity's own context,
                                // resources and imageManager directly.
                                gridview.setAdapter(new BaseAdapter() {
                                    @Override
                                    public int getCount() {
                                        return questionList.size();
                                    }

                                    @Override
                                    public Object getItem(int position) {
                                        return questionList.get(position);
                                    }

                                    @Override
                                    public long getItemId(int position) {
                                        return position;
                                    }

                                    @Override
                                    public View getView(final int position, View view, ViewGroup viewGroup) {
                                        // The row view is reused when one is passed in. All three
                                        // option listeners are reassigned below, so they always
                                        // capture the current position.
                                        if (view == null) {
                                            view = LayoutInflater.from(mContext).inflate(R.layout.item_exercise, viewGroup, false);
                                        }
                                        TextView tv_title = view.findViewById(R.id.tv_title);
                                        final TextView tvA = view.findViewById(R.id.tva);
                                        final TextView tvB = view.findViewById(R.id.tvb);
                                        final TextView tvC = view.findViewById(R.id.tvc);
                                        final LinearLayout layoutA = view.findViewById(R.id.lla);
                                        final LinearLayout layoutB = view.findViewById(R.id.llb);
                                        final LinearLayout layoutC = view.findViewById(R.id.llc);
                                        final ImageView imga = view.findViewById(R.id.iv_imga);
                                        final ImageView img_b = view.findViewById(R.id.iv_imgb);
                                        final ImageView img_c = view.findViewById(R.id.iv_imgc);
                                        final RadioButton radioA = view.findViewById(R.id.buttonA);
                                        final RadioButton radioB = view.findViewById(R.id.buttonB);
                                        final RadioButton radioC = view.findViewById(R.id.buttonC);
                                        // A first-option answer of "0" means the options are
                                        // pictures: load the three answer images and hide the
                                        // texts. Otherwise show the three answer texts and hide
                                        // the images. Exactly three answers are read, at indexes 0
                                        // to 2.
                                        if (questionList.get(position).getAnswer().get(0).getAns().equals("0")) {
                                            imageManager.loadUrlImage(questionList.get(position).getAnswer().get(0).getAnsimg(), imga);
                                            imageManager.loadUrlImage(questionList.get(position).getAnswer().get(1).getAnsimg(), img_b);
                                            imageManager.loadUrlImage(questionList.get(position).getAnswer().get(2).getAnsimg(), img_c);
                                            tvA.setVisibility(View.GONE);
                                            tvB.setVisibility(View.GONE);
                                            tvC.setVisibility(View.GONE);
                                            imga.setVisibility(View.VISIBLE);
                                            img_b.setVisibility(View.VISIBLE);
                                            img_c.setVisibility(View.VISIBLE);
                                        } else {
                                            imga.setVisibility(View.GONE);
                                            img_b.setVisibility(View.GONE);
                                            img_c.setVisibility(View.GONE);
                                            tvA.setVisibility(View.VISIBLE);
                                            tvB.setVisibility(View.VISIBLE);
                                            tvC.setVisibility(View.VISIBLE);
                                            tvA.setText(questionList.get(position).getAnswer().get(0).getAns());
                                            tvB.setText(questionList.get(position).getAnswer().get(1).getAns());
                                            tvC.setText(questionList.get(position).getAnswer().get(2).getAns());
                                        }

                                        tv_title.setText(questionList.get(position).getTitle());
                                        // Saved choice for this question, keyed by its id. It is
                                        // an empty string when no choice was made, which matches
                                        // none of the three branches below.
                                        String seletedObj = (String) SPUtils.get(mContext, questionList.get(position).getId() + "", "");
                                        LogUtils.i("选中对象" + seletedObj);
                                        // Restores the look of a saved choice: dark text, a white
                                        // radio label and a blue background on the chosen option,
                                        // grey text on the other two.
                                        if (seletedObj.equals("A")) {
                                            radioA.setChecked(true);
                                            tvA.setTextColor(getResources().getColor(R.color.black));
                                            tvB.setTextColor(getResources().getColor(R.color.whiteblack));
                                            tvC.setTextColor(getResources().getColor(R.color.whiteblack));
                                            layoutA.setBackgroundResource(R.drawable.bluesolid5);
                                            radioA.setTextColor(Color.WHITE);
                                            radioB.setChecked(false);
                                            radioC.setChecked(false);
                                        }

                                        if (seletedObj.equals("B")) {
                                            radioB.setChecked(true);
                                            tvA.setTextColor(getResources().getColor(R.color.whiteblack));
                                            tvB.setTextColor(getResources().getColor(R.color.black));
                                            tvC.setTextColor(getResources().getColor(R.color.whiteblack));
                                            radioB.setTextColor(Color.WHITE);
                                            layoutB.setBackgroundResource(R.drawable.bluesolid5);
                                            radioA.setChecked(false);
                                            radioC.setChecked(false);
                                        }
                                        if (seletedObj.equals("C")) {
                                            tvA.setTextColor(getResources().getColor(R.color.whiteblack));
                                            tvB.setTextColor(getResources().getColor(R.color.whiteblack));
                                            tvC.setTextColor(getResources().getColor(R.color.black));
                                            radioC.setChecked(true);
                                            layoutC.setBackgroundResource(R.drawable.bluesolid5);
                                            radioC.setTextColor(Color.WHITE);
                                            radioB.setChecked(false);
                                            radioA.setChecked(false);
                                        }
                                        // Tapping an option area stores its letter under the
                                        // question id first, so the choice survives redraws and
                                        // navigation. It then repaints all three options so
                                        // exactly one looks selected.
                                        layoutA.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                SPUtils.put(mContext, questionList.get(position).getId() + "", "A");
                                                layoutA.setBackgroundResource(R.drawable.bluesolid5);
                                                layoutB.setBackgroundResource(R.drawable.graysolid5);
                                                layoutC.setBackgroundResource(R.drawable.graysolid5);
                                                tvA.setTextColor(getResources().getColor(R.color.black));
                                                tvB.setTextColor(getResources().getColor(R.color.whiteblack));
                                                tvC.setTextColor(getResources().getColor(R.color.whiteblack));
                                                radioA.setChecked(true);
                                                radioB.setChecked(false);
                                                radioC.setChecked(false);
                                                radioA.setTextColor(Color.WHITE);
                                                radioB.setTextColor(Color.BLACK);
                                                radioC.setTextColor(Color.BLACK);
                                            }
                                        });

                                        // Same pattern for B: store "B", then make B blue and the
                                        // other two grey.
                                        layoutB.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                SPUtils.put(mContext, questionList.get(position).getId() + "", "B");
                                                layoutA.setBackgroundResource(R.drawable.graysolid5);
                                                layoutB.setBackgroundResource(R.drawable.bluesolid5);
                                                layoutC.setBackgroundResource(R.drawable.graysolid5);
                                                tvA.setTextColor(getResources().getColor(R.color.whiteblack));
                                                tvB.setTextColor(getResources().getColor(R.color.black));
                                                tvC.setTextColor(getResources().getColor(R.color.whiteblack));
                                                radioB.setChecked(true);
                                                radioA.setChecked(false);
                                                radioC.setChecked(false);
                                                radioA.setTextColor(Color.BLACK);
                                                radioB.setTextColor(Color.WHITE);
                                                radioC.setTextColor(Color.BLACK);
                                            }
                                        });
                                        // Same pattern for C: store "C", then make C blue and the
                                        // other two grey.
                                        layoutC.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                SPUtils.put(mContext, questionList.get(position).getId() + "", "C");
                                                layoutA.setBackgroundResource(R.drawable.graysolid5);
                                                layoutB.setBackgroundResource(R.drawable.graysolid5);
                                                layoutC.setBackgroundResource(R.drawable.bluesolid5);
                                                tvA.setTextColor(getResources().getColor(R.color.whiteblack));
                                                tvB.setTextColor(getResources().getColor(R.color.whiteblack));
                                                tvC.setTextColor(getResources().getColor(R.color.black));
                                                radioC.setChecked(true);
                                                radioB.setChecked(false);
                                                radioA.setChecked(false);
                                                radioA.setTextColor(Color.BLACK);
                                                radioB.setTextColor(Color.BLACK);
                                                radioC.setTextColor(Color.WHITE);
                                            }
                                        });
                                        return view;
                                    }
                                });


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


    //播放音乐
    private void playAudio(String audioUrl) {
        // Builds a new MediaPlayer for the url and prepares it asynchronously. Start, the seek to
        // playPosition, the progress thread and the bar's max are all deferred to onPrepared.
        try {
            // The bar starts at 0 for each new player until Mythred's first update.
            main_seekBar.setProgress(0);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC); // 设置音乐流的类型
            mediaPlayer.prepareAsync(); // prepare自动播放
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mediaPlayer != null) {
                        mediaPlayer.start(); // 在这里在调用start()方法
                        // Resumes where playback stopped, e.g. playPosition 12000 jumps to 12 s; 0
                        // plays from the start.
                        mediaPlayer.seekTo(playPosition);
                    }
                    // A new poller is started for every prepared track. It keeps running only
                    // while playing stays true.
                    progressThread = new Mythred();
                    progressThread.start();
                    playing = true;
                    // Bar units are milliseconds, matching the getCurrentPosition values Mythred
                    // writes.
                    main_seekBar.setMax(mediaPlayer.getDuration());
                }
            });

            // A natural end unchecks the voice box and clears the resume point, the loop flag and
            // the bar, so the next play starts from 0.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    cb_voice.setChecked(false);
                    playPosition = 0;
                    progressThread = null;
                    playing = false;
                    main_seekBar.setProgress(0);
                }
            });

        } catch (Exception e) {
            // Any setup failure, e.g. a bad data source, only logs and shows a toast. mediaPlayer
            // still refers to the instance created above.
            e.printStackTrace();
            showToast("播放失败");
        }
    }

    /**
     * Wires the hide toggle and the screen listener and stamps the study start time. It then reads
     * the paper extras and chooses the loader: test_type "1" loads a random paper, any other value
     * the fixed one.
     */
    @Override
    protected void initData() {
        //右上角小箭头的点击事件
        cb_hide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows tv_yincang with the up arrow; unchecked hides it and shows the
                // down arrow.
                if (isChecked) {
                    setViewVisiable(R.id.tv_yincang, View.VISIBLE);
                    setBackgoundRes(R.id.cb_hide, R.drawable.exercise_up);
                } else {
                    setViewVisiable(R.id.tv_yincang, View.GONE);
                    setBackgoundRes(R.id.cb_hide, R.drawable.exercise_down);
                }
            }
        });

        //开启屏幕广播
        screenListener = new ScreenListener(this);
        screenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {

            }

            @Override
            public void onScreenOff() {
                // Screen off stops the player and saves its position for the unlock handler.
                if (null != mediaPlayer) {
                    playPosition = mediaPlayer.getCurrentPosition();
                    mediaPlayer.stop();
                }
            }

            @Override
            public void onUserPresent() {
                // A stopped player must be prepared again before it can start. After preparing it
                // starts and seeks back to the saved position.
                if (null != mediaPlayer) {
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mediaPlayer.start();
                            mediaPlayer.seekTo(playPosition);
                        }
                    });
                }
            }
        });


        // Start stamp for study time. The exit paths read it back to compute elapsed seconds, and
        // a successful upload resets it to the current time.
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SPUtils.put(mContext, "studytime", s.format(new Date()));
        paperId = getIntent().getStringExtra("shijuanid");
        paperName = getIntent().getStringExtra("shijuanName");
        testType = getIntent().getStringExtra("test_type");
        setText(R.id.tv_mid, paperName);
        // "1" selects the random-paper endpoint; every other mode uses the fixed paper.
        if (testType.equals("1")) {
            loadRandomPaper();
        } else {
            loadPaper();
        }
    }

    /**
     * Standalone copy of the grid adapter. It reaches the activity through its activity field for
     * context, resources and imageManager, so that field must be set before the first getView.
     */
    public class MyAdapter extends BaseAdapter {
        SenceAnswerActivity activity;

        @Override
        public int getCount() {
            return questionList.size();
        }

        @Override
        public Object getItem(int position) {
            return questionList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Same row logic as the adapter built in loadQuestion: picture or text options, the
            // saved choice restored, and taps saved under the question id.
            if (view == null) {
                view = LayoutInflater.from(activity.mContext).inflate(R.layout.item_exercise, viewGroup, false);
            }
            TextView tv_title = view.findViewById(R.id.tv_title);
            final TextView tvA = view.findViewById(R.id.tva);
            final TextView tvB = view.findViewById(R.id.tvb);
            final TextView tvC = view.findViewById(R.id.tvc);
            final LinearLayout layoutA = view.findViewById(R.id.lla);
            final LinearLayout layoutB = view.findViewById(R.id.llb);
            final LinearLayout layoutC = view.findViewById(R.id.llc);
            final ImageView imga = view.findViewById(R.id.iv_imga);
            final ImageView img_b = view.findViewById(R.id.iv_imgb);
            final ImageView img_c = view.findViewById(R.id.iv_imgc);
            final RadioButton radioA = view.findViewById(R.id.buttonA);
            final RadioButton radioB = view.findViewById(R.id.buttonB);
            final RadioButton radioC = view.findViewById(R.id.buttonC);
            // "0" as the first answer text switches the row to three picture options.
            if (questionList.get(position).getAnswer().get(0).getAns().equals("0")) {
                activity.imageManager.loadUrlImage(questionList.get(position).getAnswer().get(0).getAnsimg(), imga);
                activity.imageManager.loadUrlImage(questionList.get(position).getAnswer().get(1).getAnsimg(), img_b);
                activity.imageManager.loadUrlImage(questionList.get(position).getAnswer().get(2).getAnsimg(), img_c);
                tvA.setVisibility(View.GONE);
                tvB.setVisibility(View.GONE);
                tvC.setVisibility(View.GONE);
                imga.setVisibility(View.VISIBLE);
                img_b.setVisibility(View.VISIBLE);
                img_c.setVisibility(View.VISIBLE);
            } else {
                imga.setVisibility(View.GONE);
                img_b.setVisibility(View.GONE);
                img_c.setVisibility(View.GONE);
                tvA.setVisibility(View.VISIBLE);
                tvB.setVisibility(View.VISIBLE);
                tvC.setVisibility(View.VISIBLE);
                tvA.setText(questionList.get(position).getAnswer().get(0).getAns());
                tvB.setText(questionList.get(position).getAnswer().get(1).getAns());
                tvC.setText(questionList.get(position).getAnswer().get(2).getAns());
            }

            tv_title.setText(questionList.get(position).getTitle());
            // No stored choice yields an empty string, leaving the row in its default look.
            String seletedObj = (String) SPUtils.get(activity.mContext, questionList.get(position).getId() + "", "");
            LogUtils.i("选中对象" + seletedObj);
            if (seletedObj.equals("A")) {
                radioA.setChecked(true);
                tvA.setTextColor(activity.getResources().getColor(R.color.black));
                tvB.setTextColor(activity.getResources().getColor(R.color.whiteblack));
                tvC.setTextColor(activity.getResources().getColor(R.color.whiteblack));
                layoutA.setBackgroundResource(R.drawable.bluesolid5);
                radioA.setTextColor(Color.WHITE);
                radioB.setChecked(false);
                radioC.setChecked(false);
            }

            if (seletedObj.equals("B")) {
                radioB.setChecked(true);
                tvA.setTextColor(activity.getResources().getColor(R.color.whiteblack));
                tvB.setTextColor(activity.getResources().getColor(R.color.black));
                tvC.setTextColor(activity.getResources().getColor(R.color.whiteblack));
                radioB.setTextColor(Color.WHITE);
                layoutB.setBackgroundResource(R.drawable.bluesolid5);
                radioA.setChecked(false);
                radioC.setChecked(false);
            }
            if (seletedObj.equals("C")) {
                tvA.setTextColor(activity.getResources().getColor(R.color.whiteblack));
                tvB.setTextColor(activity.getResources().getColor(R.color.whiteblack));
                tvC.setTextColor(activity.getResources().getColor(R.color.black));
                radioC.setChecked(true);
                layoutC.setBackgroundResource(R.drawable.bluesolid5);
                radioC.setTextColor(Color.WHITE);
                radioB.setChecked(false);
                radioA.setChecked(false);
            }
            layoutA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The letter is stored before repainting, so SPUtils stays the source of truth
                    // when the row is drawn again.
                    SPUtils.put(activity.mContext, questionList.get(position).getId() + "", "A");
                    layoutA.setBackgroundResource(R.drawable.bluesolid5);
                    layoutB.setBackgroundResource(R.drawable.graysolid5);
                    layoutC.setBackgroundResource(R.drawable.graysolid5);
                    tvA.setTextColor(activity.getResources().getColor(R.color.black));
                    tvB.setTextColor(activity.getResources().getColor(R.color.whiteblack));
                    tvC.setTextColor(activity.getResources().getColor(R.color.whiteblack));
                    radioA.setChecked(true);
                    radioB.setChecked(false);
                    radioC.setChecked(false);
                    radioA.setTextColor(Color.WHITE);
                    radioB.setTextColor(Color.BLACK);
                    radioC.setTextColor(Color.BLACK);
                }
            });

            layoutB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SPUtils.put(activity.mContext, questionList.get(position).getId() + "", "B");
                    layoutA.setBackgroundResource(R.drawable.graysolid5);
                    layoutB.setBackgroundResource(R.drawable.bluesolid5);
                    layoutC.setBackgroundResource(R.drawable.graysolid5);
                    tvA.setTextColor(activity.getResources().getColor(R.color.whiteblack));
                    tvB.setTextColor(activity.getResources().getColor(R.color.black));
                    tvC.setTextColor(activity.getResources().getColor(R.color.whiteblack));
                    radioB.setChecked(true);
                    radioA.setChecked(false);
                    radioC.setChecked(false);
                    radioA.setTextColor(Color.BLACK);
                    radioB.setTextColor(Color.WHITE);
                    radioC.setTextColor(Color.BLACK);
                }
            });
            layoutC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SPUtils.put(activity.mContext, questionList.get(position).getId() + "", "C");
                    layoutA.setBackgroundResource(R.drawable.graysolid5);
                    layoutB.setBackgroundResource(R.drawable.graysolid5);
                    layoutC.setBackgroundResource(R.drawable.bluesolid5);
                    tvA.setTextColor(activity.getResources().getColor(R.color.whiteblack));
                    tvB.setTextColor(activity.getResources().getColor(R.color.whiteblack));
                    tvC.setTextColor(activity.getResources().getColor(R.color.black));
                    radioC.setChecked(true);
                    radioB.setChecked(false);
                    radioA.setChecked(false);
                    radioA.setTextColor(Color.BLACK);
                    radioB.setTextColor(Color.BLACK);
                    radioC.setTextColor(Color.WHITE);
                }
            });
            return view;
        }
    }


    /**
     * The top-left back area asks for confirmation before leaving. The left button only closes the
     * dialog; the right one finishes the activity, releases the player and uploads the elapsed
     * study seconds.
     */
    @Override
    protected void setData() {
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MakeSureDialog makeSureDialog = new MakeSureDialog(mActivity);
                makeSureDialog.setTitleText("你尚未提交答案，你确定离开?");
                makeSureDialog.setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        makeSureDialog.dismiss();
                    }
                });
                makeSureDialog.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        makeSureDialog.dismiss();
                        App.finishActivity(SenceAnswerActivity.class);
                        finish();
                        cb_voice.setChecked(false);
                        // The player is stopped and released here, and the field is nulled so the
                        // checks elsewhere treat audio as gone.
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        // Both stamps go through the same pattern, so the precision is whole
                        // seconds. For example, a start of 10:00:00 and a leave at 10:02:30 give
                        // 150000 ms, uploaded as 150. A missing stamp defaults to now and gives 0.
                        try {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String d1 = format.format(new Date());
                            String d2 = (String) SPUtils.get(mContext, "studytime", format.format(new Date()));
                            Date date1 = format.parse(d1);
                            Date date2 = format.parse(d2);
                            studyDuration = date1.getTime() - date2.getTime();
                            uploadStudyTime(studyDuration / 1000);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                });
                makeSureDialog.show();
            }
        });
    }

    /**
     * Milliseconds between the saved start stamp and the moment of leaving; divided by 1000 before
     * upload.
     */
    long studyDuration = 0;

    /**
     * Posts the seconds with the stored userId as the token. On success the start stamp moves to
     * now, so a later upload counts only new time. A failed response that needs login sends the
     * user to the login screen.
     */
    private void uploadStudyTime(final long secondsTime) {

        OkHttpUtils
                .post()
                .url("https://www.learning.example/user/User/setusetime")
                .addParams("usetime", secondsTime + "")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<BaseResBean>() {
                    @Override
                    public void onResponse(BaseResBean response, int id) {
                        hintProgressDialog();
                        if (response.getCode() == 1) {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // The start stamp is reset only after the server accepts the time, so
                            // a failed upload keeps the old start.
                            SPUtils.put(mContext, "studytime", format.format(new Date()));
                        } else {
                            if (response.isNeedLogin()) {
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

    /**
     * A back-key press shows the same confirm dialog as the back arrow instead of being passed to
     * super, so the default back action does not run on it. Every other key event goes through
     * unchanged.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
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
                    App.finishActivity(SenceAnswerActivity.class);
                    finish();
                    cb_voice.setChecked(false);
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    try {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String d1 = format.format(new Date());
                        String d2 = (String) SPUtils.get(mContext, "studytime", format.format(new Date()));
                        Date date1 = format.parse(d1);
                        Date date2 = format.parse(d2);
                        // Same elapsed-seconds computation and upload as the back-arrow path.
                        studyDuration = date1.getTime() - date2.getTime();
                        uploadStudyTime(studyDuration / 1000);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.show();
        } else {
            return super.dispatchKeyEvent(event);
        }
        return false;
    }


    //语音播放开关
    @OnCheckedChanged
    void onVoiceCheckedChanged(CompoundButton checkedView, boolean isChecked) {
        // When checked, it swaps in the animated play background, starts the animation and plays
        // audioUrl from playPosition. When unchecked, it saves the position, stops the progress
        // loop, restores the idle icon and releases the player, so the next check builds a fresh
        // one.
        if (isChecked) {
            cb_voice.setBackgroundResource(R.drawable.button_everyday_luyin_play);
            voiceAnimation = (AnimationDrawable) cb_voice.getBackground();
            voiceAnimation.start();

            playAudio(audioUrl);

        } else {
            playPosition = mediaPlayer.getCurrentPosition();
            progressThread = null;
            playing = false;
            // The idle background replaces the animated one before the animation is reset below.
            cb_voice.setBackgroundResource(R.drawable.tyy);
            if (mediaPlayer != null) {
                voiceAnimation.stop();
                voiceAnimation.selectDrawable(0);
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    /**
     * When the activity is no longer visible, audio stops and the voice switch and its animation
     * return to the idle look.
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

    /**
     * Formats numbers with at most two decimals, e.g. 3.14159 gives "3.14" and 2.0 gives "2".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.##");

    /**
     * Unregisters the screen listener created in initData and releases any player still held.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.i("activity被销毁");
        screenListener.unregisterListener();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * tv_next and tv_preview move through questionIds. Both first uncheck the voice box, stop
     * current audio and reset playPosition, so the new group plays from its start.
     */
    @Override
    @OnClick
    public void setOnclick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                cb_voice.setChecked(false);
                playPosition = 0;
                // Step forward. Past the last id, e.g. from 5 of 5 to 6, the index is clamped back
                // to 5 and RecordAudioActivity opens with the paper id, the random-paper details,
                // the name and the mode.
                currentIndex = currentIndex + 1;
                // Leaving the first question switches the previous button to its active style.
                setBackgoundRes(R.id.tv_preview, R.drawable.timu_select2);
                setImageRes(R.id.iv_preview, R.drawable.raw_left_white);
                if (mediaPlayer != null) {
                    voiceAnimation.stop();
                    voiceAnimation.selectDrawable(0);
                    mediaPlayer.stop();
                }
                if (questionIds != null) {
                    if (currentIndex > questionIds.length) {
                        currentIndex = questionIds.length;
                        Bundle bundle = new Bundle();
                        bundle.putString("shijuanid", paperId);
                        bundle.putSerializable("suijiTest", paperDetail);
                        bundle.putString("shijuanName", paperName);
                        bundle.putString("test_type", testType);
                        startActivity(RecordAudioActivity.class, bundle);
                        return;
                    }

                    // Otherwise update the counter, e.g. "3/5题", and load that group.
                    setText(R.id.img_right, currentIndex + "/" + questionIds.length + "题");

                    loadQuestion(questionIds[currentIndex - 1], 1, testType);
                }

                // currentIndex is at least 1 whenever this line is reached, so the previous button
                // is shown after every forward step that loads a question.
                if (currentIndex > 0) {
                    setViewVisiable(R.id.tv_preview, View.VISIBLE);
                    LogUtils.i("加减" + currentIndex);
                }
                break;
            case R.id.tv_preview:
                cb_voice.setChecked(false);
                playPosition = 0;

                // Stops the old track and drops the reference before the previous group is loaded.
                if (mediaPlayer != null) {
                    voiceAnimation.stop();
                    voiceAnimation.selectDrawable(0);
                    mediaPlayer.stop();
                    mediaPlayer = null;
                }
                // On the first question this stops here with a toast, so the index never drops
                // below 1.
                if (currentIndex == 1) {
                    showToast("已经是第一题了~");
                    return;
                }
                currentIndex = currentIndex - 1;
                // Back on the first question, the previous button returns to its blue
                // first-question style.
                if (currentIndex == 1) {
                    setBackgoundRes(R.id.tv_preview, R.drawable.bluesolid20);
                    setImageRes(R.id.iv_preview, R.drawable.raw_left_blue);
                }
                LogUtils.i("加减" + currentIndex);
                // Loads the group at the new position, e.g. index 2 requests questionIds[1].
                if (questionIds != null) {
                    setText(R.id.img_right, currentIndex + "/" + questionIds.length + "题");
                    loadQuestion(questionIds[currentIndex - 1], 1, testType);
                }
                break;
        }
    }
}
