/*
 * Shows one daily reading exercise, fetched by the id passed in the launching intent. The user can
 * play the reference audio, record and upload their own reading, replay that recording, tap words
 * in the text for a translation dialog, and share the exercise link. The int field playState
 * coordinates the three main toggles: 0 idle, 1 reference audio playing, 2 recording, 3 own
 * recording playing, and each toggle refuses to start while certain other states are active. A
 * single MediaPlayer field is shared by reference playback, own-recording playback and word
 * pronunciation, so each path creates a new player into it and releases it when it finishes or is
 * cancelled. After a successful upload the exercise is loaded again, so the scores, rank and radar
 * chart show the new attempt.
 */
package com.mirivex.ui.activity.eyeryday;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.mirivex.bean.request.EveryDayDetailBean;
import com.mirivex.bean.request.NewEnglishUploadBean;
import com.mirivex.bean.request.TranslationDataBean;
import com.mirivex.bean.request.UserInfoBean;
import com.mirivex.bean.res.BaseResBean;
import com.mirivex.permission.PermissionsChecker;
import com.mirivex.ui.activity.daka.CalendarDakaActivity;
import com.mirivex.utils.RecorderUtil;
import com.mirivex.utils.WxShareUtils;
import com.mirivex.weight.DakaSuccessDialog;
import com.mirivex.weight.MakeSureDialog;
import com.mirivex.weight.SelectWordTextView;
import com.mirivex.weight.TextJustification2;
import com.mirivex.weight.TranslationDialog;

import okhttp3.Call;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rorbin.q.radarview.RadarView;
import rorbin.q.radarview.RadarData;

/**
 * Overrides the BaseActivity hooks getLayoutId, initData and setData. It relies on inherited
 * members that are not defined here, such as mContext, mActivity, imageManager, showToast,
 * setText, setViewVisiable and the progress dialog helpers.
 */
public class EveryDayExerciseDetailsActivtiy extends BaseActivity {

    /**
     * Frame animations taken from the backgrounds of the record, reference, own-playback and
     * pronunciation toggles. voiceAnimation and playAnimation are only assigned when their toggle
     * first starts, which is why the shared reset code in the translation listener and onStop
     * checks them for null.
     */
    AnimationDrawable recordAnimation;
    AnimationDrawable voiceAnimation;
    AnimationDrawable playAnimation;
    AnimationDrawable translationAnimation;
    @BindView(R.id.iv_head) ImageView iv_head;
    @BindView(R.id.cb_voice) CheckBox cb_voice;
    /**
     * Declared as a CheckBox even though its name has an image prefix: checking it starts
     * recording, and unchecking it stops recording and uploads the file.
     */
    @BindView(R.id.iv_record) CheckBox iv_record;
    @BindView(R.id.cb_play) CheckBox cb_play;
    @BindView(R.id.ll_item) LinearLayout ll_item;
    @BindView(R.id.img_right)
    ImageView img_right;
    @BindView(R.id.radarView)
    RadarView radarView;
    @BindView(R.id.tv_english)
    SelectWordTextView tv_english;
    /**
     * Filled in setData before loadPracticeInfo is called, because the response callback uses its
     * width to justify the English text.
     */
    Point screenSize;
    /**
     * Share link taken from the exercise data. While it is empty, the share button only shows a
     * toast instead of opening the share dialog.
     */
    String webUrl = "";


