/*
 * Shows one chapter of a book as word-tappable text, streams that chapter's audio, and lets the
 * reader change chapter, font size, skin and screen brightness. initData reads the chapter id,
 * title, index, cover image and book id from the launching intent. It then starts
 * loadChapterContent and sets up two drawer lists, which loadChapterList and loadWordList fill.
 * Playback is shared by the on-page play button, the bottom player popup and a Mythred thread that
 * polls the MediaPlayer once a second; they coordinate through isPlaying, the static playPosition
 * and the mediaPlayer field, which is released whenever a new chapter loads. Reading time is
 * measured from a "studytime" timestamp saved at start-up and is posted by uploadStudyTime when
 * the user leaves, whose callbacks then finish the activity.
 */
package com.mirivex.ui.activity.shangxi;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridarex.library.Adapter.recycleAdapter.RCommonAdapter;
import com.bridarex.library.Adapter.recycleAdapter.RMultiItemTypeAdapter;
import com.bridarex.library.Adapter.recycleAdapter.base.ViewHolder;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.LogUtils;
import com.bridarex.library.Utils.SPUtils;
import com.bridarex.library.View.LrRecycleview.interfaces.OnLoadMoreListener;
import com.bridarex.library.View.LrRecycleview.interfaces.OnRefreshListener;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerViewAdapter;
import com.bridarex.library.View.Popuwindow.BasePopuWindow;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.MingpianWordListBean;
import com.mirivex.bean.request.UpdatestydyTimeBean;
import com.mirivex.bean.request.ZhangjieDetailsBean;
import com.mirivex.bean.request.ZhangjieList;
import com.mirivex.bean.res.BaseResBean;
import com.mirivex.ui.activity.daka.CalendarDakaActivity;
import com.mirivex.utils.ScreenUtils;
import com.mirivex.weight.FontSliderBar;
import com.mirivex.weight.SelectWordTextView;
import com.mirivex.weight.StudySuccessDialog;
import com.mirivex.weight.TextJustification;
import com.mirivex.weight.TranslationDialog;

