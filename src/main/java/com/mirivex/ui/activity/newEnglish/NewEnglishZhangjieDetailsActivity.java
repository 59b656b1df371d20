/*
 * Plays one chapter of a book. It fetches the chapter's content and audio URL, shows the HTML page
 * in a WebView, and drives a MediaPlayer with a seek bar and time labels. initData reads the fid,
 * chapter position and book id from the intent, restores the saved playback position for that fid
 * from SPUtils, then loads the chapter and the book's chapter list, which next and previous use to
 * switch chapters. togglePlayback creates or resumes the player, and each start spawns a Mythred
 * poller that copies the player position into the seek bar once a second until playing turns false
 * or progressThread stops pointing at it. The seek bar listener keeps the static savedPosition in
 * step, and that value is written back under "engfid" plus fid when the read screen opens and on
 * destroy. On back, the seconds since the stored "studytime" are posted to the server, and the
 * reply decides between a reward dialog and finishing.
 */
package com.mirivex.ui.activity.newEnglish;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.AllZhangjieListBean;
import com.mirivex.bean.request.UpdatestydyTimeBean;
import com.mirivex.bean.request.ZhangjieDetailsBean;
import com.mirivex.ui.activity.daka.CalendarDakaActivity;
import com.mirivex.weight.StudySuccessDialog;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import okhttp3.Call;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewEnglishZhangjieDetailsActivity extends BaseActivity {

    @BindView(R.id.img_left)
    ImageView img_left;
    @BindView(R.id.webview)
    BridgeWebView bridgeWebView;
    @BindView(R.id.prog)
    ProgressBar prog;
    /**
     * Shared m:ss text buffer: onPrepared writes the total length here and Mythred writes the
     * current position, and both are then read when setting a label.
     */
    String totalLengthText = "";
    int totalSeconds = 0;
    String fid = "";
    List<ZhangjieDetailsBean.DataBean.DataBeanItem> items = new ArrayList<>();
    String audioUrl = "";
    int playOffset = 0;
    String lastId = "";
    int page = 1;
    int chapterIndex = 0;
    List<AllZhangjieListBean.DataBean> chapters = new ArrayList<>();
    String bookId = "";
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Playback position in milliseconds, because the seek bar max is set to the player's duration.
     * It is static, so it outlives this instance, and it is the point each new Mythred seeks to.
     */
    static int savedPosition;
    /**
     * The poller that is currently allowed to run. A Mythred exits once this no longer refers to
     * it, so setting it to null or replacing it is how other code stops polling.
     */
    private Mythred progressThread;
    private ImageView playButton;
    /**
     * Set true on start and cleared on pause, completion and release; Mythred also stops when it
     * turns false.
     */
    private Boolean playing = false;
    private MediaPlayer mediaPlayer;
    private SeekBar seekBar;
    int duration = 0;
    /**
     * Created on the main thread at field initialisation and used for the delayed reset after
     * playback completes.
     */
    Handler handler = new Handler();

    long elapsedTime = 0;
    /**
     * Guards uploadStudyTime so that only one request is in flight at a time; both callbacks clear
     * it.
     */
    boolean uploading = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_english;
    }

    @Override
    protected void setData() {
    }

    private void setupWebChromeClient() {
        WebChromeClient mWebChromeClient = new WebChromeClient() {

        };
        bridgeWebView.setWebChromeClient(mWebChromeClient);

    }

    @Override
    protected void initData() {
        setupWebChromeClient();

        // Shows prog while the page loads and hides it at 100 percent. This client replaces the
        // one set by setupWebChromeClient just above.
        bridgeWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    prog.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    prog.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    prog.setProgress(newProgress);//设置进度值
                }
            }

        });
        // Records when study started; dispatchKeyEvent measures the elapsed seconds against this
        // value on a back press.
        SPUtils.put(mContext, "studytime", dateFormat.format(new Date()));
        playButton = findViewById(R.id.iv_player1);

        seekBar = findViewById(R.id.sb);
        seekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_horizontal));
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Fires for user drags and for Mythred's programmatic updates alike, so
                // savedPosition follows the bar in both cases.
                savedPosition = seekBar.getProgress();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the drag ends rather than on every intermediate value; progress
                // is in ms because the max was set to the duration.
                int progress = NewEnglishZhangjieDetailsActivity.this.seekBar.getProgress();
                if (mediaPlayer != null) {
                    //指定seekBar的progress
                    mediaPlayer.seekTo(progress);
                }
            }

        });
        fid = getIntent().getStringExtra("fid");
        String chapterPosition = getIntent().getStringExtra("position");
        // The "position" extra must be a decimal integer string; Integer.parseInt throws
        // NumberFormatException on null or non-numeric text.
        chapterIndex = Integer.parseInt(chapterPosition);
        bookId = getIntent().getStringExtra("id");
        // Restores the last saved position for this chapter, which is stored as a string. It falls
        // back to "0" when nothing was saved, for example after completion removed the key.
        savedPosition = Integer.parseInt((String) SPUtils.get(mContext, "engfid" + fid, "0"));
        // Both requests are asynchronous: chapters stays empty until the list response arrives,
        // and audioUrl stays empty until the content response does.
        loadContent(fid);
        loadChapterList(bookId);
    }

    @OnClick({R.id.iv_player1, R.id.ll_change, R.id.iv_next, R.id.iv_preview, R.id.ll_read})
    @Override
    public void setOnclick(View view) {
        switch (view.getId()) {

            case R.id.iv_player1:
                togglePlayback();
                break;
            case R.id.ll_read:
                // Pauses playback and persists the position before opening the read-aloud screen,
                // so returning to this chapter resumes from there.
                if (mediaPlayer != null) {
                    //pause the media player

                    playing = Boolean.FALSE;
                    mediaPlayer.pause();
                    SPUtils.put(mContext, "engfid" + fid, "" + savedPosition);
                    playOffset = 0;
                    playButton.setImageResource(R.drawable.mingpian_play);
                }
                if (progressThread != null) {
                    progressThread = null;
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        playing = Boolean.FALSE;
                        //pause the media player
                        mediaPlayer.pause();
                    }
                }
                playButton.setImageResource(R.drawable.mingpian_stop);
                playButton.setImageResource(R.drawable.mingpian_play);
                Bundle bundle = new Bundle();
                bundle.putString("fid", fid);
                // Passes the current fid so the upload screen works on the same chapter.
                startActivity(NewEnglishReadAloudUploadActivity.class, bundle);
                break;
            case R.id.iv_next:
                // Releasing the player makes the next togglePlayback build a new MediaPlayer for
                // the new chapter's audioUrl.
                releasePlayer();
                playOffset = 0;
                playButton.setImageResource(R.drawable.mingpian_play);
                chapterIndex = chapterIndex + 1;
                // Example: with 5 chapters and chapterIndex 4, the increment gives 5, which is
                // pulled back to 4; the toast is shown and nothing is loaded.
                if (chapterIndex == chapters.size()) {
                    chapterIndex = chapters.size() - 1;
                    showToast("已经是最后一篇啦~");
                    return;
                }
                // When the bar was not already at 0, resetting it fires the change listener, which
                // sets savedPosition to 0 so the next poller starts the new chapter from the
                // beginning.
                seekBar.setProgress(0);
                setText(R.id.tv_currentlength, "0:00");
                // Covers the chapter list not having arrived yet from loadChapterList.
                if (chapters.size() > 0) {
                    fid = "" + chapters.get(chapterIndex).getId();
                    loadContent("" + chapters.get(chapterIndex).getId());
                }
                break;
            case R.id.iv_preview:
                releasePlayer();
                playOffset = 0;
                playButton.setImageResource(R.drawable.mingpian_play);
                int position = chapterIndex;
                // Only moves back from index 1 or above; at index 0 just the toast is shown.
                if (position > 0) {
                    position = position - 1;
                    chapterIndex = position;
                    seekBar.setProgress(0);
                    setText(R.id.tv_currentlength, "0:00");
                    if (chapters.size() > 0) {
                        fid = "" + chapters.get(chapterIndex).getId();
                        loadContent("" + chapters.get(chapterIndex).getId());
                    }
                } else if (position == 0) {
                    showToast("这是第一篇~");
                }
                break;
        }
    }


    /**
     * Fetches one chapter by fid with the user's token. On code 1 it stores the items, sets the
     * title, loads the page and keeps the audio URL that togglePlayback plays; any other code only
     * hides the dialog.
     */
    private void loadContent(String fid) {
        showProgressDialog("正在加载..");
        OkHttpUtils.post().url("https://www.study.example//portal/port/book_new_content_by_fid")
                .addParams("fid", fid)
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2).build().execute(new GenericsCallback<ZhangjieDetailsBean>() {
            @Override
            public void onResponse(ZhangjieDetailsBean response, int id) {
                hintProgressDialog();
                if (response.getCode() == 1) {
                    items = response.getData().getList();
                    setHeaderMidTitle(response.getData().getContent());
                    bridgeWebView.loadUrl(response.getData().getHtml_show());
                    WebSettings ws = bridgeWebView.getSettings();
                    ws.setSavePassword(false);
                    // Only the first item is checked, and an empty items list leaves ll_change as
                    // it was.
                    if (items.size() > 0 && TextUtils.isEmpty(items.get(0).getChinese())) {
                        setEnable(R.id.ll_change, false);
                    }
                    audioUrl = response.getData().getUrl();
                    bridgeWebView.removeJavascriptInterface("searchBoxJavaBridge_");
                    bridgeWebView.removeJavascriptInterface("accessibility");
                    bridgeWebView.removeJavascriptInterface("accessibilityTraversal");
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
     * Fetches the book's full chapter list. On code 1 it replaces chapters, the list that
     * chapterIndex indexes into for next and previous.
     */
    private void loadChapterList(String id) {
        showProgressDialog("正在加载");
        OkHttpUtils.post().url("http://www.study.example/portal/port/book_new_by_id_all").addParams("id", id).id(2).build().execute(new GenericsCallback<AllZhangjieListBean>() {
            @Override
            public void onResponse(AllZhangjieListBean response, int id) {
                hintProgressDialog();
                if (response.getCode() == 1) {
                    chapters = response.getData();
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
     * Polls the player about once a second on a background thread. It copies the position into the
     * seek bar and, while the player is playing, into the current-time label on the UI thread.
     */
    class Mythred extends Thread {
        @Override
        public void run() {
            super.run();
            // Works on a local copy so that a later null assignment to mediaPlayer does not affect
            // the loop; a player in an invalid state raises IllegalStateException, which is caught
            // below and ends the thread.
            MediaPlayer player = mediaPlayer;
            if (player == null) {
                return;
            }
            try {
            // Every new poller first seeks to savedPosition, so resuming after a pause or a drag
            // continues from the bar's last value.
            player.seekTo(savedPosition);
            seekBar.setProgress(player.getCurrentPosition());
            // Apart from this condition, the loop ends through the break below or the caught
            // exception.
            while (seekBar.getProgress() <= seekBar.getMax()
            ) {
                int currentPosition = player.getCurrentPosition();
                Log.i("test", "currentPosition" + currentPosition);
                seekBar.setProgress(currentPosition);
                SystemClock.sleep(1000);
                if (player.isPlaying()) {
                    // Example: 125000 ms gives 125 s, and 125 % 60 = 5 is padded to give 2:05; 130
                    // s gives 2:10.
                    int elapsedSeconds = player.getCurrentPosition() / 1000;
                    int seconds = elapsedSeconds % 60;
                    if (seconds < 10) {
                        totalLengthText = elapsedSeconds / 60 + ":0" + seconds;
                    } else {
                        totalLengthText = elapsedSeconds / 60 + ":" + seconds;
                    }
                    // The label is set inside runOnUiThread because this code runs on the poller
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setText(R.id.tv_currentlength, totalLengthText + "");
                        }
                    });
                }
                // Pause, completion and release end the loop this way, by clearing playing or
                // progressThread.
                if (!playing || progressThread != this) {
                    break;
                }
            }
            } catch (IllegalStateException e) {
                return;
            }
        }
    }

    /**
     * Starts, resumes or pauses playback, depending on playing and on whether a player already
     * exists.
     */
    public void togglePlayback() {
        if (!playing) {
            playing = true;
            playButton.setImageResource(R.drawable.mingpian_stop);
            // A paused player is resumed here, and the new poller first seeks it to savedPosition.
            if (mediaPlayer != null) {
                mediaPlayer.start();
                progressThread = new Mythred();
                progressThread.start();
                return;
            }
            // First play of this chapter: builds a player for audioUrl and prepares it
            // asynchronously; playback and polling begin in onPrepared.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                mediaPlayer.setDataSource(this, Uri.parse(audioUrl));
                mediaPlayer.prepareAsync();

            } catch (IOException e) {
                // On failure the half-built player is released and cleared, so the next tap starts
                // over.
                e.printStackTrace();
                showToast("播放失败，请重试");
                playing = false;
                playButton.setImageResource(R.drawable.mingpian_play);
                mediaPlayer.release();
                mediaPlayer = null;
                return;
            }
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                    // 获取媒体文件的长度
                    duration = mediaPlayer.getDuration();
                    //设置seekBar的最大长度为媒体文件的长度
                    seekBar.setMax(duration);
                    // Example: a 185000 ms duration gives 185 s, which is formatted as 3:05.
                    totalSeconds = duration / 1000;
                    if (totalSeconds % 60 < 10) {
                        totalLengthText = totalSeconds / 60 + ":0" + totalSeconds % 60;
                    } else {
                        totalLengthText = totalSeconds / 60 + ":" + totalSeconds % 60;
                    }
                    setText(R.id.tv_totallength, totalLengthText + "");
                    progressThread = new Mythred();
                    progressThread.start();
                    mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                        @Override
                        public void onBufferingUpdate(MediaPlayer mp, int percent) {
                            // 更新seekBar的第二进度
                            if (mediaPlayer != null) {
                                // Maps the buffered percent onto the ms scale; for example, a
                                // 200000 ms duration at 40 percent gives 2000 * 40 = 80000.
                                int secondProgress = (mediaPlayer.getDuration() / 100) * percent;
                                seekBar.setSecondaryProgress(secondProgress);
                            }
                        }
                    });
                }

            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playing = Boolean.FALSE;
                    // Removing the saved key means the next visit to this chapter starts at 0.
                    SPUtils.remove(mContext, "engfid" + fid);
                    progressThread = null;
                    // After 2 s, unless play was pressed again, resets the bar and label and
                    // releases the player, so the next play prepares a new one.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (playing) {
                                return;
                            }
                            playButton.setImageResource(R.drawable.mingpian_play);
                            seekBar.setProgress(0);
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
        } else if (playing) {
            // Clearing progressThread makes the poller exit on its next check.
            playing = false;
            //pause the media player
            mediaPlayer.pause();
            playButton.setImageResource(R.drawable.mingpian_play);
            progressThread = null;
        } else {
            playing = true;
            //resume the media player
            mediaPlayer.start();
            playButton.setImageResource(R.drawable.mingpian_play);
            progressThread = new Mythred();
            progressThread.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Persists the position under the chapter shown last, since next and previous reassign
        // fid.
        SPUtils.put(mContext, "engfid" + fid, "" + savedPosition);
        if (progressThread != null) {
            progressThread = null;
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                playing = Boolean.FALSE;
                //pause the media player
                mediaPlayer.pause();
            }
        }
        releasePlayer();

    }

    /**
     * Ends the progress poller and releases the player, if there is one.
     */
    private void releasePlayer() {
        // Clearing playing and progressThread before release makes any running poller break on its
        // next check.
        if (mediaPlayer != null) {
            playing = Boolean.FALSE;
            progressThread = null;
            //release the media player
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On a back press, sends the study time instead of passing the event on.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            switch (event.getAction()) {
                case KeyEvent.ACTION_DOWN:   //按下

                    try {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String nowtime = dateFormat.format(new Date());
                        // If no start time was stored, the default is now, and the elapsed time
                        // comes out as 0.
                        String oldTime = (String) SPUtils.get(mContext, "studytime", dateFormat.format(new Date()));
                        Date nowDate = dateFormat.parse(nowtime);
                        Date oldDate = dateFormat.parse(oldTime);
                        // Example: a stored 10:00:00 and a current 10:05:30 give 330 seconds.
                        long elapsedTime = (nowDate.getTime() - oldDate.getTime()) / 1000;
                        uploadStudyTime(elapsedTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Returning false keeps the down event from reaching super.dispatchKeyEvent;
                    // the upload callbacks decide whether to finish().
                    return false;
            }
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * Posts the elapsed seconds with the token; repeated back presses are ignored while a request
     * is in flight.
     */
    private void uploadStudyTime(long usetime) {
        if (uploading) {
            return;
        }
        uploading = true;
        OkHttpUtils.post().url("https://www.study.example/user/User/setusetime")
                .addParams("usetime", usetime + "")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2).build().execute(new GenericsCallback<UpdatestydyTimeBean>() {
            @Override
            public void onResponse(UpdatestydyTimeBean response, int id) {
                uploading = false;
                hintProgressDialog();
                if (response.getCode() == 1) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String nowtime = dateFormat.format(new Date());
                    // Restarts the study clock after a successful upload, so the next measurement
                    // counts only new time.
                    SPUtils.put(mContext, "studytime", nowtime);
                    // A daka of 1 shows a dialog with the points gained and keeps the screen open,
                    // 0 closes the screen, and other values do neither.
                    if (response.getData().getDaka() == 1) {
                        //创建这样一个dialog
                        //显示这样一个页面
                        StudySuccessDialog dialog = new StudySuccessDialog(mActivity);
                        dialog.setTitleText("+" + response.getData().getIntegral());
                        dialog.show();
                        dialog.setLookClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The look button opens the check-in calendar and closes the
                                // dialog.
                                startActivity(CalendarDakaActivity.class);
                                dialog.dismiss();
                            }
                        });
                        dialog.setKnowClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    } else if (response.getData().getDaka() == 0) {
                        finish();
                    }

                } else {
                    // A code other than 1 closes the screen, as an error does, without resetting
                    // studytime.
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
}