    /**
     * audioUrl is the reference audio played by cb_voice. readUrl is only checked for emptiness
     * before cb_play plays the locally saved recording, so a missing server copy blocks replay
     * even when a local file exists.
     */
    String audioUrl = "";
    String readUrl = "";
    /**
     * 0 idle, 1 reference audio playing, 2 recording, 3 own recording playing. The translation
     * pronunciation path forces it back to 0 instead of getting its own value.
     */
    int playState = 0;
    private RecorderUtil recorder;
    /**
     * Folder under external storage that the recording and its saved path are built from.
     */
    private String recordFolder = "myvoice";
    /**
     * Static, so it holds the name of the latest recording across every instance of this activity.
     * startRecording writes it and the stop branch of the record toggle reads it back to build the
     * upload path.
     */
    public static String recordFileName = "";
    /**
     * The one player shared by every playback path. Whoever releases it must also set it to null,
     * because other code treats non-null as "a player exists".
     */
    MediaPlayer mediaPlayer;
    /**
     * Milliseconds into the reference audio where playback was paused. It is applied in
     * playAudio's prepared callback and reset to 0 when the clip completes.
     */
    int seekPosition = 0;
    /**
     * Exercise id read from the "infoid" intent extra. It is sent with the detail, word-add and
     * upload requests, and it forms part of the key for the saved recording path.
     */
    String infoId = "";
    /**
     * Null until loadPracticeInfo succeeds, which is why the share handlers fall back to empty
     * title and content.
     */
    EveryDayDetailBean.DataBean exerciseData;
    /**
     * Created on the first successful lookup and then reused, so its views and listeners are
     * rebound on every lookup.
     */
    TranslationDialog translationDialog;
    /**
     * Counts the extra plays left for the pronunciation clip. It starts at 1 and is reset to 1
     * whenever pronunciation is started, stopped or finished.
     */
    int repeatCount = 1;

