/*
 * Shows a book chapter as a grid of sentence rows, records the user reading the selected row,
 * uploads each recording and plays back the returned audio. initData reads the "fid" extra and
 * calls loadChapter. Its callback replaces itemList and refreshes MyAdapter. Three per-item flags
 * then drive each row: status marks the expanded row, staus_luyin_play marks a recording in
 * progress and status_play marks playback. Recording goes through startRecording and
 * stopRecording, which share the static recordName, and the upload posts that file with the book
 * fid and the row id. One MediaPlayer field serves every row and is released before each new
 * playback and in onDestroy.
 */
package com.mirivex.ui.activity.shangxi;

import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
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

import butterknife.BindView;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.LogUtils;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.ZhangjieDetailsBean;
import com.mirivex.utils.RecorderUtil;
import com.mirivex.weight.TextJustification;

import okhttp3.Call;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhangjieReadAloudUploadActivity extends BaseActivity {

    @BindView(R.id.gridview)
    GridView gridview;
    /**
     * Book id taken from the launching intent; it is sent both when loading the chapter and with
     * every recording upload.
     */
    String bookFid = "";
    /**
     * Replaced on each startRecording, so stopRecording acts on the recorder of the most recent
     * take.
     */
    private RecorderUtil recorder;
    MyAdapter adapter;
    /**
     * Single player shared by every row; each new playback releases the previous player first, so
     * one clip plays at a time.
     */
    MediaPlayer mediaPlayer;
    /**
     * Display size in pixels, filled in initData; its width sets the justify width of each row's
     * English text.
     */
    Point screenSize;
    /**
     * Starts empty, so the adapter reports zero rows until loadChapter replaces it with the
     * server's list.
     */
    List<ZhangjieDetailsBean.DataBean.DataBeanItem> itemList = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhangjie_upload;
    }

    @Override
    protected void setData() {

    }


    /**
     * Folder under external storage where the upload looks for the recording; the same name is
     * handed to RecorderUtil.
     */
    String voiceDir = "myvoice";

    /**
     * Order matters: screenSize must be set before getView reads it, and the adapter must be
     * attached before loadChapter's callback calls notifyDataSetChanged.
     */
    @Override
    protected void initData() {
        setHeaderMidTitle("章节朗读");


        //屏幕宽度
        Display display = getWindowManager().getDefaultDisplay();
        screenSize = new Point();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        display.getSize(screenSize);

        adapter = new MyAdapter();
        gridview.setAdapter(adapter);
        bookFid = getIntent().getStringExtra("fid");
        loadChapter(bookFid);
    }

    /**
     * 加载章节
     *
     * @param fid
     */
    private void loadChapter(String fid) {
        showProgressDialog("正在加载..");
        // The request id 2 is passed back as the id argument of both callbacks, which do not use
        // it.
        OkHttpUtils.post().url("http://www.school-books.example/portal/port/book_content_by_fid").addParams("fid", fid).id(2).build().execute(new GenericsCallback<ZhangjieDetailsBean>() {
            @Override
            public void onResponse(ZhangjieDetailsBean response, int id) {
                hintProgressDialog();
                // Any code other than 1 leaves the list and title unchanged, though the dialog is
                // still hidden above.
                if (response.getCode() == 1) {
                    itemList = response.getData().getList();
                    setHeaderMidTitle(response.getData().getContent());


                    // Resets the flags so that the first row starts expanded and no row counts as
                    // recording or playing; for three rows, status becomes 1, 0, 0 and both play
                    // flags become 0.
                    for (int i=0;i<itemList.size();i++){
                        if(i==0){
                            itemList.get(i).setStatus(1);
                        }else{
                            itemList.get(i).setStatus(0);
                        }
                        itemList.get(i).setStatus_play(0);
                        itemList.get(i).setStaus_luyin_play(0);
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
     * Names each take after the current time in milliseconds, so a new take gets a new name. The
     * name goes into the static recordName, which the upload code reads afterwards to find the
     * file.
     */
    final void startRecording() {//录音
       recordName=""+System.currentTimeMillis();
        recorder = new RecorderUtil(voiceDir,recordName);
        recorder.startRecording();
    }

    /**
     * Meant to follow startRecording, since it stops the recorder that call created.
     */
    final void stopRecording() {//停止录音
        if (recordName != null) {
            recorder.stopRecording();
        }
    }
    @Override
    protected void onDestroy() {
        // Releases a player that is still preparing or playing before the activity goes away.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Static, so the name of the latest take is shared by every row and every instance of this
     * activity; both upload paths build the file path from it.
     */
    public static String recordName="";

    /**
     * Holds the url from the most recent successful upload; each row also keeps its own copy
     * through setUrl.
     */
    public static String uploadedUrl="";
    /**
     * Renders itemList and wires each row's record and play check boxes. The listeners capture
     * position, so they act on the item at that index when getView ran.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled: only a missing convertView is inflated, and the listeners below
            // are set again on every call so they point at the current position.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_mingpian_upload_details, parent, false);
            }

            TextView tv_english = (TextView) convertView.findViewById(R.id.tv_english);
            TextView tv_chinese = (TextView) convertView.findViewById(R.id.tv_chinese);

            LinearLayout ll_read = (LinearLayout) convertView.findViewById(R.id.ll_read);
            LinearLayout ll_read1 = (LinearLayout) convertView.findViewById(R.id.ll_read1);

            CheckBox iv_luyin = (CheckBox) convertView.findViewById(R.id.iv_record);
            CheckBox cb_play = (CheckBox) convertView.findViewById(R.id.cb_play);

            // The record box's background is an animation that runs while recording and is reset
            // to its first frame when recording stops.
            AnimationDrawable anim = (AnimationDrawable) iv_luyin.getBackground();

            ImageView iv_share= (ImageView) convertView.findViewById(R.id.iv_share);
            // Sharing is not offered on this screen.
            iv_share.setVisibility(View.GONE);

            // Checking starts a take. Unchecking stops and uploads only if the item is still
            // flagged as recording. The play path clears that flag before it unchecks this box, so
            // only one upload is sent.
            iv_luyin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,  boolean isChecked) {
                    if (isChecked) {
                        //开始录音
                        itemList.get(position).setStaus_luyin_play(1);

                        anim.start();
                        startRecording();
                    } else if (itemList.get(position).getStaus_luyin_play() == 1) {
                        //停止录音
                        anim.stop();
                        anim.selectDrawable(0);
                        itemList.get(position).setStaus_luyin_play(0);
                        stopRecording();
                        // The map key becomes the uploaded file name and is a fresh timestamp. The
                        // value points at external storage, then voiceDir, then recordName plus
                        // ".amr".
                        Map<String, File> fileMap = new HashMap<>();
                        fileMap.put(System.currentTimeMillis() + ".amr", new File(Environment.getExternalStorageDirectory(), voiceDir + "/" + recordName + ".amr"));//recordName 是录制的文件名字
                        // Multipart upload: the stored "userId" preference is sent as token, along
                        // with the book fid and the row's id as pid.
                        OkHttpUtils.post().url("https://www.school-books.example/portal/port/book_recording")
                                .addParams("token",(String) SPUtils.get(mContext,"userId","")) //token
                                .addParams("fid",bookFid)
                                .addParams("pid",itemList.get(position).getId()+"")
                                .files("file", fileMap)
                                .build()
                                .execute(new GenericsCallback<String>() {
                                    @Override
                                    public void onResponse(String response, int id) {
                                        try {
                                            JSONObject job=new JSONObject(response);
                                            // Success is a "code" of "1" read as text. "data" is
                                            // read as a string and parsed again, and its "url"
                                            // becomes the item's playback source.
                                            if(job.getString("code").equals("1")){
                                                showToast("提交成功");
                                                uploadedUrl=new JSONObject(job.getString("data")).getString("url");
                                                itemList.get(position).setUrl(uploadedUrl);
                                            }else{
                                                showToast("提交失败");
                                            }
                                        }catch (JSONException e){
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
            });


            // Checking plays the row. If a take is in progress, it is first stopped and uploaded,
            // and playback starts only after the upload succeeds. Otherwise, the item's current
            // url is played. Unchecking stops playback.
            cb_play.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    itemList.get(position).getUrl();

                    if (isChecked) {
                        /**
                         *
                         * 开始播放
                         */

                        if(itemList.get(position).getStaus_luyin_play()==1){//如果正在录音
                            // The flag is cleared before the record box is unchecked, so that
                            // box's listener skips its own upload and this branch sends the only
                            // one.
                            itemList.get(position).setStaus_luyin_play(0);
                            iv_luyin.setChecked(false);

                            // Shows the playing icon right away, while the upload is still
                            // pending.
                            cb_play.setBackgroundResource(R.mipmap.yyin2);


                            anim.stop();
                            anim.selectDrawable(0);
                            itemList.get(position).setStaus_luyin_play(0);
                            stopRecording();
                            Map<String, File> fileMap = new HashMap<>();
                            fileMap.put(System.currentTimeMillis() + ".amr", new File(Environment.getExternalStorageDirectory(), voiceDir + "/" + recordName + ".amr"));//recordName 是录制的文件名字
                            OkHttpUtils.post().url("https://www.school-books.example/portal/port/book_recording")
                                    .addParams("token",(String) SPUtils.get(mContext,"userId","")) //token
                                    .addParams("fid",bookFid)
                                    .addParams("pid",itemList.get(position).getId()+"")
                                    .files("file", fileMap)
                                    .build()
                                    .execute(new GenericsCallback<String>() {
                                        @Override
                                        public void onResponse(String response, int id) {
                                            try {
                                                JSONObject job=new JSONObject(response);
                                                if(job.getString("code").equals("1")){
                                                    showToast("提交成功");
                                                    uploadedUrl=new JSONObject(job.getString("data")).getString("url");
                                                    itemList.get(position).setUrl(uploadedUrl);
                                                }else{
                                                    showToast("提交失败");
                                                    // On failure the play box is reset and unchecked;
                                                    // the unchecked branch then sets status_play back to
                                                    // 0.
                                                    cb_play.setBackgroundResource(R.mipmap.yyin1);
                                                    cb_play.setChecked(false);
                                                    return;
                                                }
                                            }catch (JSONException e){
                                                e.printStackTrace();
                                                showToast("提交失败");
                                                cb_play.setBackgroundResource(R.mipmap.yyin1);
                                                cb_play.setChecked(false);
                                                return;
                                            }

                                            // Playback uses the url just stored by setUrl, so it
                                            // plays the server's copy of the take, not the local
                                            // file.
                                            try {
                                                if(mediaPlayer!=null) {
                                                    mediaPlayer.release();
                                                }
                                                mediaPlayer=new MediaPlayer();
                                                mediaPlayer.setDataSource(itemList.get(position).getUrl());
                                                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                                // Preparation is asynchronous, so start is deferred
                                                // to onPrepared.
                                                mediaPlayer.prepareAsync();
                                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                                    @Override
                                                    public void onPrepared(MediaPlayer mp) {

                                                        mediaPlayer.start();
                                                    }
                                                });
                                                // When the clip ends, the row's flags clear and the
                                                // row collapses (status 0). Unchecking the box then
                                                // runs the unchecked branch, which releases the
                                                // player.
                                                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                    @Override
                                                    public void onCompletion(MediaPlayer mp) {
                                                        itemList.get(position).setStatus_play(0);
                                                        itemList.get(position).setStaus_luyin_play(0);
                                                        itemList.get(position).setStatus(0);
                                                        cb_play.setBackgroundResource(R.mipmap.yyin1);
                                                        cb_play.setChecked(false);
                                                    }
                                                });

                                                // Marks playback as busy, so taps on any row are
                                                // refused until the clip completes or the box is
                                                // unchecked.
                                                itemList.get(position).setStatus_play(1);
                                            }catch (Exception e){
                                                e.printStackTrace();
                                                showToast("没有播放路径");
                                                cb_play.setBackgroundResource(R.mipmap.yyin1);

                                                cb_play.setChecked(false);
                                                return;
                                            }

                                        }
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            hintProgressDialog();
                                            showToast("提交失败");
                                            cb_play.setBackgroundResource(R.mipmap.yyin1);
                                            cb_play.setChecked(false);
                                        }
                                    });

                        }else{
                            // No take is in progress, so this plays whatever url the item already
                            // holds.
                            cb_play.setBackgroundResource(R.mipmap.yyin2);
                            try {
                                if(mediaPlayer!=null) {
                                    mediaPlayer.release();
                                }
                                mediaPlayer=new MediaPlayer();
                                mediaPlayer.setDataSource(itemList.get(position).getUrl());
                                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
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
                                        itemList.get(position).setStatus_play(0);
                                        itemList.get(position).setStaus_luyin_play(0);
                                        itemList.get(position).setStatus(0);
                                        cb_play.setBackgroundResource(R.mipmap.yyin1);
                                        cb_play.setChecked(false);
                                    }
                                });

                                itemList.get(position).setStatus_play(1);
                            }catch (Exception e){
                                e.printStackTrace();
                                showToast("没有播放路径");
                                cb_play.setBackgroundResource(R.mipmap.yyin1);
                                cb_play.setChecked(false);
                            }
                        }

                    } else {
                        // Unchecking releases the player to stop playback; the icon is reset only
                        // when a player existed.
                        itemList.get(position).setStatus_play(0);
                        if(mediaPlayer!=null) {
                            mediaPlayer.release();
                            mediaPlayer = null;
                            cb_play.setBackgroundResource(R.mipmap.yyin1);
                        }
                    }
                }
            });

            // Status 1 shows the read controls on a white background; status 0 hides them and uses
            // the timucolor background.
            if(itemList.get(position).getStatus()==0){
                ll_read.setVisibility(View.GONE);
                ll_read1.setBackgroundColor(getResources().getColor(R.color.timucolor));
            }else{
                ll_read.setVisibility(View.VISIBLE);
                ll_read1.setBackgroundColor(getResources().getColor(R.color.white));
            }

            tv_chinese.setText(itemList.get(position).getChinese());
            tv_english.setText(itemList.get(position).getEnglish());

            //使用textview手动分装，此效果不需要时去掉

            //屏幕宽度减去padding
            int textWidth=screenSize.x-tv_english.getPaddingLeft()-tv_english.getPaddingRight();

            TextJustification.justify(tv_english, textWidth);
            //手动分装结束

            ll_read1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row makes it the only expanded row, unless some row is recording
                    // or playing. The scan returns at the first busy row without refreshing, so
                    // rows checked before it keep the status set on this pass.
                    for (int i=0;i<itemList.size();i++) {
                        if (itemList.get(i).getStaus_luyin_play() == 1) {
                            showToast("正在录音~");
                            return;
                        } else if (itemList.get(i).getStatus_play() == 1) {
                            showToast("正在播放~");
                            return;
                        } else {
                            if (i == position) {
                                itemList.get(position).setStatus(1);
                            } else {
                                itemList.get(i).setStatus(0);
                            }
                            LogUtils.i("状态为" + itemList.get(i).getStatus());
                        }
                    }
                    // Redraws every row so that the single row with status 1 is the one expanded.
                    adapter.notifyDataSetChanged();
                }
            });

            return convertView;
        }
    }


}
