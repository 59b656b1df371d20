/*
 * Shows one chapter's read-aloud page in a bridge web view, records the learner's voice, uploads
 * it and shows the returned scores. initData wires everything. It starts a chapter-detail load
 * that fills items, htmlUrl, shareUrl and the static readUrl, and the share button and the record
 * and play checkboxes then read that shared state. The isRecording and isPlaying flags keep the
 * two checkboxes from running at the same time. A successful upload reloads the chapter details so
 * the page and the header scores show the new result, and that reload's reply closes the upload's
 * progress dialog.
 */
package com.mirivex.ui.activity.newEnglish;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.NewEnglishUploadBean;
import com.mirivex.bean.request.ZhangjieDetailsBean;
import com.mirivex.permission.PermissionsChecker;
import com.mirivex.utils.RecorderUtil;
import com.mirivex.utils.WxShareUtils;
import com.mirivex.weight.MakeSureDialog;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import okhttp3.Call;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewEnglishReadAloudUploadActivity extends BaseActivity {

    /**
     * Hosts the chapter page loaded from htmlUrl after each successful detail load.
     */
    @BindView(R.id.bridgeWebView)
    BridgeWebView bridgeWebView;
    @BindView(R.id.img_left)
    ImageView img_left;
    @BindView(R.id.img_right)
    ImageView img_right;
    /**
     * Page-load progress bar, hidden once the web view reports 100.
     */
    @BindView(R.id.prog)
    ProgressBar prog;
    /**
     * Checked means recording; its background is the recording animation.
     */
    @BindView(R.id.iv_record)
    CheckBox iv_record;
    /**
     * Checked means playing readUrl; its background switches between the yyin1 and yyin2 icons.
     */
    @BindView(R.id.cb_play)
    CheckBox cb_play;

    /**
     * Chapter id from the "fid" extra, sent as fid both when loading details and when uploading.
     */
    String chapterId = "";
    /**
     * Folder under external storage that the upload reads the recorded .amr file from.
     */
    private String voiceDir = "myvoice";
    private RecorderUtil recorder;
    Point screenSize;
    /**
     * Replaced wholesale by each successful detail load. Only the first element feeds the upload
     * pid, the share link and the header scores, while the adapter uses every element.
     */
    List<ZhangjieDetailsBean.DataBean.DataBeanItem> items = new ArrayList<>();
    String htmlUrl = "";//句子的url
    /**
     * An empty string makes the share button show only a notice; it is set from the first item's
     * html on each load that returns items.
     */
    String shareUrl = "";//句子分享的url
    /**
     * Static, so shared by every instance. Detail loads and upload responses set it, and the play
     * checkbox uses it as the MediaPlayer data source.
     */
    public static String readUrl = "";//用于播放
    AnimationDrawable recordAnimation;
    /**
     * Static millisecond timestamp naming the current recording; the upload builds the file path
     * from it.
     */
    public static String recordName = "";
    /**
     * Read by the play listener to refuse playback during recording, and by onDestroy.
     */
    boolean isRecording = false;
    boolean isPlaying = false;
    /**
     * Created fresh for each playback and released on stop, on failure and in onDestroy; null when
     * idle.
     */
    MediaPlayer mediaPlayer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhangjie_upload;
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void initData() {
        // screenSize receives the default display's size in pixels.
        Display display = getWindowManager().getDefaultDisplay();
        screenSize = new Point();
        display.getMetrics(new DisplayMetrics());
        display.getSize(screenSize);
        setHeaderMidTitle("章节朗读");
        chapterId = getIntent().getStringExtra("fid");
        // The request runs asynchronously and the UI below is wired before any reply, so items may
        // still be empty when a checkbox changes, which is why both listeners check items.size().
        loadChapterDetails(chapterId);
        // initListeners installs an empty WebChromeClient, so it must run before the progress
        // client below; the later setWebChromeClient call replaces the earlier one.
        initListeners();
        //网页加载进度
        bridgeWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 40 the bar shows 40; at 100 it hides.
                if (newProgress == 100) {
                    prog.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    prog.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    prog.setProgress(newProgress);//设置进度值
                }
            }
        });
        img_right.setVisibility(View.VISIBLE);
        img_right.setImageResource(R.drawable.share_white1);
        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shareUrl stays empty until a detail load returns at least one item.
                if (shareUrl.equals("")) {
                    showToast("该段不支持分享");
                } else {
                    MakeSureDialog dialog = new MakeSureDialog(mActivity);
                    dialog.show();
                    dialog.setHeaderText("分享");
                    dialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
                    dialog.setLeftText("分享给朋友");
                    dialog.setRightText("分享到朋友圈");
                    dialog.setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.applogo);
                            // The last argument is the scene flag: the left button passes 0 and
                            // the right passes 1. Title and description are fixed; only shareUrl
                            // varies.
                            WxShareUtils.shareWebpageToWx(mContext, "YOUR_WECHAT_APP_ID", shareUrl, "新概念英语朗读","你的好友在Lingo进行了语音评测,快来看看吧", bmp, 0);

                        }
                    });
                    dialog.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.applogo);
                            WxShareUtils.shareWebpageToWx(mContext, "YOUR_WECHAT_APP_ID", shareUrl, "新概念英语朗读","你的好友在Lingo进行了语音评测,快来看看吧", bmp, 1);

                        }
                    });
                }
            }
        });

        // The record box's background must be an AnimationDrawable or this cast throws
        // ClassCastException.
        recordAnimation = (AnimationDrawable) iv_record.getBackground();
        iv_record.setOnCheckedChangeListener((buttonView, isChecked) -> {
            //添加录音权限判断
            PermissionsChecker checker = new PermissionsChecker(mContext);
            // Without RECORD_AUDIO it asks with request code 1 and unchecks the box, so the user
            // must tap again after granting.
            if (checker.lacksAnyPermission(Manifest.permission.RECORD_AUDIO)) {
                ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                iv_record.setChecked(false);
            } else {
                // Recording is refused while playback runs.
                if (isPlaying) {
                    showToast("正在播放录音");
                    iv_record.setChecked(false);
                } else {
                    if (isChecked) {//选中录音
                        isRecording = true;
                        recordAnimation.start();
                        // startRecording sets a new recordName, which the upload in the unchecked
                        // branch reads.
                        startRecording();
                    } else {//未选中
                        stopRecording();
                        isRecording = false;
                        // The box is already unchecked in this branch, so this call fires no
                        // second callback.
                        iv_record.setChecked(false);
                        recordAnimation.stop();
                        // Frame 0 resets the animation to its first image.
                        recordAnimation.selectDrawable(0);

                        Map<String, File> mapFile1 = new HashMap<>();
                        long t = System.currentTimeMillis();
                        // The multipart part is named by a new timestamp, separate from
                        // recordName: a recording named 1000 could be sent as 1900.amr while read
                        // from myvoice/1000.amr.
                        String fileName1 = t + ".amr";
                        File fLocation1 = new File(Environment.getExternalStorageDirectory(), voiceDir + "/" + recordName + ".amr");

                        mapFile1.put(fileName1, fLocation1);
                        // The upload needs the first item's id as pid; with no items the recording
                        // is not sent and an error notice shows.
                        if (items.size() == 0) {
                            showToast("异常错误");
                            return;
                        }
                        // The dialog closes here on failure, or on success when the reload in
                        // loadChapterDetails replies.
                        showProgressDialog("正在提交");
                        // Multipart POST: token is the stored userId (empty string if unset), fid
                        // is the chapter, pid is the first item id, and the recording goes under
                        // the field name file.
                        OkHttpUtils.post()
                                .url("https://www.readaloud.example//portal/port/book_new_recording")
                                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                                .addParams("fid", chapterId)
                                .addParams("pid", items.get(0).getId() + "")
                                .files("file", mapFile1)
                                .build()
                                .execute(new GenericsCallback<NewEnglishUploadBean>() {

                                    @Override
                                    public void onResponse(NewEnglishUploadBean response, int id) {
                                        // Code 1 means accepted. readUrl then switches to the
                                        // returned URL, so the play box plays what was just
                                        // scored.
                                        if (response.getCode() == 1) {
                                            showToast("提交成功");
                                            NewEnglishUploadBean.DataBean data = response.getData();
                                            readUrl = data.getUrl();
                                            setText(R.id.tv_score, data.getFenshu().getScore() + "");
                                            // Five-element score arrays map index 0 to tv_score,
                                            // overwriting the total set above, index 1 to tv3, 2
                                            // to tv1, 3 to tv2 and 4 to tv4. Any other length
                                            // leaves those views as they were.
                                            if (response.getData().getFenshu().getScorestring().length == 5) {
                                                setText(R.id.tv2, response.getData().getFenshu().getScorestring()[3] + "");
                                                setText(R.id.tv3, response.getData().getFenshu().getScorestring()[1] + "");
                                                setText(R.id.tv1, response.getData().getFenshu().getScorestring()[2] + "");
                                                setText(R.id.tv4, response.getData().getFenshu().getScorestring()[4] + "");
                                                setText(R.id.tv_score, response.getData().getFenshu().getScorestring()[0] + "");
                                            }
                                            //低于60分 差
                                            if (data.getFenshu().getScore() != 0) {
                                                if (data.getFenshu().getScore() >= 0 && data.getFenshu().getScore() < 60) {
                                                    setBackgoundRes(R.id.tv_score, R.drawable.fencha);//字体背景颜色
                                                }
                                                //60到80分 中
                                                if (data.getFenshu().getScore() >= 60 && data.getFenshu().getScore() < 80) {
                                                    setBackgoundRes(R.id.tv_score, R.drawable.fenzhong);//字体背景颜色
                                                }
                                                //80分及以上 优
                                                if (data.getFenshu().getScore() >= 80) {
                                                    setBackgoundRes(R.id.tv_score, R.drawable.fenyou);//字体背景颜色
                                                }
                                            }
                                            // The reload refreshes items, the page and the header
                                            // scores, and its callback hides the progress dialog.
                                            loadChapterDetails(chapterId);
                                        } else {
                                            hintProgressDialog();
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
        cb_play.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Playback is refused during recording.
            if (isRecording) {
                showToast("正在录音");
                cb_play.setChecked(false);
            } else {
                if (isChecked) {
                    // Needs loaded items; readUrl is set only once details or an upload have
                    // replied.
                    if (items.size() == 0) {
                        showToast("异常错误");
                        return;
                    }
                    isPlaying = true;
                    cb_play.setBackgroundResource(R.mipmap.yyin2);
                    try {
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setDataSource(readUrl);//音频文件地址
                        // 按照音频资源类型，进行播放的优化
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        // prepareAsync returns at once and playback starts in onPrepared, so the
                        // UI thread is not held while the stream buffers.
                        mediaPlayer.prepareAsync();//准备（异步）
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mediaPlayer.start();
                            }
                        });
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // Unchecking re-enters this listener's unchecked branch, which
                                // stops and releases the player and resets the icon.
                                cb_play.setChecked(false);
                                isPlaying = false;
                                cb_play.setBackgroundResource(R.mipmap.yyin1);
                            }
                        });
                    } catch (Exception e) {
                        // Failures from setDataSource or prepareAsync land here. The partly built
                        // player is released and the box and icon return to idle.
                        e.printStackTrace();
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        isPlaying = false;
                        cb_play.setChecked(false);
                        cb_play.setBackgroundResource(R.mipmap.yyin1);
                    }
                } else {
                    // The box is already unchecked, so this call changes nothing. The icon resets
                    // only when a player existed to stop and release.
                    cb_play.setChecked(false);
                    isPlaying = false;
                    if (mediaPlayer != null) {
                        // 停止+释放
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = null;
                        cb_play.setBackgroundResource(R.mipmap.yyin1);
                    }
                }
            }
        });
    }


    //章节详情界面接口
    private void loadChapterDetails(String fid) {
        // Posts fid and the stored token with request id 2. On code 1 it replaces items and loads
        // html_url into the web view. When the list has entries, the share link, readUrl, score
        // visibility and header scores come from the first item. Other codes only close the
        // progress dialog.
        OkHttpUtils.post()
                .url("https://www.readaloud.example//portal/port/book_new_content_by_fid")
                .addParams("fid", fid)
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<ZhangjieDetailsBean>() {

                    @Override
                    public void onResponse(ZhangjieDetailsBean zhangjieDetailsBean, int id) {
                        // Closed on every reply, which also ends a dialog opened by an upload.
                        hintProgressDialog();
                        if (zhangjieDetailsBean.getCode() == 1) {
                            items = zhangjieDetailsBean.getData().getList();
                            setHeaderMidTitle(zhangjieDetailsBean.getData().getContent());
                            htmlUrl = zhangjieDetailsBean.getData().getHtml_url();
                            bridgeWebView.loadUrl(htmlUrl);
                            // Turns off password saving for this web view.
                            bridgeWebView.getSettings().setSavePassword(false);
                            if (items.size() > 0) {
                                shareUrl = items.get(0).getHtml();
                                Log.i("ShareUrl", "onResponse: " + shareUrl);
                                readUrl = zhangjieDetailsBean.getData().getReadurl();
                                // A blank first-item score hides tv_score; any text shows it.
                                if (TextUtils.isEmpty(items.get(0).getScore())) {
                                    setViewVisiable(R.id.tv_score, View.GONE);
                                } else {
                                    setViewVisiable(R.id.tv_score, View.VISIBLE);
                                }
                                // Same five-slot mapping as after an upload, except tv5 also
                                // receives slot 0. Slot 0 is compared as a number for colouring
                                // with bands below 60, 60 to below 80, and 80 up, and zero skips
                                // colouring.
                                if (zhangjieDetailsBean.getData().getList().get(0).getScorestring().length == 5) {
                                    setText(R.id.tv2, zhangjieDetailsBean.getData().getList().get(0).getScorestring()[3] + "");
                                    setText(R.id.tv3, zhangjieDetailsBean.getData().getList().get(0).getScorestring()[1] + "");
                                    setText(R.id.tv1, zhangjieDetailsBean.getData().getList().get(0).getScorestring()[2] + "");
                                    setText(R.id.tv4, zhangjieDetailsBean.getData().getList().get(0).getScorestring()[4] + "");
                                    setText(R.id.tv_score, zhangjieDetailsBean.getData().getList().get(0).getScorestring()[0] + "");
                                    setText(R.id.tv5, zhangjieDetailsBean.getData().getList().get(0).getScorestring()[0] + "");
                                    //低于60分 差
                                    if (zhangjieDetailsBean.getData().getList().get(0).getScorestring()[0] != 0) {
                                        if (zhangjieDetailsBean.getData().getList().get(0).getScorestring()[0] >= 0 && zhangjieDetailsBean.getData().getList().get(0).getScorestring()[0] < 60) {
                                            setBackgoundRes(R.id.tv_score, R.drawable.fencha);//字体背景颜色
                                        }
                                        //60到80分 中
                                        if (zhangjieDetailsBean.getData().getList().get(0).getScorestring()[0] >= 60 && zhangjieDetailsBean.getData().getList().get(0).getScorestring()[0] < 80) {
                                            setBackgoundRes(R.id.tv_score, R.drawable.fenzhong);//字体背景颜色
                                        }
                                        //80分及以上 优
                                        if (zhangjieDetailsBean.getData().getList().get(0).getScorestring()[0] >= 80) {
                                            setBackgoundRes(R.id.tv_score, R.drawable.fenyou);//字体背景颜色
                                        }
                                    }
                                }
                            }
                            //去除漏洞
                            bridgeWebView.removeJavascriptInterface("searchBoxJavaBridge_");
                            bridgeWebView.removeJavascriptInterface("accessibility");
                            bridgeWebView.removeJavascriptInterface("accessibilityTraversal");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Shows a retry notice and closes any progress dialog, including one from
                        // an upload.
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }
                });
    }

    /**
     * The empty chrome client set here is replaced by initData's progress client.
     */
    private void initListeners() {
        bridgeWebView.setWebChromeClient(new WebChromeClient() {
        });

        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow simply finishes the activity; onDestroy then stops recording and
                // releases the player.
                finish();
            }
        });
    }

    private void startRecording() {
        // Each recording gets a new RecorderUtil and a millisecond name. For example,
        // 1234567890123 is later read back as myvoice/1234567890123.amr.
        recordName = System.currentTimeMillis() + "";
        recorder = new RecorderUtil(voiceDir, recordName);
        recorder.startRecording();
    }

    private void stopRecording() {
        // Stops the recorder built by startRecording, so this must only run after a start.
        if (recordName != null) {
            recorder.stopRecording();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recording still in progress is stopped and the player released, so neither outlives
        // the screen.
        if (isRecording) {
            stopRecording();
            isRecording = false;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Adapter over items with one row per item; the item id equals its position.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Views are looked up once per inflated row and kept in the tag; recycled rows reuse
            // that holder.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_mingpian_upload_details, parent, false);
                holder.englishText = convertView.findViewById(R.id.tv_english);
                holder.chineseText = convertView.findViewById(R.id.tv_chinese);
                holder.webView = convertView.findViewById(R.id.webview);
                holder.returnContentText = convertView.findViewById(R.id.tv_returnContent);
                holder.storeText = convertView.findViewById(R.id.tv_store);
                holder.readLayout = convertView.findViewById(R.id.ll_read);
                holder.readLayout1 = convertView.findViewById(R.id.ll_read1);
                holder.recordCheckBox = convertView.findViewById(R.id.iv_record);
                holder.playCheckBox = convertView.findViewById(R.id.cb_play);
                holder.shareImage = convertView.findViewById(R.id.iv_share);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every bind loads the chapter's htmlUrl into the row's web view, so all rows show the
            // same page.
            holder.webView.loadUrl(htmlUrl);
            holder.webView.setWebChromeClient(new WebChromeClient() {
            });
            // The listener is set again on each bind and captures position, so a recycled row
            // shares the item it now shows.
            holder.shareImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty getUrl() blocks sharing; otherwise the item's html link is shared,
                    // with 0 from the left button and 1 from the right.
                    if (items.get(position).getUrl().equals("")) {
                        showToast("该段不支持分享");
                    } else {
                        MakeSureDialog dialog = new MakeSureDialog(mActivity);
                        dialog.show();
                        dialog.setHeaderText("分享");
                        dialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
                        dialog.setLeftText("分享给朋友");
                        dialog.setRightText("分享到朋友圈");
                        dialog.setLeftClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.applogo);
                                WxShareUtils.shareWebpageToWx(mContext, "YOUR_WECHAT_APP_ID", items.get(position).getHtml(), "录音分享", "录音分享", bmp, 0);

                            }
                        });
                        dialog.setRightClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.applogo);
                                WxShareUtils.shareWebpageToWx(mContext, "YOUR_WECHAT_APP_ID", items.get(position).getHtml(), "录音分享", "录音分享", bmp, 1);

                            }
                        });
                    }
                }
            });
            // Return content is rendered as HTML.
            holder.returnContentText.setText(Html.fromHtml(items.get(position).getReturncontent()));
            holder.storeText.setText(items.get(position).getScore());
            // Non-empty score text must parse as a number or parseDouble throws
            // NumberFormatException. These bands differ from the header's: 85 gets fenzhong here
            // but fenyou there, because the top band here starts at 90.
            if (holder.storeText.getText().toString().length() != 0) {
                //低于60分 差
                if (Double.parseDouble(items.get(position).getScore()) >= 0 && Double.parseDouble(items.get(position).getScore()) < 60) {
                    holder.storeText.setBackgroundResource(R.drawable.fencha);//字体背景颜色
                }//文案大于60小于90 中文案
                if (Double.parseDouble(items.get(position).getScore()) >= 60 && Double.parseDouble(items.get(position).getScore()) < 90) {
                    holder.storeText.setBackgroundResource(R.drawable.fenzhong);//字体背景颜色
                }//90分及以上 优文案
                if (Double.parseDouble(items.get(position).getScore()) >= 90) {
                    holder.storeText.setBackgroundResource(R.drawable.fenyou);//字体背景颜色
                }
            } else if (holder.storeText.getText().toString().length() == 0) {
                holder.storeText.setVisibility(View.GONE);
            }


            return convertView;
        }
    }

    /**
     * Holds a row's views so findViewById runs only when the row is inflated.
     */
    class ViewHolder {
        TextView englishText;
        TextView chineseText;
        BridgeWebView webView;
        TextView returnContentText;
        TextView storeText;
        LinearLayout readLayout;
        LinearLayout readLayout1;
        CheckBox recordCheckBox;
        CheckBox playCheckBox;
        ImageView shareImage;
    }
}