    /**
     * Posts the token stored under the "userId" preference key and loads the returned avatar into
     * iv_head as a circle. On a non-1 code it only sends the user to login when the response asks
     * for it, and other failures are ignored.
     */
    private void loadUserInfo() {
        OkHttpUtils.post()
                .url("https://www.app-server.example/user/User/get_userinfo")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<UserInfoBean>() {
                    @Override
                    public void onResponse(UserInfoBean response, int id) {
                        // Hides any progress dialog that is still showing, then handles the
                        // result.
                        hintProgressDialog();
                        if (response.getCode() == 1) {
                            if (response.getData() != null) {
                                imageManager.loadCircleImage(response.getData().getAvatar(), iv_head);
                            }
                        } else {
                            if (response.isNeedLogin()) {
                                App.getInstance().goToLogin(mContext);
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
     * Builds a fresh player for the given url into the shared field and prepares it
     * asynchronously, so the call returns before any sound starts. When setDataSource or another
     * setup step throws, a toast is shown and the toggle's state is left for the caller to handle.
     */
    private void playAudio(String url1) {

        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(url1);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();   // prepare自动的
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // The field is checked rather than the callback argument, because unchecking
                    // cb_voice can release the player and null the field before preparation
                    // finishes.
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                        // Example: unchecking at 12000 ms stores 12000 in seekPosition, so the
                        // next play starts and jumps straight to 12 seconds.
                        mediaPlayer.seekTo(seekPosition);  //seekPosition就是暂停或者播放结束后所在的位置
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    // Unchecking runs the cb_voice listener, which stores the end position in
                    // seekPosition and releases the player. Resetting seekPosition to 0 after that
                    // call is what makes the next play start from the beginning.
                    cb_voice.setChecked(false);
                    seekPosition = 0;
                    playState = 0;
                    voiceAnimation.stop();
                    voiceAnimation.selectDrawable(0);
                    cb_voice.setBackgroundResource(R.drawable.tyy);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            showToast("播放失败");
        }
    }


    /**
     * Uses the current time in milliseconds as the file name, so each take gets a new file instead
     * of overwriting the previous one.
     */
    private void startRecording() {
        recordFileName = String.valueOf(System.currentTimeMillis());
        recorder = new RecorderUtil(recordFolder, recordFileName);
        recorder.startRecording();
    }

    /**
     * Only the recorder made by the last startRecording call is stopped.
     */
    private void stopRecording() {
        if (recordFileName != null) {
            recorder.stopRecording();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_everyday_details;
    }

    //添加到生词本
    final void addWord(String word) {
        showProgressDialog("正在加载");
        OkHttpUtils.post()
                .url("https://www.app-server.example/portal/port/add_baidu_word_by_pid")
                .addParams("word", word)
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("pid", infoId)
                .id(2)
                .build()
                .execute(new GenericsCallback<BaseResBean>() {
                    @Override
                    public void onResponse(BaseResBean response, int id) {
                        hintProgressDialog();
                        showToast(response.getMsg());
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }
                });
    }

    /**
     * Looks up the tapped word. On code 1 it fills and shows the translation dialog, on code 0 it
     * shows the server message, and any other code is silently dropped.
     */
    private void translateWord(String word) {
        showProgressDialog("正在查询..");
        OkHttpUtils.post()
                .url("https://www.app-server.example/portal/port/baidu_fanyi_word")
                .addParams("word", word)
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<TranslationDataBean>() {
                    @Override
                    public void onResponse(TranslationDataBean response, int id) {
                        hintProgressDialog();
                        if (response.getCode() == 1) {
                            TranslationDataBean.DataBean dataBean = response.getData();
                            // The dialog is built only once. Every listener below is set again on
                            // each lookup, so the handlers capture the current word and
                            // pronunciation url.
                            if (translationDialog == null) {
                                translationDialog = new TranslationDialog(mActivity);
                            }
                            GridView gridView = translationDialog.findViewById(R.id.grid_example_list);
                            TextView tv_copy = translationDialog.findViewById(R.id.tv_copy);
                            tv_copy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Copies the word itself, not its translation, to the system
                                    // clipboard.
                                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    cmb.setPrimaryClip(ClipData.newPlainText("Label", word));
                                    translationDialog.dismiss();
                                }
                            });
                            CheckBox iv_play = translationDialog.findViewById(R.id.iv_play);
                            // Not cancelable, so the dialog is closed only through the cancel,
                            // copy or add-word buttons.
                            translationDialog.setCancelable(false);

                            ImageView iv_cancel = translationDialog.findViewById(R.id.iv_cancel);
                            // Closing also releases the shared player, which stops a pronunciation
                            // clip that is still playing.
                            iv_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    translationDialog.dismiss();
                                    if (mediaPlayer != null) {
                                        mediaPlayer.stop();
                                        mediaPlayer.release();
                                        mediaPlayer = null;
                                    }
                                }
                            });


                            // The pronunciation toggle's background must be an AnimationDrawable
                            // for this cast to succeed.
                            translationAnimation = (AnimationDrawable) iv_play.getBackground();
                            final String url = dataBean.getUrl();
                            iv_play.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                    if (b) {

                                        // With no pronunciation url, the toggle flips straight
                                        // back and nothing is played.
                                        if (url.equals("")) {
                                            iv_play.setChecked(false);
                                            return;
                                        } else {

                                            try {
                                                //由于下面轮询读了几次   所以要将其清空 让他重新轮询
                                                repeatCount = 1;
                                                try {
                                                    translationAnimation.start();
                                                    // Stops the reference and own-recording toggles and
                                                    // their animations, so only the pronunciation shows
                                                    // as playing. When a toggle was checked, unchecking
                                                    // it runs its listener, which can release the player
                                                    // it owned before mediaPlayer is replaced below.
                                                    playState = 0;
                                                    cb_voice.setChecked(false);
                                                    cb_play.setChecked(false);
                                                    if (voiceAnimation != null) {
                                                        cb_voice.setBackgroundResource(R.drawable.tyy);
                                                        if (voiceAnimation.isRunning()) {
                                                            voiceAnimation.stop();
                                                        }
                                                    }
                                                    if (playAnimation != null) {
                                                        cb_play.setBackgroundResource(R.drawable.ly3);
                                                        if (playAnimation.isRunning()) {
                                                            playAnimation.stop();
                                                        }
                                                    }

                                                    // Overwrites the shared field, so from here on the
                                                    // reference and own-recording paths see this
                                                    // pronunciation player.
                                                    mediaPlayer = new MediaPlayer();
                                                    mediaPlayer.setDataSource(url);
                                                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                                                    mediaPlayer.prepareAsync();   // prepare自动的
                                                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                                        @Override
                                                        public void onPrepared(MediaPlayer player) {
                                                            // Starts as soon as preparation finishes. Unlike
                                                            // playAudio, there is no seek, so each pronunciation
                                                            // starts at the beginning.
                                                            mediaPlayer.start();
                                                        }
                                                    });
                                                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                        @Override
                                                        public void onCompletion(MediaPlayer player) {

                                                            // the clip is played one extra time before playback ends
                                                            if (repeatCount == 1) {
                                                                if (mediaPlayer != null) {
                                                                    mediaPlayer.start();
                                                                }
                                                                repeatCount--;
                                                            } else if (repeatCount == 0) {
                                                                repeatCount = 1;
                                                                // Unchecking here runs the else branch of this
                                                                // listener as well, but by then the player is
                                                                // released only once, because the field is nulled.
                                                                iv_play.setEnabled(true);
                                                                iv_play.setChecked(false);
                                                                translationAnimation.stop();
                                                                translationAnimation.selectDrawable(0);
                                                                try {
                                                                    if (mediaPlayer != null) {
                                                                        if (mediaPlayer.isPlaying()) {
                                                                            mediaPlayer.stop();
                                                                        }
                                                                        mediaPlayer.release();
                                                                        mediaPlayer = null;
                                                                    }
                                                                } catch (IllegalStateException ignored) {
                                                                }
                                                            }
                                                        }
                                                    });
                                                } catch (Exception e) {
                                                    // When setup fails, a toast is shown and the other
                                                    // two toggles and their animations are reset again,
                                                    // so no control is left looking active.
                                                    e.printStackTrace();
                                                    showToast("播放失败");

                                                    cb_voice.setChecked(false);
                                                    cb_play.setChecked(false);
                                                    if (voiceAnimation != null) {
                                                        cb_voice.setBackgroundResource(R.drawable.tyy);
                                                        if (voiceAnimation.isRunning()) {
                                                            voiceAnimation.stop();
                                                        }
                                                    }
                                                    if (playAnimation != null) {
                                                        cb_play.setBackgroundResource(R.drawable.ly3);
                                                        if (playAnimation.isRunning()) {
                                                            playAnimation.stop();
                                                        }
                                                    }
                                                }

                                                translationAnimation.start();
                                            } catch (IllegalStateException ignored) {
                                            }
                                        }
                                    } else {
                                        // Stopping by hand resets the repeat count, so the next
                                        // tap again plays the clip twice. It also returns the
                                        // animation to its first frame.
                                        repeatCount = 1;
                                        try {
                                            if (mediaPlayer != null) {
                                                if (mediaPlayer.isPlaying()) {
                                                    mediaPlayer.stop();
                                                }
                                                mediaPlayer.release();
                                                mediaPlayer = null;
                                            }
                                        } catch (IllegalStateException ignored) {
                                        }
                                        translationAnimation.stop();
                                        translationAnimation.selectDrawable(0);
                                    }
                                }
                            });
                            // Example sentences come from the same response. The grid shows each
                            // entry's translation and example text in one recycled row.
                            final List<TranslationDataBean.DataBean.ExampleList> example = dataBean.getExample();
                            BaseAdapter adapter = new BaseAdapter() {
                                @Override
                                public int getCount() {
                                    return example.size();
                                }

                                @Override
                                public Object getItem(int i) {
                                    return example.get(i);
                                }

                                @Override
                                public long getItemId(int i) {
                                    return i;
                                }

                                @Override
                                public View getView(int i, View view, ViewGroup viewGroup) {
                                    // Inflates only when there is no recycled view, then
                                    // overwrites both texts, so a reused row never shows stale
                                    // content.
                                    if (view == null) {
                                        view = LayoutInflater.from(mContext).inflate(R.layout.item_mingpian_example, viewGroup, false);
                                    }
                                    TextView tv_tran = view.findViewById(R.id.tv_tran);
                                    TextView tv_ex = view.findViewById(R.id.tv_ex);
                                    tv_tran.setText(example.get(i).getTran());
                                    tv_ex.setText(example.get(i).getEx());
                                    return view;
                                }
                            };
                            gridView.setAdapter(adapter);
                            translationDialog.setWord(dataBean.getWord());
                            translationDialog.setContent(dataBean.getContent());
                            translationDialog.setSymbol(dataBean.getSymbol());
                            // The response can arrive after the activity has been destroyed, and
                            // showing a dialog for a destroyed activity fails, so the dialog stays
                            // hidden in that case.
                            if (!mActivity.isDestroyed()) {
                                translationDialog.show();
                            }
                            TextView tv_addWord = translationDialog.findViewById(R.id.tv_addWord);
                            tv_addWord.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Sends the word that was tapped, not the word echoed by the
                                    // server, and closes the dialog without waiting for the
                                    // result.
                                    addWord(word);
                                    translationDialog.dismiss();
                                }
                            });


                        } else if (response.getCode() == 0) {
                            showToast(response.getMsg());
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
     * Fetches the exercise by id and fills the title, texts, audio urls, comment, name, count and
     * rank. It is called from setData and again after each successful upload.
     */
    private void loadPracticeInfo(String infoId) {
        OkHttpUtils.post()
                .url("https://www.app-server.example/portal/practice/info")
                .addParams("id", infoId)
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<EveryDayDetailBean>() {
                    @Override
                    public void onResponse(EveryDayDetailBean response, int id) {
                        hintProgressDialog();
                        if (response.getCode() == 1) {
                            exerciseData = response.getData();
                            setText(R.id.tv_title, exerciseData.getTitle());
                            setText(R.id.tv_english, exerciseData.getContent());
                            setText(R.id.tv_chinese, exerciseData.getC_content());
                            // These urls are only set here, so the reference and replay toggles
                            // have nothing to play until this response arrives.
                            audioUrl = exerciseData.getUrl();
                            readUrl = exerciseData.getRead_url();
                            setText(R.id.tv_returnContent, exerciseData.getPjcontent());
                            setText(R.id.tv_name, exerciseData.getUsername());
                            setText(R.id.tv_num, exerciseData.getCanyunum());
                            setText(R.id.tv_mingci, exerciseData.getMingci());

                            webUrl = exerciseData.getWeb_url();


                            // The radar chart, rank row, share button and "record again" label are
                            // only shown when getUid() is positive. Otherwise they keep their
                            // layout defaults.
                            if (exerciseData.getUid() > 0) {
                                radarView.setVisibility(View.VISIBLE);
                                setViewVisiable(R.id.ll_mingci, View.VISIBLE);
                                img_right.setVisibility(View.VISIBLE);
                                setText(R.id.tv_luyin, "点击重新录音");
                                // Worked example: for scores {90, 80, 70, 60, 50}, tv1 shows 70,
                                // tv2 shows 60, tv3 shows 80, tv4 shows 50 and tv_fenshu shows 90.
                                // Index 0 is the total and indexes 1 to 4 feed the chart.
                                if (exerciseData.getScorestring().length == 5) {
                                    setText(R.id.tv2, exerciseData.getScorestring()[3] + "");
                                    setText(R.id.tv3, exerciseData.getScorestring()[1] + "");
                                    setText(R.id.tv1, exerciseData.getScorestring()[2] + "");
                                    setText(R.id.tv4, exerciseData.getScorestring()[4] + "");

                                    List<Float> datas = new ArrayList<Float>();
                                    // Values go in the order [2], [3], [1], [4], matching tv1 to
                                    // tv4 and the four vertex labels set in initData. Appending ""
                                    // turns each element into a string, so parseFloat gets a
                                    // string whatever the element type is.
                                    Collections.addAll(datas, Float.parseFloat(exerciseData.getScorestring()[2] + ""), Float.parseFloat(exerciseData.getScorestring()[3] + ""),
                                            Float.parseFloat(exerciseData.getScorestring()[1] + ""), Float.parseFloat(exerciseData.getScorestring()[4] + ""));

                                    RadarData rv = new RadarData(datas);
                                    rv.setColor(getResources().getColor(R.color.moren));
                                    // Clearing first means a reload after upload replaces the
                                    // polygon instead of drawing a second one on top.
                                    radarView.clearRadarData();
                                    radarView.addData(rv);
                                    setText(R.id.tv_fenshu, exerciseData.getScorestring()[0] + "");
                                }
                            }
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ll_item.getLayoutParams();
                            //调用这个方法才能使文本两边拉伸
                            TextJustification2.justify(tv_english, screenSize.x - layoutParams.leftMargin - layoutParams.rightMargin - tv_english.getPaddingLeft() - tv_english.getPaddingRight());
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
     * Sets up the share button, word tapping and the radar labels, then loads the avatar.
     */
    @Override
    protected void initData() {
        img_right.setImageResource(R.drawable.share_black);
        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a share link, the dialog is never built.
                if (webUrl.equals("")) {
                    showToast("该段不支持分享");
                    return;
                }
                // The same dialog offers two targets. The left button passes 0 and the right
                // button passes 1 as the last share argument, and everything else is identical.
                final MakeSureDialog dialog = new MakeSureDialog(mActivity);
                dialog.show();
                dialog.setHeaderText("分享");
                // Hides the dialog's title view, leaving only the header text.
                dialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
                dialog.setLeftText("分享给朋友");
                dialog.setRightText("分享到朋友圈");
                dialog.setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        //本地logo详情页面分享使用
                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.applogo);
                        WxShareUtils.shareWebpageToWx(mContext,"YOUR_WX_APP_ID",webUrl,exerciseData!=null?exerciseData.getTitle():"",exerciseData!=null?exerciseData.getContent():"",bmp,0);

                    }
                });
                dialog.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.applogo);
                        WxShareUtils.shareWebpageToWx(mContext,"YOUR_WX_APP_ID",webUrl,exerciseData!=null?exerciseData.getTitle():"",exerciseData!=null?exerciseData.getContent():"",bmp,1);
                    }
                });
            }
        });
        // Every tapped word goes straight to a server lookup; nothing is cached between taps.
        tv_english.setOnClickWordListener(new SelectWordTextView.OnClickWordListener() {
            @Override
            public void onClickWord(String word) {
                translateWord(word);
            }
        });
        radarView.setEmptyHint("无数据");

        List<String> vertex = new ArrayList<String>();
        // The labels are set in the same order as the chart values added in loadPracticeInfo.
        Collections.addAll(vertex, "完整性", "准确性", "流利性", "韵律感");
        radarView.setVertexText(vertex);

        loadUserInfo();
    }

    @Override
    protected void setData() {
        // May be null if the intent has no "infoid" extra, and it is used as-is in every request
        // and preference key.
        infoId = getIntent().getStringExtra("infoid");

        // Screen size must be ready before the detail response arrives, so it is measured before
        // loadPracticeInfo is called.
        screenSize = new Point();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        display.getSize(screenSize);
        loadPracticeInfo(infoId);
        cb_voice.setBackgroundResource(R.drawable.tyy);
        // Reference audio toggle: checking it starts playback from seekPosition, and unchecking it
        // saves the position and releases the player.
        cb_voice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {

                    // Refused while recording or while the user's own recording plays. The toggle
                    // is flipped back, which runs the else branch below.
                    if (playState == 2) {
                        showToast("正在录音");
                        cb_voice.setChecked(false);
                        return;
                    }

                    if (playState == 3) {
                        showToast("正在播放录音");
                        cb_voice.setChecked(false);
                        return;
                    }
                    //设置图片
                    cb_voice.setBackgroundResource(R.drawable.button_everyday_luyin_play);
                    voiceAnimation = (AnimationDrawable) cb_voice.getBackground();
                    playState = 1;
                    voiceAnimation.start();
                    playAudio(audioUrl);
                } else {

                    // Saves the position before release, so the next check resumes where playback
                    // stopped.
                    if (mediaPlayer != null) {
                        seekPosition = mediaPlayer.getCurrentPosition();
                    }
                    playState = 0;
                    cb_voice.setBackgroundResource(R.drawable.tyy);
                    // The animation reset sits inside the player check, so when no player exists
                    // only the background is changed.
                    if (mediaPlayer != null) {
                        voiceAnimation.stop();
                        voiceAnimation.selectDrawable(0);
                        mediaPlayer.stop();//停止播放
                        mediaPlayer.release();//释放资源
                        mediaPlayer = null;
                    }
                }

            }
        });


        // Recording toggle. Every change first checks the microphone permission. Without it, the
        // permission is requested with request code 1 and the toggle is flipped back, so no
        // recording starts.
        iv_record.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PermissionsChecker mPermissionsChecker = new PermissionsChecker(mContext);
                boolean isLacksPermission = mPermissionsChecker.lacksAnyPermission(Manifest.permission.RECORD_AUDIO);
                if (isLacksPermission) {
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                    iv_record.setChecked(false);
                } else {


                    // Recording is refused while any playback state owns the player.
                    if (playState == 3) {
                        showToast("正在播放录音");
                        iv_record.setChecked(false);
                        return;
                    }

                    if (playState == 1) {
                        showToast("正在播放原音");
                        iv_record.setChecked(false);
                        return;
                    }

                    if (b) {
                        // The animation is taken from the toggle's current background each time
                        // recording starts.
                        recordAnimation = (AnimationDrawable) iv_record.getBackground();
                        playState = 2;
                        recordAnimation.start();
                        startRecording();
                    } else {
                        // Stopping runs the whole submit flow: the file is closed, the animation
                        // is reset, the path is saved and the file is uploaded.
                        stopRecording();
                        playState = 0;
                        iv_record.setChecked(false);
                        recordAnimation.stop();
                        recordAnimation.selectDrawable(0);
                        Map<String, File> files = new HashMap<>();
                        // The upload part is named with a fresh timestamp. The file path is built
                        // from the same folder and recordFileName passed to RecorderUtil, with
                        // ".amr" appended.
                        files.put(System.currentTimeMillis() + ".amr", new File(Environment.getExternalStorageDirectory(), recordFolder + "/" + recordFileName + ".amr"));
                        // The absolute path is stored per exercise for cb_play to replay. For
                        // example, infoId "15" gives the key "everyday15", and a later take
                        // overwrites it.
                        SPUtils.put(mContext, "everyday" + infoId, Environment.getExternalStorageDirectory() + "/" + recordFolder + "/" + recordFileName + ".amr");
                        showProgressDialog("正在提交");
                        OkHttpUtils.post()
                                .url("https://www.app-server.example/portal/practice/recording")
                                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                                .addParams("id", infoId)
                                .files("file", files)
                                .build()
                                .execute(new GenericsCallback<NewEnglishUploadBean>() {
                                    @Override
                                    public void onResponse(NewEnglishUploadBean response, int id) {
                                        hintProgressDialog();
                                        showToast(response.getMsg());
                                        // The server message is shown for any code, but the score
                                        // and rank views are only revealed on code 1.
                                        if (response.getCode() == 1) {
                                            setViewVisiable(R.id.ll_score, View.VISIBLE);
                                            setViewVisiable(R.id.ll_mingci, View.VISIBLE);
                                            img_right.setVisibility(View.VISIBLE);
                                            setText(R.id.tv_luyin, "点击重新录音");
                                            NewEnglishUploadBean.DataBean data = response.getData();
                                            //开始打卡
                                            if (data.getMark() == 1) {
                                                DakaSuccessDialog dakaSuccessDialog = new DakaSuccessDialog(mActivity);
                                                dakaSuccessDialog.show();
                                                dakaSuccessDialog.setCancelable(false);
                                                dakaSuccessDialog.setDayCount("" + data.getDaynum());
                                                dakaSuccessDialog.setCalendarClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        startActivity(CalendarDakaActivity.class);
                                                    }
                                                });
                                                dakaSuccessDialog.setCloseClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        dakaSuccessDialog.dismiss();
                                                    }
                                                });
                                            }
                                            // Loads the exercise again, so the new scores and
                                            // chart replace the old ones.
                                            loadPracticeInfo(infoId);
                                            //获取排行榜信息


                                        }
                                    }

                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        showToast("提交失败,请重试");
                                        hintProgressDialog();
                                    }
                                });


                    }
                }
            }
        });

        cb_play.setBackgroundResource(R.drawable.ly3);
        // Own-recording toggle: it plays the locally saved file for this exercise, not readUrl.
        cb_play.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Refused while recording or while the reference audio plays.
                if (playState == 2) {
                    showToast("正在录音");
                    cb_play.setChecked(false);
                    return;
                }
                if (playState == 1) {
                    showToast("正在播放原音");
                    cb_play.setChecked(false);
                    return;
                }

                // The server must report a recording in readUrl before local playback is allowed.
                if (TextUtils.isEmpty(readUrl)) {
                    showToast("暂无录音");
                    cb_play.setChecked(false);
                    return;
                } else {

                    if (b) {
                        // Reads the path saved by the upload step. When nothing is stored for this
                        // exercise, a toast is shown and nothing plays.
                        String url = (String) SPUtils.get(mContext, "everyday" + infoId, "");
                        if (url.equals("")) {
                            showToast("暂无录音");
                            return;
                        }
                        // Set before the player is prepared, so the other toggles refuse to start
                        // while this file loads.
                        playState = 3;
                        cb_play.setBackgroundResource(R.drawable.button_everyday_play);
                        playAnimation = (AnimationDrawable) cb_play.getBackground();
                        playAnimation.start();
                        try {
                            mediaPlayer = new MediaPlayer();
                            mediaPlayer.setDataSource(url);
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                            mediaPlayer.prepareAsync();   // prepare自动的
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer player) {
                                    mediaPlayer.start();
                                }
                            });
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer player) {
                                    // Completion resets the state, animation and background
                                    // together. Unchecking also runs the else branch of this
                                    // listener, which releases the player.
                                    cb_play.setChecked(false);
                                    playState = 0;
                                    playAnimation.stop();
                                    playAnimation.selectDrawable(0);
                                    cb_play.setBackgroundResource(R.drawable.ly3);
                                }
                            });

                        } catch (Exception e) {
                            // When setup fails, the partly built player is released and the toggle
                            // returns to idle.
                            e.printStackTrace();
                            showToast("播放失败");
                            playState = 0;
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                            playAnimation.stop();
                            playAnimation.selectDrawable(0);
                            cb_play.setBackgroundResource(R.drawable.ly3);
                            cb_play.setChecked(false);
                        }


                    } else {
                        // Stopping releases the shared player, whichever path created it, and
                        // restores the idle background.
                        cb_play.setChecked(false);
                        playState = 0;
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                            cb_play.setBackgroundResource(R.drawable.ly3);                        }
                    }
                }
            }


        });
    }

    /**
     * Final cleanup: a player that is still held is stopped and released, so it does not outlive
     * the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.i("activity被销毁");
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    /**
     * Leaving the screen stops any active player and returns both toggles and their animations to
     * idle. The player is kept in the field, and onDestroy releases it later.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            playState = 0;
            cb_voice.setChecked(false);
            cb_play.setChecked(false);
            if(voiceAnimation!=null){
                cb_voice.setBackgroundResource(R.drawable.tyy);
                if(voiceAnimation.isRunning()){
                    voiceAnimation.stop();
                }
            }
            if(playAnimation!=null){
                cb_play.setBackgroundResource(R.drawable.ly3);
                if(playAnimation.isRunning()){
                    playAnimation.stop();
                }
            }
        }
    }
}