import okhttp3.Call;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ZhangjieContentDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_english)
    SelectWordTextView tv_english;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @BindView(R.id.drawer_gridview_mulu)
    LRecyclerView drawer_gridview_mulu;
    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.drawer_gridview_word)
    LRecyclerView drawer_gridview_word;
    @BindView(R.id.tv_mulu)
    TextView tv_mulu;
    @BindView(R.id.tv_words)
    TextView tv_words;
    @BindView(R.id.img_right)
    ImageView img_right;
    @BindView(R.id.img_left)
    ImageView img_left;
    @BindView(R.id.tv_listen)
    TextView tv_listen;
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.tv_menu_title)
    TextView tv_menu_title;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.iv_drawer_image)
    ImageView iv_drawer_image;
    @BindView(R.id.sv_content)
    ScrollView sv_content;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Adapter for the chapter (table of contents) drawer list; its rows read the item's isckeck
     * flag, and "1" marks the row currently chosen.
     */
    private RCommonAdapter<ZhangjieList.DataBean.DataBeanBeanItem> muluAdapter;
    private RCommonAdapter<MingpianWordListBean.DataBean.WordAll> wordAdapter;
    AnimationDrawable frameAnimation;
    Animation rotateAnimation;
    /**
     * The one player used for playback; null means the next play press builds a fresh MediaPlayer
     * from audioUrl and prepares it asynchronously.
     */
    MediaPlayer mediaPlayer, secondPlayer;
    ImageView playButton;  //ImageView类型的播放按钮
    /**
     * Records that the user asked for playback, not that audio is sounding: it turns true before
     * preparation finishes, Mythred's loop exits once it is false, and the delayed completion
     * reset skips its work if it has turned true again.
     */
    Boolean isPlaying = false;   //用来判别音频是否在播放
    int duration = 0;      //音频时长
    /**
     * Last formatted time string; onPrepared writes the total length here, then Mythred overwrites
     * it each second with the current position before posting it to the popup label.
     */
    String timeText = "";  //音频时间进度文字
    int durationSeconds = 0; //音频时长秒数
    /**
     * Playback position in milliseconds. The popup seek bar listener copies every progress change
     * into it, onDestroy and the read-aloud button save it under "fid" plus the chapter id,
     * initData reads it back, and each new Mythred seeks the player there first. Being static, it
     * keeps its value across instances of this activity within one process.
     */
    static int playPosition;   //文件播放进度
    /**
     * Created at field initialisation on the main thread, so runnables posted here, such as the
     * two-second completion reset, run on the UI thread.
     */
    Handler handler = new Handler();
    /**
     * Id of the chapter on screen; it forms the preference key for the saved audio position and is
     * sent with the word and content requests.
     */
    String currentFid = "";
    /**
     * Holds only a reference to the running progress thread; setting it to null does not stop the
     * thread, which ends through isPlaying turning false.
     */
    Mythred progressThread;
    long lastTime = 0;
    List<ZhangjieDetailsBean.DataBean.DataBeanItem> pageItems = new ArrayList<>();
    /**
     * Replaced wholesale by each successful loadChapterList; chapterIndex indexes into it, so any
     * get(chapterIndex) needs the list to be loaded and the index below its size.
     */
    List<ZhangjieList.DataBean.DataBeanBeanItem> chapterList = new ArrayList<>();
    List<MingpianWordListBean.DataBean.WordAll> wordList = new ArrayList<>();
    /**
     * Set from each successful chapter response and read only when a new MediaPlayer is created.
     */
    String audioUrl = "";         //音频文件链接
    BasePopuWindow playerPopup;
    int progressOffset = 0;
    String title = "";
    int page = 1;
    /**
     * Starts from the intent's "position" extra; the previous/next buttons and the chapter seek
     * bar move it, keeping it between 0 and chapterList.size() - 1.
     */
    int chapterIndex = 0;//章节的索引
    /**
     * Last successful chapter response; the font slider re-renders the text from it, so font
     * changes before the first response only resize the view.
     */
    ZhangjieDetailsBean.DataBean currentDetail;
    String bookId = "";
    /**
     * Second-resolution pattern shared by writing and parsing the "studytime" preference, so
     * elapsed time is always a whole number of seconds.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    BasePopuWindow settingsPopup;
    boolean flag = false;
    /**
     * Text size in sp, derived from the saved slider index as index * 2 + 14, giving 14 to 26.
     */
    float fontSize = 20;
    int selectedPosition = 0;
    String imageUrl = "";
    /**
     * Display size in pixels; its width minus the text view's horizontal padding is the line width
     * passed to TextJustification.
     */
    Point screenSize;
    String extraText = "";
    int mode = 1;
    String hint = "";
    TranslationDialog translationDialog;
    /**
     * 1 while the drawer is closed and 0 while it is open; word taps and the listen button act
     * only when it is 1.
     */
    int wordClickState = 1;
    /**
     * Set while a study-time upload is in flight so repeated back presses do not post the time
     * twice.
     */
    boolean uploading = false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhangjie_details;
    }

    @Override
    protected void setData() {
    }

    /**
     * Intercepts only the back key's press-down: it turns the gap between the saved "studytime"
     * and now into seconds and hands it to uploadStudyTime. For example a start of 10:00:00 and a
     * press at 10:05:30 give 330000 ms, which is 330 seconds.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String currentTime = formatter.format(new Date());
                // If no start time was saved the fallback is the current time, so the elapsed time
                // comes out as 0 seconds.
                String startTime = (String) SPUtils.get(mContext, "studytime", formatter.format(new Date()));
                Date nowDate = formatter.parse(currentTime);
                Date startDate = formatter.parse(startTime);
                long time = nowDate.getTime() - startDate.getTime();
                long seconds = (time / 1000);
                uploadStudyTime(seconds);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Back press-down returns here without calling super; the screen closes only when
            // uploadStudyTime's callbacks call finish().
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void initData() {
        // Measures the screen once at start-up; the font slider repeats this so justification uses
        // the current width after a change.
        Display display = getWindowManager().getDefaultDisplay();
        screenSize = new Point();
        display.getMetrics(new DisplayMetrics());
        display.getSize(screenSize);
        // Tapped words go to translateWord only while the drawer is closed, so taps that land
        // through an open drawer are ignored.
        tv_english.setOnClickWordListener(new SelectWordTextView.OnClickWordListener() {
            @Override
            public void onClickWord(String str) {
                if (wordClickState==1){
                    translateWord(str);
                }
            }
        });
        img_right.setVisibility(View.VISIBLE);
        img_right.setImageResource(R.drawable.shangxi_setup_black);
        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSettingsPopup();
            }
        });
        // Tracks the drawer's open state in wordClickState, which gates word taps and the listen
        // button.
        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int i) {

            }

            @Override
            public void onDrawerSlide(View view, float v) {

            }

            @Override
            public void onDrawerOpened(View view) {
                drawer_layout.setClickable(true);
                wordClickState = 0;
            }

            @Override
            public void onDrawerClosed(View view) {
                wordClickState = 1;
            }
        });
        // A linear interpolator keeps the cover icon spinning at a steady speed while audio plays.
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.img_animation);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        // The player popup is built here, before any request starts, because loadChapterContent's
        // response writes its title and Mythred reads its seek bar.
        if (playerPopup == null) {
            playerPopup = new BasePopuWindow(mActivity, R.layout.popuwindow_shangxi_music_play);
            SeekBar seekBar = (SeekBar) playerPopup.getContentView().findViewById(R.id.sb);
            seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_mingpian));
        }
        tv_listen.setVisibility(View.VISIBLE);
        tv_listen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wordClickState==1){
                    showPlayerPopup();
                }
            }
        });
        tv_mulu.setSelected(true);
        img_left.setImageResource(R.drawable.raw_left1);
        // Starts the reading timer for this visit; every launch overwrites the previous start
        // time.
        SPUtils.put(mContext, "studytime", dateFormat.format(new Date()));
        playButton = (ImageView) findViewById(R.id.iv_player);
        // The on-screen back arrow runs the same elapsed-time calculation and upload as the
        // hardware back key.
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String currentTime = formatter.format(new Date());
                    String startTime = (String) SPUtils.get(mContext, "studytime", formatter.format(new Date()));
                    Date nowDate = formatter.parse(currentTime);
                    Date startDate = formatter.parse(startTime);
                    long time = nowDate.getTime() - startDate.getTime();
                    long seconds = (time / 1000);
                    uploadStudyTime(seconds);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        // The launching intent must carry "fid", "title", "position", "ImageUrl" and "id";
        // "position" must be a decimal string or Integer.parseInt throws.
        currentFid = getIntent().getStringExtra("fid");
        title = getIntent().getStringExtra("title");
        setHeaderMidTitle(title);
        chapterIndex = Integer.parseInt(getIntent().getStringExtra("position"));
        imageUrl = getIntent().getStringExtra("ImageUrl");
        bookId = getIntent().getStringExtra("id");
        // Restores the saved audio position for this chapter, stored as a string and defaulting to
        // "0", so the first play resumes where the last session stopped.
        playPosition = Integer.parseInt((String) SPUtils.get(mContext, "fid" + currentFid, "0"));
        gridview.setVisibility(View.GONE);
        // The chapter text request starts before the drawer lists are set up; the lists then load
        // through their refresh listeners.
        loadChapterContent(currentFid);
        initChapterList();
        initWordList();
        imageManager.loadRoundImage(imageUrl, (ImageView) playerPopup.getContentView().findViewById(R.id.img_popwindow));
        imageManager.loadCircleImage(imageUrl, iv_icon);
        // Applies the saved font size and skin only after all bound views exist.
        applySkin();
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The grid is hidden at start-up; a tap on it only records the chosen position.
                selectedPosition = position;
            }
        });
    }

    /**
     * Saves the current audio position for this chapter before the player is released, so
     * reopening the chapter resumes from here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SPUtils.put(mContext, "fid" + currentFid, "" + playPosition);
        // Pausing and clearing isPlaying make a running Mythred leave its loop; the release below
        // would otherwise make its next player call throw IllegalStateException, which the thread
        // also treats as a stop.
        if (progressThread != null) {
            progressThread = null;
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    isPlaying = false;
                    mediaPlayer.pause();
                }
            }

        }
        isPlaying = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    @OnClick()
    @Override
    public void setOnclick(View v) {
        // Routes clicks by view id: the two drawer tabs, the on-page play button, the read-aloud
        // link, the next-chapter button and the close-player button.
        switch (v.getId()) {
            // The contents tab shows the chapter list and cover image and hides the word count,
            // which belongs only to the word tab.
            case R.id.tv_mulu:
                if (!tv_mulu.isSelected()) {
                    tv_mulu.setSelected(true);
                    tv_words.setSelected(false);
                }
                setViewVisiable(R.id.tv_wordNum, View.GONE);
                drawer_gridview_mulu.setVisibility(View.VISIBLE);
                drawer_gridview_word.setVisibility(View.GONE);
                setViewVisiable(R.id.iv_drawer_image, View.VISIBLE);
                break;
            // The word tab shows the word list and its count and hides the chapter list and cover
            // image.
            case R.id.tv_words:
                if (!tv_words.isSelected()) {
                    tv_mulu.setSelected(false);
                    tv_words.setSelected(true);
                }
                setViewVisiable(R.id.tv_wordNum, View.VISIBLE);
                drawer_gridview_mulu.setVisibility(View.GONE);
                drawer_gridview_word.setVisibility(View.VISIBLE);
                setViewVisiable(R.id.iv_drawer_image, View.GONE);
                break;
            case R.id.iv_player:
                SeekBar seekBar = (SeekBar) playerPopup.getContentView().findViewById(R.id.sb);
                ImageView img_popwindow = (ImageView) playerPopup.getContentView().findViewById(R.id.iv_play);
                // The cover starts spinning on every press; the pause branch below stops it again.
                iv_icon.startAnimation(rotateAnimation);
                // A press while idle marks playback as wanted and switches both play buttons to
                // the stop icon; a press while playing pauses, and both paths end the switch early
                // only for pausing.
                if (!isPlaying) {
                    isPlaying = true;
                    playButton.setImageResource(R.drawable.shangxi_stop);
                    img_popwindow.setImageResource(R.drawable.shangxi_stop);
                } else {
                    if (isPlaying) {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {   // still preparing: it starts once ready
                            isPlaying = false;
                            mediaPlayer.pause();
                            playButton.setImageResource(R.drawable.shangxi_play);
                            img_popwindow.setImageResource(R.drawable.shangxi_play);
                            progressThread = null;
                            iv_icon.clearAnimation();
                        }
                    }
                    break;
                }
                // Resuming an existing player: a new Mythred first seeks to playPosition, so
                // playback continues from the last progress the seek bar reported.
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                    progressThread = new Mythred();
                    progressThread.start();

                } else if (mediaPlayer == null || (mediaPlayer != null && !mediaPlayer.isPlaying())) {
                    // No player yet: build one on the music stream and prepare it asynchronously;
                    // if the source cannot be set, the buttons and animation are restored and the
                    // half-built player is released.
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    try {
                        mediaPlayer.setDataSource(mContext, Uri.parse(audioUrl));
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                        isPlaying = false;
                        playButton.setImageResource(R.drawable.shangxi_play);
                        img_popwindow.setImageResource(R.drawable.shangxi_play);
                        iv_icon.clearAnimation();
                        mediaPlayer.release();
                        mediaPlayer = null;
                        break;
                    }

                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer player) {
                            mediaPlayer.start();
                            duration = mediaPlayer.getDuration();
                            seekBar.setMax(duration);
                            durationSeconds = duration / 1000;
                            if (durationSeconds % 60 < 10) {
                                timeText = durationSeconds / 60 + ":" + "0" + durationSeconds % 60;
                            } else {
                                timeText = durationSeconds / 60 + ":" + durationSeconds % 60;
                            }
                            progressThread = new Mythred();
                            progressThread.start();

                            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                                @Override
                                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                                    if (mediaPlayer != null) {
                                        int currentProgress = mediaPlayer.getDuration() / 100 * percent;
                                        seekBar.setSecondaryProgress(currentProgress);
                                    }
                                }
                            });

                        }
                    });


                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer player) {
                            isPlaying = false;
                            SPUtils.remove(mContext, "fid" + currentFid);
                            progressThread = null;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isPlaying) {
                                        return;
                                    }
                                    playButton.setImageResource(R.drawable.shangxi_play);
                                    seekBar.setProgress(0);
                                    iv_icon.clearAnimation();
                                    setText(R.id.tv_currentlength, "0:00");
                                    if (mediaPlayer != null) {
                                        mediaPlayer.stop();
                                        mediaPlayer.release();
                                        mediaPlayer = null;
                                    }
                                }
                            }, 2000);

                        }
                    });

                }
                break;
            // Going to the read-aloud screen pauses playback, saves the position for this chapter
            // and stops the progress thread, then opens ZhangjieReadAloudUploadActivity with the
            // chapter id.
            case R.id.ll_read:
                isPlaying = false;
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                    SPUtils.put(mContext, "fid" + currentFid, playPosition + "");
                    progressOffset = 0;
                    playButton.setImageResource(R.drawable.shangxi_play);

                }
                if (progressThread != null) {
                    progressThread = null;
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            isPlaying = false;
                            mediaPlayer.pause();
                        }
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putString("fid", currentFid);
                startActivity(ZhangjieReadAloudUploadActivity.class, bundle);
                break;
            // The player is released here only if it is sounding; a paused player stays until
            // loadChapterContent's success handler releases it.
            case R.id.iv_next:
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        isPlaying = false;
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }
                progressOffset = 0;
                playButton.setImageResource(R.drawable.shangxi_play);
                // Moving past the end is undone: with 5 chapters and index 4, the increment gives
                // 5, which equals the size, so the index returns to 4 and a toast is shown.
                chapterIndex++;
                if (chapterIndex == chapterList.size()) {
                    chapterIndex = chapterList.size() - 1;
                    showToast("已经是最后一篇啦~");
                    break;
                }
                setText(R.id.tv_currentlength, "0:00");
                currentFid = chapterList.get(chapterIndex).getId() + "";
                loadChapterContent(chapterList.get(chapterIndex).getId() + "");
                break;
            // Closing the player hides its bar and pauses; the player is kept, so a later play
            // press resumes it.
            case R.id.iv_cancel:
                setViewVisiable(R.id.ll_player, View.GONE);
                ImageView iv_play = (ImageView) playerPopup.getContentView().findViewById(R.id.iv_play);
                if (mediaPlayer != null) {
                    isPlaying = false;
                    mediaPlayer.pause();
                    playButton.setImageResource(R.drawable.shangxi_play);
                    iv_play.setImageResource(R.drawable.shangxi_play);
                    progressThread = null;
                    iv_icon.clearAnimation();

                }
                break;
        }
    }

    /**
     * 播放进度的子线程
     */
    class Mythred extends Thread {
        /**
         * Polls a snapshot of mediaPlayer so that reassigning the field does not change the player
         * this thread reads. It seeks to playPosition, then once a second pushes the position to
         * the popup seek bar and, while sounding, posts the time text to the UI thread.
         */
        @Override
        public void run() {
            super.run();
            // If no player exists when the thread starts, it does nothing and ends at once.
            MediaPlayer player = mediaPlayer;
            if (player != null) {
                try {
                SeekBar seekBar = (SeekBar) playerPopup.getContentView().findViewById(R.id.sb);
                TextView textView = (TextView) playerPopup.getContentView().findViewById(R.id.tv_currentlength);
                // Seeking to playPosition is what makes resume and a restarted thread continue
                // from the last reported progress.
                player.seekTo(playPosition);
                seekBar.setProgress(player.getCurrentPosition());
                while (true) {
                    // The loop ends when progress passes the bar's maximum, when isPlaying turns
                    // false after the sleep, or when the player throws IllegalStateException after
                    // being released elsewhere.
                    if (seekBar.getProgress() > seekBar.getMax()) {
                        break;
                    }
                    //当前音频文件播放的位置
                    int currentPosition = player.getCurrentPosition();
                    Log.i("test", "currentPosition" + currentPosition);
                    //设置进度条的位置为该播放位置
                    seekBar.setProgress(currentPosition);
                    SystemClock.sleep(1000);//每隔1000毫秒更新一次
                    if (player.isPlaying()) {
                        // Current position as minutes and zero-padded seconds: 65000 ms gives 65
                        // s, 65 / 60 = 1 and 65 % 60 = 5, so "1:05"; 75000 ms gives "1:15".
                        int seconds = (player.getCurrentPosition()) / 1000;//当前音频文件播放的秒数
                        int mod = seconds % 60;
                        if (mod < 10) {
                            timeText = (seconds / 60) + ":" + "0" + mod;
                        } else {
                            timeText = (seconds / 60) + ":" + mod;
                        }
                        //显示当前音频播放的进度时间文字
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                textView.setText(timeText + "");
                            }
                        });

                    }
                    // Checked after the one-second sleep, so the thread can outlive a pause by up
                    // to a second.
                    if (!isPlaying) {
                        break;
                    }
                }
                } catch (IllegalStateException e) {
                    return;
                }
            }
        }
    }

    /**
     * 添加单词
     */
    final void addWord(String word) {
        showProgressDialog("正在加载");
        OkHttpUtils
                .post()
                .url("https://www.reading-app.example/portal/port/add_baidu_word_by_fid")
                .addParams("word", word)
                .addParams("fid", currentFid)
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<BaseResBean>() {
                    @Override
                    public void onResponse(BaseResBean response, int id) {
                        hintProgressDialog();
                        showToast(response.getMsg());
                        if (response.getCode() == 1) {
                            drawer_gridview_word.setRefreshing(true);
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
     * 加载单词列表
     */
    private void loadWordList(String fid) {
        OkHttpUtils
                .post()
                .url("https://www.reading-app.example/portal/port/my_baidu_word_list_by_fid")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("page", "" + drawer_gridview_word.getPageIndex())
                .addParams("number", "" + drawer_gridview_word.getPageSize())
                .addParams("fid", currentFid)
                .id(2)
                .build()
                .execute(new GenericsCallback<MingpianWordListBean>() {
                    @Override
                    public void onResponse(MingpianWordListBean response, int id) {
                        hintProgressDialog();
                        if (response.getCode() == 1) {
                            wordList = response.getData().getWordall();
                            if (drawer_gridview_word.isRefresh()) {
                                wordAdapter.clear();
                            }
                            // The count label reflects the size of the page just received, not the
                            // whole adapter.
                            setText(R.id.tv_wordNum, "单词·" + wordList.size());
                            // A short page means there is no next page: with page size 10,
                            // receiving 7 words disables load-more, while receiving exactly 10
                            // keeps it enabled.
                            drawer_gridview_word.hasNextPage(!(wordList.size() < drawer_gridview_word.getPageSize()));
                            wordAdapter.add(wordList);
                            wordAdapter.notifyDataSetChanged();
                            // setDone ends the list's refresh or load-more state in both the
                            // success and the error path.
                            drawer_gridview_word.setDone();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                        drawer_gridview_word.setDone();
                    }
                });
    }

    /**
     * 加载目录
     */
    private void loadChapterList(String bookId) {
        OkHttpUtils
                .post()
                .url("http://www.reading-app.example/portal/port/book_by_id")
                .addParams("id", bookId)
                .id(2)
                .build()
                .execute(new GenericsCallback<ZhangjieList>() {
                    @Override
                    public void onResponse(ZhangjieList response, int id) {
                        hintProgressDialog();
                        if (response.getCode() == 1) {
                            chapterList = response.getData().getFenduan();
                            if (chapterList.size() > 0) {
                                tv_menu_title.setText(chapterList.get(chapterIndex).getContent());
                                setText(R.id.tv_author, chapterList.get(chapterIndex).getAuthor());
                                try {
                                    // Image loading is wrapped so a NullPointerException there
                                    // does not stop the list from being filled.
                                    imageManager.loadRoundImage(imageUrl, iv_drawer_image);
                                } catch (NullPointerException e) {

                                }

                            }
                            if (drawer_gridview_mulu.isRefresh()) {
                                muluAdapter.clear();
                            }
                            // Every row is reset to unselected, so after a reload no row is
                            // highlighted until the user taps one.
                            for (int i = 0; i < chapterList.size(); i++) {
                                chapterList.get(i).setIsckeck("0");
                            }
                            drawer_gridview_mulu.hasNextPage(!(pageItems.size() < drawer_gridview_mulu.getPageSize()));
                            muluAdapter.add(chapterList);
                            muluAdapter.notifyDataSetChanged();
                            drawer_gridview_mulu.setDone();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                        drawer_gridview_mulu.setDone();
                    }
                });
    }

    /**
     * 加载文本内容
     */
    private void loadChapterContent(String fid) {
        OkHttpUtils
                .post()
                .url("https://www.reading-app.example/portal/port/book_content_by_fid")
                .addParams("fid", fid)
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<ZhangjieDetailsBean>() {
                    @Override
                    public void onResponse(ZhangjieDetailsBean response, int id) {
                        hintProgressDialog();
                        if (response.getCode() == 1) {
                            currentDetail = response.getData();
                            ((TextView) playerPopup.getContentView().findViewById(R.id.popwindow_title)).setText(response.getData().getContent());
                            setText(R.id.tv_english, response.getData().getEvaluation_content());
                            setText(R.id.tv_menu_title, response.getData().getContent());
                            setText(R.id.tv_author, response.getData().getAuthor());
                            tv_title.setText(response.getData().getContent());
                            // Text is justified to the screen width less padding unless the
                            // chapter title is the literal "生词", in which case the text is left as
                            // set.
                            if (!currentDetail.getContent().equals("生词")) {
                                TextJustification.justify(tv_english, screenSize.x - tv_english.getPaddingLeft() - tv_english.getPaddingRight());
                            }
                            audioUrl = response.getData().getUrl();
                            // Any player from the previous chapter is released, so the next play
                            // press builds a new one from the new audioUrl; the play icon and
                            // spinning cover are reset to match.
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                                mediaPlayer = null;
                                setImageRes(R.id.iv_player, R.drawable.shangxi_play);
                                iv_icon.clearAnimation();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                        finish();
                    }
                });
    }

    /**
     * Sets up the chapter drawer: rows show the chapter title and position, and a tap loads that
     * chapter and highlights it.
     */
    private void initChapterList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        drawer_gridview_mulu.setLayoutManager(linearLayoutManager);
        muluAdapter = new RCommonAdapter<ZhangjieList.DataBean.DataBeanBeanItem>(this, R.layout.item_shangxi_mulu) {
            @Override
            protected void convert(ViewHolder holder, ZhangjieList.DataBean.DataBeanBeanItem dataBeanItem, int position) {
                holder.setText(R.id.tv_title, dataBeanItem.getContent());
                holder.setText(R.id.tv_sort, position + "");
                TextView textView = holder.getView(R.id.tv_title);
                if (dataBeanItem.getIsckeck() != null) {
                    if (dataBeanItem.getIsckeck().equals("1")) {
                        textView.setSelected(true);
                    } else {
                        textView.setSelected(false);
                    }
                }
            }
        };
        muluAdapter.setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<ZhangjieList.DataBean.DataBeanBeanItem>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, final ZhangjieList.DataBean.DataBeanBeanItem dataBean, final int position) {
                tv_menu_title.setText(chapterList.get(position).getContent());
                setText(R.id.tv_author, chapterList.get(position).getAuthor());
                currentFid = chapterList.get(position).getId() + "";
                isPlaying = false;
                drawer_gridview_word.setRefreshing(true);
                currentFid = chapterList.get(position).getId() + "";
                SPUtils.put(mContext, "fid" + currentFid, "0");
                loadChapterContent(chapterList.get(position).getId() + "");
                // Only the tapped row is flagged "1"; every other row is flagged "0", so exactly
                // one row is highlighted after a tap.
                for (int i = 0; i < chapterList.size(); i++) {
                    if (position == i) {
                        chapterList.get(i).setIsckeck("1");
                    } else {
                        chapterList.get(i).setIsckeck("0");
                    }
                }
                muluAdapter.notifyDataSetChanged();
            }
        });
        LRecyclerViewAdapter recyclerViewAdapter = new LRecyclerViewAdapter(muluAdapter);
        drawer_gridview_mulu.setAdapter(recyclerViewAdapter);
        // Both refresh and load-more call loadChapterList, which fetches the whole list, so
        // load-more does not page.
        drawer_gridview_mulu.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadChapterList(bookId);
            }
        });
        drawer_gridview_mulu.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadChapterList(bookId);
            }
        });
        // Starting in the refreshing state lets the refresh listener registered above perform the
        // first load.
        drawer_gridview_mulu.setRefreshing(true);
        drawer_gridview_mulu.setEmptyView(emptyView);
        muluAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the full-height player popup over the drawer layout and wires its controls. Listeners
     * are set again on every show, replacing the previous ones on the same views, and each reads
     * the shared player state when it fires.
     */
    private void showPlayerPopup() {
        playerPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        playerPopup.setBackgroundAlpha(0.6f);
        playerPopup.showAsBottom(drawer_layout);
        ImageView imageView = (ImageView) playerPopup.getContentView().findViewById(R.id.iv_play);
        ImageView img_preview = (ImageView) playerPopup.getContentView().findViewById(R.id.iv_preview);
        ImageView img_next = (ImageView) playerPopup.getContentView().findViewById(R.id.iv_next);
        SeekBar seekBar = (SeekBar) playerPopup.getContentView().findViewById(R.id.sb);
        TextView tv_currentlength = (TextView) playerPopup.getContentView().findViewById(R.id.tv_currentlength);
        TextView tv_totallength = (TextView) playerPopup.getContentView().findViewById(R.id.tv_totallength);
        LinearLayout ll_read = (LinearLayout) playerPopup.getContentView().findViewById(R.id.ll_read);
        LinearLayout ll_mulu = (LinearLayout) playerPopup.getContentView().findViewById(R.id.ll_mulu);
        ImageView img_back = (ImageView) playerPopup.getContentView().findViewById(R.id.img_left);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playerPopup.dismiss();
            }
        });
        // The contents entry closes the popup and opens the drawer from the end edge.
        ll_mulu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playerPopup.dismiss();
                drawer_layout.openDrawer(Gravity.END);

            }
        });
        ll_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playerPopup.dismiss();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Every progress change, whether dragged or set by Mythred, lands in playPosition,
                // which keeps the resume position current once this popup has been shown.
                playPosition = seekBar.getProgress();
                LogUtils.i("进度为" + playPosition);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Dropping the thumb seeks only while playback is wanted; otherwise the bar snaps
                // back to 0.
                if (isPlaying) {
                    if (mediaPlayer != null) {
                        mediaPlayer.seekTo(seekBar.getProgress());
                    }
                } else {
                    seekBar.setProgress(0);
                }
            }
        });
        img_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At index 0 only a toast is shown and nothing else changes. Otherwise the
                // previous chapter's saved position is reset to "0", its content loads, and any
                // player is paused with the icons reset.
                if (chapterIndex > 0) {
                    chapterIndex--;
                    seekBar.setProgress(0);
                    tv_currentlength.setText("0:00");
                    currentFid = chapterList.get(chapterIndex).getId() + "";
                    SPUtils.put(mContext, "fid" + currentFid, "0");
                    loadChapterContent(chapterList.get(chapterIndex).getId() + "");
                } else {
                    if (chapterIndex == 0) {
                        showToast("这是第一篇~");
                        return;
                    }
                }
                if (mediaPlayer != null) {
                    isPlaying = false;
                    mediaPlayer.pause();
                    imageView.setImageResource(R.drawable.shangxi_play);
                    playButton.setImageResource(R.drawable.shangxi_play);
                    progressThread = null;
                    iv_icon.clearAnimation();
                }
                progressOffset = 0;
                imageView.setImageResource(R.drawable.shangxi_play);
            }

        });
        img_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any player is paused and the progress thread stopped before moving on, so the
                // next chapter's play starts from a fresh state.
                if (mediaPlayer != null) {
                    isPlaying = false;
                    mediaPlayer.pause();
                    imageView.setImageResource(R.drawable.shangxi_play);
                    playButton.setImageResource(R.drawable.shangxi_play);
                    progressThread = null;
                    iv_icon.clearAnimation();
                }
                progressOffset = 0;
                // The same end clamp as the on-page next button: reaching chapterList.size() puts
                // the index back on the last chapter and shows a toast.
                chapterIndex++;
                if (chapterIndex == chapterList.size()) {
                    chapterIndex = chapterList.size() - 1;
                    showToast("已经是最后一篇啦~");
                    return;
                }
                seekBar.setProgress(0);
                tv_currentlength.setText("0:00");
                currentFid = chapterList.get(chapterIndex).getId() + "";
                loadChapterContent(chapterList.get(chapterIndex).getId() + "");
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle as the on-page play button: an idle press marks playback as wanted
                // and shows stop icons; a press while sounding pauses. Resuming an existing player
                // starts a new Mythred, and a missing player is built and prepared asynchronously.
                if (!isPlaying) {
                    isPlaying = true;
                    imageView.setImageResource(R.drawable.shangxi_stop);
                    playButton.setImageResource(R.drawable.shangxi_stop);
                } else {
                    if (isPlaying) {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {   // still preparing: it starts once ready
                            isPlaying = false;
                            mediaPlayer.pause();
                            imageView.setImageResource(R.drawable.shangxi_play);
                            playButton.setImageResource(R.drawable.shangxi_play);
                            progressThread = null;
                            iv_icon.clearAnimation();
                        }
                    }
                    return;
                }
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                    progressThread = new Mythred();
                    progressThread.start();

                } else if (mediaPlayer == null || (mediaPlayer != null && !mediaPlayer.isPlaying())) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    try {
                        mediaPlayer.setDataSource(mContext, Uri.parse(audioUrl));
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                        isPlaying = false;
                        imageView.setImageResource(R.drawable.shangxi_play);
                        playButton.setImageResource(R.drawable.shangxi_play);
                        mediaPlayer.release();
                        mediaPlayer = null;
                        return;
                    }
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer player) {
                            mediaPlayer.start();
                            seekBar.setMax(mediaPlayer.getDuration());
                            duration = mediaPlayer.getDuration();
                            seekBar.setMax(duration);
                            durationSeconds = duration / 1000;
                            if (durationSeconds % 60 < 10) {
                                timeText = durationSeconds / 60 + ":" + "0" + durationSeconds % 60;
                            } else {
                                timeText = durationSeconds / 60 + ":" + durationSeconds % 60;
                            }
                            progressThread = new Mythred();
                            progressThread.start();

                            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

                                @Override
                                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                                    if (mediaPlayer != null) {
                                        int currentProgress = mediaPlayer.getDuration() / 100 * percent;
                                        seekBar.setSecondaryProgress(currentProgress);
                                    }
                                }
                            });
                        }
                    });
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer player) {
                            isPlaying = false;
                            SPUtils.remove(mContext, "fid" + currentFid);
                            progressThread = null;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isPlaying) {
                                        return;
                                    }
                                    playButton.setImageResource(R.drawable.shangxi_play);
                                    seekBar.setProgress(0);
                                    iv_icon.clearAnimation();
                                    setText(R.id.tv_currentlength, "0:00");
                                    if (mediaPlayer != null) {
                                        mediaPlayer.stop();
                                        mediaPlayer.release();
                                        mediaPlayer = null;
                                    }
                                }
                            }, 2000);

                        }
                    });
                }
            }
        });

    }

    /**
     * 初始化单词列表
     */
    private void initWordList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        drawer_gridview_word.setLayoutManager(linearLayoutManager);
        wordAdapter = new RCommonAdapter<MingpianWordListBean.DataBean.WordAll>(ZhangjieContentDetailsActivity.this, R.layout.item_shangxi_mulu) {
            @Override
            protected void convert(ViewHolder holder, final MingpianWordListBean.DataBean.WordAll wordItem, int position) {
                holder.setText(R.id.tv_title, wordItem.getWord());
                holder.setOnClickListener(R.id.tv_title, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        translateWord(wordItem.getWord());
                    }
                });
            }
        };
        wordAdapter.setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<MingpianWordListBean.DataBean.WordAll>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, MingpianWordListBean.DataBean.WordAll dataBean, int position) {
            }
        });
        LRecyclerViewAdapter recyclerViewAdapter = new LRecyclerViewAdapter(wordAdapter);
        drawer_gridview_word.setAdapter(recyclerViewAdapter);
        // Refresh and load-more both call loadWordList, which reads the list's current page index,
        // so load-more fetches the following page.
        drawer_gridview_word.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadWordList(currentFid);
            }
        });
        drawer_gridview_word.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadWordList(currentFid);
            }
        });
        // Starting in the refreshing state lets the refresh listener above perform the first load.
        drawer_gridview_word.setRefreshing(true);
        wordAdapter.notifyDataSetChanged();
    }

    /**
     * 翻译单词
     */
    private void translateWord(String word) {
        showProgressDialog("正在查询..");
        OkHttpUtils
                .post()
                .url("https://www.reading-app.example/portal/port/baidu_fanyi_word")
                .addParams("word", word)
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new TranslationCallback(ZhangjieContentDetailsActivity.this, word));
    }

    /**
     * Restores the saved font size and skin. The slider index defaults to 4, giving 4 * 2 + 14 =
     * 22 sp.
     */
    private void applySkin() {
        fontSize = (int) SPUtils.get(mContext, "textSizef", 4) * 2 + 14;
        tv_english.setTextSize(fontSize);
        // Skin ids 1 to 4 set background and text colours and the icon tints; any other stored
        // value leaves the layout's own colours in place.
        switch ((int) SPUtils.get(mContext, "skinId", 1)) {
            case 1:
                setBackgoundRes(R.id.sv_content, R.color.appstyle01_1);
                setTextColor(R.id.tv_mid, R.color.black);
                setTextColor(R.id.tv_english, R.color.black);
                setTextColor(R.id.tv_title, R.color.black);
                setBackgoundRes(R.id.ll_bg, R.color.appstyle01_1);
                img_left.setImageResource(R.drawable.raw_left1);
                img_right.setImageResource(R.drawable.shangxi_setup_black);
                break;
            case 2:
                setTextColor(R.id.tv_mid, R.color.black);
                setTextColor(R.id.tv_title, R.color.black);
                setTextColor(R.id.tv_english, R.color.black);
                setBackgoundRes(R.id.ll_bg, R.color.appstyle02_2);
                setBackgoundRes(R.id.sv_content, R.color.appstyle02_2);
                img_left.setImageResource(R.drawable.raw_left1);
                img_right.setImageResource(R.drawable.shangxi_setup_black);
                break;
            case 3:
                setTextColor(R.id.tv_mid, R.color.black);
                setTextColor(R.id.tv_english, R.color.black);
                setTextColor(R.id.tv_title, R.color.black);
                setBackgoundRes(R.id.ll_bg, R.color.appstyle03_3);
                setBackgoundRes(R.id.sv_content, R.color.appstyle03_3);
                img_left.setImageResource(R.drawable.raw_left1);
                img_right.setImageResource(R.drawable.shangxi_setup_black);
                break;
            case 4:
                setTextColor(R.id.tv_mid, R.color.white);
                setTextColor(R.id.tv_english, R.color.white);
                setBackgoundRes(R.id.ll_bg, R.color.appstyle04);
                setBackgoundRes(R.id.sv_content, R.color.appstyle04);
                img_left.setImageResource(R.drawable.raw_left_white);
                img_right.setImageResource(R.drawable.shangxi_setup_gray);
                break;
        }
    }

    /**
     * Posts the reading time in seconds with the saved token and then closes the screen. The
     * uploading flag drops calls made while a request is in flight.
     */
    private void uploadStudyTime(long time) {
        if (uploading) {
            return;
        }
        uploading = true;
        OkHttpUtils
                .post()
                .url("https://www.reading-app.example/user/User/setusetime")
                .addParams("usetime", "" + time)
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<UpdatestydyTimeBean>() {
                    @Override
                    public void onResponse(UpdatestydyTimeBean response, int id) {
                        uploading = false;
                        hintProgressDialog();
                        // On code 1 the timer restarts from now. A check-in flag of 1 shows a
                        // points dialog whose two buttons both dismiss it and finish, one of them
                        // first opening the calendar screen. A flag of 0 finishes at once.
                        if (response.getCode() == 1) {
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
                            String date = formatter.format(new Date());// 获取当前时间
                            SPUtils.put(mContext, "studytime", date);
                            if (response.getData().getDaka() == 1) {
                                final StudySuccessDialog dialog = new StudySuccessDialog(mActivity);
                                dialog.setTitleText("+" + response.getData().getIntegral());
                                dialog.show();
                                dialog.setLookClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        startActivity(CalendarDakaActivity.class);
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                                dialog.setKnowClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                            } else if (response.getData().getDaka() == 0) {
                                finish();
                            }
                        } else {
                            // A non-success code and a network error both finish the activity, so
                            // leaving the screen does not wait on a successful upload.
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

    /**
     * The settings popup is built once and reused, but its listeners and initial states are set
     * again on every show, so they always read the current chapter list, index and saved
     * preferences.
     */
    private void showSettingsPopup() {
        if (settingsPopup == null) {
            settingsPopup = new BasePopuWindow(mActivity, R.layout.popuwindow_shangxi_operate);
        }
        settingsPopup.setBackgroundAlpha(0.6f);
        settingsPopup.showAsBottom(gridview);
        // The slider has 7 ticks, indices 0 to 6, and starts at the saved "textSizef" index,
        // default 4.
        FontSliderBar fontSliderBar = settingsPopup.getContentView().findViewById(R.id.slidebar);
        fontSliderBar
                .setTickCount(7)
                .setTickHeight(60)
                .setBarColor(getResources().getColor(R.color.barcolor))
                .setTextColor(getResources().getColor(R.color.gray))
                .setTextPadding(10)
                .setThumbRadius(40)
                .setTextSize(20)
                .setThumbColorNormal(getResources().getColor(R.color.gray))
                .setThumbColorPressed(getResources().getColor(R.color.gray))
                .setThumbIndex((int) SPUtils.get(mContext, "textSizef", 4))
                .setAnimationEnabled(false)
                .apply();
        fontSliderBar.setOnSliderBarChangeListener(new FontSliderBar.OnSliderBarChangeListener() {
            @Override
            public void onIndexChanged(FontSliderBar fontSliderBar, int i) {
                // Index to size: 0 gives 14 sp, 3 gives 20 sp and 6 gives 26 sp; the index is
                // saved so applySkin restores it next time.
                if (i > 6) return;
                fontSize = i * 2 + 14;
                SPUtils.put(mContext, "textSizef", i);
                Display display = getWindowManager().getDefaultDisplay();
                screenSize = new Point();
                display.getMetrics(new DisplayMetrics());
                display.getSize(screenSize);
                tv_english.setTextSize(fontSize);
                // Until a chapter has loaded, only the text size changes; afterwards the text is
                // reset and justified again for the new size.
                if (currentDetail == null) return;
                setText(R.id.tv_english, currentDetail.getEvaluation_content());
                if (!currentDetail.getContent().equals("生词")) {
                    TextJustification.justify(tv_english, screenSize.x - tv_english.getPaddingLeft() - tv_english.getPaddingRight());
                }
            }
        });
        //亮度seekBar
        SeekBar seekBar = settingsPopup.getContentView().findViewById(R.id.sb_light);
        // The brightness bar starts at the current system brightness read by ScreenUtils.
        seekBar.setProgress(ScreenUtils.getScreenBrightness(mContext));
        //章节seekBar
        final SeekBar chapterSeekBar = settingsPopup.getContentView().findViewById(R.id.sb_pianzhang);
        // The chapter bar covers indices 0 to size - 1, so 12 chapters give a range of 0 to 11;
        // with no chapters loaded its maximum is left unchanged.
        if (chapterList.size() > 0) {
            chapterSeekBar.setMax(chapterList.size() - 1);
        }
        chapterSeekBar.setProgress(chapterIndex);
        //播放进度seekBar
        final SeekBar sb = (SeekBar) playerPopup.getContentView().findViewById(R.id.sb);
        ImageView iv_play = (ImageView) playerPopup.getContentView().findViewById(R.id.iv_play);
        ImageView img_preview = (ImageView) settingsPopup.getContentView().findViewById(R.id.iv_preview);
        ImageView img_next = (ImageView) settingsPopup.getContentView().findViewById(R.id.iv_next);
        final LinearLayout ll_mingpianSelect = (LinearLayout) settingsPopup.getContentView().findViewById(R.id.ll_mingpianSelect);
        TextView tv_currentlength = (TextView) playerPopup.getContentView().findViewById(R.id.tv_currentlength);
        img_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the saved position of the chapter being left, moves back one, syncs both
                // bars and loads the content. At index 0 only a toast is shown.
                if (chapterIndex > 0) {
                    SPUtils.put(mContext, "fid" + currentFid, "0");
                    chapterIndex--;
                    sb.setProgress(0);
                    tv_currentlength.setText("0:00");
                    currentFid = chapterList.get(chapterIndex).getId() + "";
                    chapterSeekBar.setProgress(chapterIndex);
                    if (chapterList.size() > 0)
                        loadChapterContent(chapterList.get(chapterIndex).getId() + "");
                } else {
                    if (chapterIndex == 0) {
                        showToast("这是第一篇~");
                        return;
                    }
                }
                // Any player is paused and both play icons reset so the new chapter starts from a
                // stopped state.
                if (mediaPlayer != null) {
                    isPlaying = false;
                    mediaPlayer.pause();
                    iv_play.setImageResource(R.drawable.shangxi_play);
                    playButton.setImageResource(R.drawable.shangxi_play);
                    progressThread = null;
                    iv_icon.clearAnimation();
                }
                progressOffset = 0;
                iv_play.setImageResource(R.drawable.shangxi_play);
            }
        });
        img_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer != null) {
                    isPlaying = false;
                    mediaPlayer.pause();
                    iv_play.setImageResource(R.drawable.shangxi_play);
                    playButton.setImageResource(R.drawable.shangxi_play);
                    progressThread = null;
                    iv_icon.clearAnimation();
                }
                progressOffset = 0;
                chapterIndex++;
                // At this point currentFid still holds the chapter being left, so it is that
                // chapter's saved position that is reset to "0".
                SPUtils.put(mContext, "fid" + currentFid, "0");
                // Passing the last chapter puts the index back and shows a toast, leaving the
                // content unchanged.
                if (chapterIndex == chapterList.size()) {
                    chapterIndex = chapterList.size() - 1;
                    showToast("已经是最后一篇啦~");
                    return;
                }
                chapterSeekBar.setProgress(chapterIndex);
                sb.setProgress(0);
                tv_currentlength.setText("0:00");
                if (chapterList.size() > 0)
                    currentFid = chapterList.get(chapterIndex).getId() + "";
                loadChapterContent(currentFid);
            }
        });
        chapterSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The list may be shorter than the bar's range, for example when it is empty and
                // the maximum was never set, so positions at or beyond its size are ignored.
                if (seekBar.getProgress() >= chapterList.size()) return;
                // Clearing isPlaying stops a running progress thread before the chosen chapter
                // loads; the word list is refreshed for the new chapter.
                isPlaying = false;
                chapterIndex = seekBar.getProgress();
                currentFid = chapterList.get(chapterIndex).getId() + "";
                loadChapterContent(currentFid);
                drawer_gridview_word.setRefreshing(true);
            }

        });

        final ImageView iv_pianzhang = (ImageView) settingsPopup.getContentView().findViewById(R.id.iv_img01);
        final ImageView iv_bg = (ImageView) settingsPopup.getContentView().findViewById(R.id.iv_img02);
        final ImageView iv_ziti = (ImageView) settingsPopup.getContentView().findViewById(R.id.iv_img03);
        final ImageView iv_mulu = (ImageView) settingsPopup.getContentView().findViewById(R.id.iv_img04);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // From Android 6.0 on, the system brightness is written only when the app may
                // write system settings; on older versions this listener writes nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(mContext)) {
                        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, seekBar.getProgress());
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touching the bar without that permission opens the system page where the user
                // can grant it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(mContext)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // One listener serves the four tab entries and the four skin swatches, whose ids are
        // passed at the end of this call.
        settingsPopup.setOnViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The skin is read on each click so the tab icons are tinted with the skin that is
                // active at that moment.
                int skinId = (int) SPUtils.get(mContext, "skinId", 1);
                switch (view.getId()) {
                    // Each tab shows its panel, hides the others and saves its number as
                    // "selectId"; the active tab's icon takes the skin's colour, while under skin
                    // 1 every icon stays gray.
                    case R.id.ll_01:
                        settingsPopup.getContentView().findViewById(R.id.ll_skin).setVisibility(View.GONE);
                        settingsPopup.getContentView().findViewById(R.id.ll_font).setVisibility(View.GONE);
                        settingsPopup.getContentView().findViewById(R.id.ll_skin).setVisibility(View.GONE);
                        ll_mingpianSelect.setVisibility(View.VISIBLE);
                        SPUtils.put(mContext, "selectId", 1);
                        if (skinId == 1) {
                            iv_pianzhang.setImageResource(R.drawable.pianzhang_gray);
                            iv_bg.setImageResource(R.drawable.bj_gray);
                            iv_ziti.setImageResource(R.drawable.zt_gray);
                            iv_mulu.setImageResource(R.drawable.ml_gray);
                        } else if (skinId == 2) {
                            iv_pianzhang.setImageResource(R.drawable.pianzhang_yellow);
                            iv_bg.setImageResource(R.drawable.bj_gray);
                            iv_ziti.setImageResource(R.drawable.zt_gray);
                            iv_mulu.setImageResource(R.drawable.ml_gray);
                        } else if (skinId == 3) {
                            iv_pianzhang.setImageResource(R.drawable.pianzhang_green);
                            iv_bg.setImageResource(R.drawable.bj_gray);
                            iv_ziti.setImageResource(R.drawable.zt_gray);
                            iv_mulu.setImageResource(R.drawable.ml_gray);
                        } else if (skinId == 4) {
                            iv_pianzhang.setImageResource(R.drawable.pianzhang_blue);
                            iv_bg.setImageResource(R.drawable.bj_gray);
                            iv_ziti.setImageResource(R.drawable.zt_gray);
                            iv_mulu.setImageResource(R.drawable.ml_gray);
                        }
                        break;
                    case R.id.ll_02:
                        settingsPopup.getContentView().findViewById(R.id.ll_skin).setVisibility(View.VISIBLE);
                        settingsPopup.getContentView().findViewById(R.id.ll_font).setVisibility(View.GONE);
                        ll_mingpianSelect.setVisibility(View.GONE);
                        SPUtils.put(mContext, "selectId", 2);
                        if (skinId == 1) {
                            iv_pianzhang.setImageResource(R.drawable.pianzhang_gray);
                            iv_bg.setImageResource(R.drawable.bj_gray);
                            iv_ziti.setImageResource(R.drawable.zt_gray);
                            iv_mulu.setImageResource(R.drawable.ml_gray);
                        } else if (skinId == 2) {
                            iv_pianzhang.setImageResource(R.drawable.pianzhang_gray);
                            iv_bg.setImageResource(R.drawable.bj_mise);
                            iv_ziti.setImageResource(R.drawable.zt_gray);
                            iv_mulu.setImageResource(R.drawable.ml_gray);
                        } else if (skinId == 3) {
                            iv_pianzhang.setImageResource(R.drawable.pianzhang_gray);
                            iv_bg.setImageResource(R.drawable.bj_green);
                            iv_ziti.setImageResource(R.drawable.zt_gray);
                            iv_mulu.setImageResource(R.drawable.ml_gray);
                        } else if (skinId == 4) {
                            iv_pianzhang.setImageResource(R.drawable.pianzhang_gray);
                            iv_bg.setImageResource(R.drawable.bj_blue);
                            iv_ziti.setImageResource(R.drawable.zt_gray);
                            iv_mulu.setImageResource(R.drawable.ml_gray);
                        }
                        break;
                    case R.id.ll_03:
                        settingsPopup.getContentView().findViewById(R.id.ll_skin).setVisibility(View.GONE);
                        settingsPopup.getContentView().findViewById(R.id.ll_font).setVisibility(View.VISIBLE);
                        ll_mingpianSelect.setVisibility(View.GONE);
                        SPUtils.put(mContext, "selectId", 3);
                        if (skinId == 1) {
                            iv_pianzhang.setImageResource(R.drawable.pianzhang_gray);
                            iv_bg.setImageResource(R.drawable.bj_gray);
                            iv_ziti.setImageResource(R.drawable.zt_gray);
                            iv_mulu.setImageResource(R.drawable.ml_gray);
                        } else if (skinId == 2) {
                            iv_pianzhang.setImageResource(R.drawable.pianzhang_gray);
                            iv_bg.setImageResource(R.drawable.bj_gray);
                            iv_ziti.setImageResource(R.drawable.ziti_mise);
                            iv_mulu.setImageResource(R.drawable.ml_gray);
                        } else if (skinId == 3) {
                            iv_pianzhang.setImageResource(R.drawable.pianzhang_gray);
                            iv_bg.setImageResource(R.drawable.bj_gray);
                            iv_ziti.setImageResource(R.drawable.ziti_green);
                            iv_mulu.setImageResource(R.drawable.ml_gray);
                        } else if (skinId == 4) {
                            iv_pianzhang.setImageResource(R.drawable.pianzhang_gray);
                            iv_bg.setImageResource(R.drawable.bj_gray);
                            iv_ziti.setImageResource(R.drawable.zt_blue);
                            iv_mulu.setImageResource(R.drawable.ml_gray);
                        }
                        break;
                    // The fourth tab saves its selection, opens the chapter drawer and closes the
                    // popup instead of showing a panel.
                    case R.id.ll_04:
                        SPUtils.put(mContext, "selectId", 4);
                        drawer_layout.openDrawer(Gravity.END);
                        settingsPopup.dismiss();
                        break;
                    // Each swatch saves its skin id and repaints the grid, popup and page
                    // backgrounds, the text colours and the header icons, then closes the popup;
                    // applySkin restores the same choice next time.
                    case R.id.rl_01:
                        SPUtils.put(mContext, "skinId", 1);
                        gridview.setBackgroundColor(getResources().getColor(R.color.appstyle01));
                        settingsPopup.getContentView().findViewById(R.id.ll_bg).setBackgroundColor(getResources().getColor(R.color.appstyle01_1));
                        setBackgoundRes(R.id.ll_bg, R.color.appstyle01_1);
                        setBackgoundRes(R.id.sv_content, R.color.appstyle01);
                        settingsPopup.dismiss();
                        setTextColor(R.id.tv_mid, R.color.black);
                        setTextColor(R.id.tv_title, R.color.black);
                        setTextColor(R.id.tv_english, R.color.black);
                        img_right.setImageResource(R.drawable.shangxi_setup_black);
                        img_left.setImageResource(R.drawable.raw_left1);
                        break;
                    case R.id.rl_02:
                        SPUtils.put(mContext, "skinId", 2);
                        gridview.setBackgroundColor(getResources().getColor(R.color.appstyle02));
                        settingsPopup.getContentView().findViewById(R.id.ll_bg).setBackgroundColor(getResources().getColor(R.color.appstyle02_2));
                        setBackgoundRes(R.id.ll_bg, R.color.appstyle02_2);
                        setBackgoundRes(R.id.sv_content, R.color.appstyle02);
                        setTextColor(R.id.tv_mid, R.color.black);
                        setTextColor(R.id.tv_english, R.color.black);
                        setTextColor(R.id.tv_title, R.color.black);
                        settingsPopup.dismiss();
                        img_right.setImageResource(R.drawable.shangxi_setup_black);
                        img_left.setImageResource(R.drawable.raw_left1);
                        break;
                    case R.id.rl_03:
                        SPUtils.put(mContext, "skinId", 3);
                        gridview.setBackgroundColor(getResources().getColor(R.color.appstyle03));
                        settingsPopup.getContentView().findViewById(R.id.ll_bg).setBackgroundColor(getResources().getColor(R.color.appstyle03_3));
                        setBackgoundRes(R.id.ll_bg, R.color.appstyle03_3);
                        setBackgoundRes(R.id.sv_content, R.color.appstyle03);
                        setTextColor(R.id.tv_mid, R.color.black);
                        setTextColor(R.id.tv_english, R.color.black);
                        setTextColor(R.id.tv_title, R.color.black);
                        settingsPopup.dismiss();
                        img_right.setImageResource(R.drawable.shangxi_setup_black);
                        img_left.setImageResource(R.drawable.raw_left1);
                        break;
                    case R.id.rl_04:
                        SPUtils.put(mContext, "skinId", 4);
                        gridview.setBackgroundColor(getResources().getColor(R.color.appstyle04));
                        settingsPopup.getContentView().findViewById(R.id.ll_bg).setBackgroundColor(getResources().getColor(R.color.appstyle04_4));
                        setBackgoundRes(R.id.ll_bg, R.color.appstyle04_4);
                        setBackgoundRes(R.id.sv_content, R.color.appstyle04_4);
                        setTextColor(R.id.tv_mid, R.color.white);
                        setTextColor(R.id.tv_english, R.color.white);
                        setTextColor(R.id.tv_title, R.color.white);
                        img_right.setImageResource(R.drawable.shangxi_setup_gray);
                        img_left.setImageResource(R.drawable.raw_left_white);
                        settingsPopup.dismiss();
                        break;
                }
            }
        }, R.id.ll_01, R.id.ll_02, R.id.ll_03, R.id.ll_04, R.id.rl_01, R.id.rl_02, R.id.rl_03, R.id.rl_04);
        // Before the popup is used, the saved skin's swatch gets the selection frame and the
        // others are cleared, and the page colours are applied again.
        int skinId = (int) SPUtils.get(mContext, "skinId", 1);
        int selectId = (int) SPUtils.get(mContext, "selectId", 1);
        LogUtils.i("selectId" + selectId);
        switch (skinId) {
            case 1:
                settingsPopup.getContentView().findViewById(R.id.rl_01).setBackgroundResource(R.drawable.biankuang_moren10);
                settingsPopup.getContentView().findViewById(R.id.rl_02).setBackgroundResource(R.color.transparent);
                settingsPopup.getContentView().findViewById(R.id.rl_03).setBackgroundResource(R.color.transparent);
                settingsPopup.getContentView().findViewById(R.id.rl_04).setBackgroundResource(R.color.transparent);
                iv_pianzhang.setImageResource(R.drawable.pianzhang_gray);
                iv_bg.setImageResource(R.drawable.bj_gray);
                iv_ziti.setImageResource(R.drawable.zt_gray);
                iv_mulu.setImageResource(R.drawable.ml_gray);
                setTextColor(R.id.tv_mid, R.color.black);
                setBackgoundRes(R.id.ll_bg, R.color.white);
                setTextColor(R.id.tv_english, R.color.black);
                setTextColor(R.id.tv_title, R.color.black);
                setBackgoundRes(R.id.sv_content, R.color.appstyle01_1);
                img_left.setImageResource(R.drawable.raw_left1);
                break;
            case 2:
                settingsPopup.getContentView().findViewById(R.id.rl_02).setBackgroundResource(R.drawable.biankuang_moren10);
                settingsPopup.getContentView().findViewById(R.id.rl_01).setBackgroundResource(R.color.transparent);
                settingsPopup.getContentView().findViewById(R.id.rl_03).setBackgroundResource(R.color.transparent);
                settingsPopup.getContentView().findViewById(R.id.rl_04).setBackgroundResource(R.color.transparent);
                setTextColor(R.id.tv_mid, R.color.black);
                setTextColor(R.id.tv_english, R.color.black);
                setTextColor(R.id.tv_title, R.color.black);
                setBackgoundRes(R.id.ll_bg, R.color.appstyle02_2);
                setBackgoundRes(R.id.sv_content, R.color.appstyle02);
                img_left.setImageResource(R.drawable.raw_left1);
                // For skins 2 to 4 the tab icon matching the saved "selectId" is tinted with the
                // skin colour; under skin 1 all four stay gray.
                if (selectId == 1) {
                    iv_pianzhang.setImageResource(R.drawable.pianzhang_yellow);
                    iv_bg.setImageResource(R.drawable.bj_gray);
                    iv_ziti.setImageResource(R.drawable.zt_gray);
                    iv_mulu.setImageResource(R.drawable.ml_gray);
                } else if (selectId == 2) {
                    iv_pianzhang.setImageResource(R.drawable.pianzhang_gray);
                    iv_bg.setImageResource(R.drawable.bj_mise);
                    iv_ziti.setImageResource(R.drawable.zt_gray);
                    iv_mulu.setImageResource(R.drawable.ml_gray);
                } else if (selectId == 3) {
                    iv_pianzhang.setImageResource(R.drawable.pianzhang_gray);
                    iv_bg.setImageResource(R.drawable.bj_gray);
                    iv_ziti.setImageResource(R.drawable.ziti_mise);
                    iv_mulu.setImageResource(R.drawable.ml_gray);
                } else if (selectId == 4) {
                    iv_pianzhang.setImageResource(R.drawable.pianzhang_gray);
                    iv_bg.setImageResource(R.drawable.bj_gray);
                    iv_ziti.setImageResource(R.drawable.zt_gray);
                    iv_mulu.setImageResource(R.drawable.ml_yellow);
                }
                break;
            case 3:
                settingsPopup.getContentView().findViewById(R.id.rl_03).setBackgroundResource(R.drawable.biankuang_moren10);
                settingsPopup.getContentView().findViewById(R.id.rl_01).setBackgroundResource(R.color.transparent);
                settingsPopup.getContentView().findViewById(R.id.rl_02).setBackgroundResource(R.color.transparent);
                settingsPopup.getContentView().findViewById(R.id.rl_04).setBackgroundResource(R.color.transparent);
                setTextColor(R.id.tv_mid, R.color.black);
                setTextColor(R.id.tv_english, R.color.black);
                setTextColor(R.id.tv_title, R.color.black);
                setBackgoundRes(R.id.ll_bg, R.color.appstyle03_3);
                setBackgoundRes(R.id.sv_content, R.color.appstyle03);
                img_left.setImageResource(R.drawable.raw_left1);
                if (selectId == 1) {
                    iv_pianzhang.setImageResource(R.drawable.pianzhang_green);
                    iv_bg.setImageResource(R.drawable.bj_gray);
                    iv_ziti.setImageResource(R.drawable.zt_gray);
                    iv_mulu.setImageResource(R.drawable.ml_gray);
                } else if (selectId == 2) {
                    iv_pianzhang.setImageResource(R.drawable.pianzhang_gray);
                    iv_bg.setImageResource(R.drawable.bj_green);
                    iv_ziti.setImageResource(R.drawable.zt_gray);
                    iv_mulu.setImageResource(R.drawable.ml_gray);
                } else if (selectId == 3) {
                    iv_pianzhang.setImageResource(R.drawable.pianzhang_gray);
                    iv_bg.setImageResource(R.drawable.bj_gray);
                    iv_ziti.setImageResource(R.drawable.ziti_green);
                    iv_mulu.setImageResource(R.drawable.ml_gray);
                } else if (selectId == 4) {
                    iv_pianzhang.setImageResource(R.drawable.pianzhang_gray);
                    iv_bg.setImageResource(R.drawable.bj_gray);
                    iv_ziti.setImageResource(R.drawable.zt_gray);
                    iv_mulu.setImageResource(R.drawable.ml_green);
                }
                break;
            case 4:
                settingsPopup.getContentView().findViewById(R.id.rl_04).setBackgroundResource(R.drawable.biankuang_moren10);
                settingsPopup.getContentView().findViewById(R.id.rl_01).setBackgroundResource(R.color.transparent);
                settingsPopup.getContentView().findViewById(R.id.rl_02).setBackgroundResource(R.color.transparent);
                settingsPopup.getContentView().findViewById(R.id.rl_03).setBackgroundResource(R.color.transparent);
                setTextColor(R.id.tv_mid, R.color.white);
                setTextColor(R.id.tv_title, R.color.white);
                setTextColor(R.id.tv_english, R.color.white);
                setBackgoundRes(R.id.ll_bg, R.color.appstyle04_4);
                setBackgoundRes(R.id.sv_content, R.color.appstyle04);
                img_left.setImageResource(R.drawable.raw_left_white);
                if (selectId == 1) {
                    iv_pianzhang.setImageResource(R.drawable.pianzhang_blue);
                    iv_bg.setImageResource(R.drawable.bj_gray);
                    iv_ziti.setImageResource(R.drawable.zt_gray);
                    iv_mulu.setImageResource(R.drawable.ml_gray);
                } else if (selectId == 2) {
                    iv_pianzhang.setImageResource(R.drawable.pianzhang_gray);
                    iv_bg.setImageResource(R.drawable.bj_blue);
                    iv_ziti.setImageResource(R.drawable.zt_gray);
                    iv_mulu.setImageResource(R.drawable.ml_gray);
                } else if (selectId == 3) {
                    iv_pianzhang.setImageResource(R.drawable.pianzhang_gray);
                    iv_bg.setImageResource(R.drawable.bj_gray);
                    iv_ziti.setImageResource(R.drawable.zt_blue);
                    iv_mulu.setImageResource(R.drawable.ml_gray);
                } else if (selectId == 4) {
                    iv_pianzhang.setImageResource(R.drawable.pianzhang_gray);
                    iv_bg.setImageResource(R.drawable.bj_gray);
                    iv_ziti.setImageResource(R.drawable.zt_gray);
                    iv_mulu.setImageResource(R.drawable.ml_blue);
                }
                break;
        }
    }
}
