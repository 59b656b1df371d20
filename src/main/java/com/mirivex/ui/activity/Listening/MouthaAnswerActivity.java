/*
 * Runs a spoken-answer exercise: question items for the paper id from the intent are fetched into
 * timuList and shown in a grid, where each item can play its question audio, record an answer that
 * is uploaded when recording stops, and replay the uploaded answer. The uploaded playback URL is
 * kept in SPUtils under the question id, and submit reads those entries back, posts them, clears
 * them and opens Listening4Activity. One MediaPlayer and three busy flags are shared by every grid
 * item, so a new audio action is refused while another is active. The start time saved in initData
 * is turned into elapsed seconds and uploaded in onDestroy.
 */
package com.mirivex.ui.activity.Listening;

import android.Manifest;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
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

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.LogUtils;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.TrainTimuDetailsBean;
import com.mirivex.bean.request.UpLoadTimu;
import com.mirivex.bean.res.BaseResBean;
import com.mirivex.permission.PermissionsChecker;
import com.mirivex.utils.RecorderUtil;
import com.mirivex.weight.MyGridView;
import com.mirivex.weight.ScreenListener;
import com.google.gson.Gson;

import okhttp3.Call;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MouthaAnswerActivity extends BaseActivity {
    @BindView(R.id.grid)
    MyGridView grid;
    MyAdapter adapter;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    /**
     * Replaced as a whole by the server list in loadQuestions; the adapter and the submit handler
     * both read it by position.
     */
    List<TrainTimuDetailsBean.DataBean.TimuInfo> timuList = new ArrayList<>();

    private RecorderUtil recorder;
    MediaPlayer mediaPlayer;
    ScreenListener screenListener;
    /**
     * Timestamp-based file name of the latest recording; static, so its value outlives this
     * activity instance. stopRecord treats the empty value as "nothing recorded yet".
     */
    public static String recordName = "";
    /**
     * Last playback URL returned by the recording upload; the play handler reads its own stored
     * copy instead.
     */
    public static String playUrl = "";
    String pendingPath = "";
    /**
     * Folder name handed to RecorderUtil and also used to rebuild the upload path under external
     * storage, so both uses must agree.
     */
    String voiceDir = "myvoice";
    String paperId = "";
    /**
     * Busy flags shared by all grid rows: question playback, recording in progress, and playback
     * of an uploaded answer. Each start handler checks all three before it begins.
     */
    boolean isPlayingTimu = false,isRecording = false,isPlayingRecord = false;
    /**
     * Animated background of the question button that started playback; the stop branch later uses
     * this same reference.
     */
    AnimationDrawable animation;
    @BindView(R.id.cb_hide)
    CheckBox cb_hide;

    @Override
    protected void initData() {
        setHeaderMidTitle("情景问答");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Start of the study session, read back in onDestroy to work out how long the screen was
        // used.
        SPUtils.put(mContext,"studytime",formatter.format(new Date()));
        setViewVisiable(R.id.ll_show,View.GONE);
        setViewVisiable(R.id.tv_submit,View.VISIBLE);
        setViewVisiable(R.id.ll_xuanze,View.GONE);



        paperId = getIntent().getStringExtra("id");
        // The checkbox only toggles a text view and swaps its own up or down background.
        cb_hide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    setViewVisiable(R.id.tv_yincang,View.VISIBLE);
                    setBackgoundRes(R.id.cb_hide,R.drawable.exercise_up);
                }else{
                    setViewVisiable(R.id.tv_yincang,View.GONE);
                    setBackgoundRes(R.id.cb_hide,R.drawable.exercise_down);
                }
            }
        });
        screenListener = new ScreenListener(this);

        adapter = new MyAdapter();
        grid.setAdapter(adapter);
        // Asynchronous; the grid starts empty (getCount returns 0) until the response arrives.
        loadQuestions();



        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.print("是否为空"+recorder==null);
                List<UpLoadTimu> upLoadTimuList = new ArrayList<>();
                // First pass only validates. It stops at the first question with no stored URL;
                // for example, if index 1 has none, the toast asks for recording 2 and nothing is
                // sent.
                if(null!=timuList){
                    for(int i=0;i<timuList.size();i++){
                        String url = (String) SPUtils.get(mContext,timuList.get(i).getId()+"","");
                        if(url.equals("")){
                            showToast("请上传第"+(i+1)+"录音");
                            return;
                        }
                    }
                    // Second pass pairs each question id with its stored playback URL as the
                    // answer.
                    for(int i=0;i<timuList.size();i++){
                        UpLoadTimu upLoadTimu = new UpLoadTimu();
                        upLoadTimu.setId(timuList.get(i).getId()+"");
                        upLoadTimu.setAn((String) SPUtils.get(mContext,timuList.get(i).getId()+"",""));
                        upLoadTimuList.add(upLoadTimu);
                    }
                    submitAnswers(upLoadTimuList);
                }
            }
        });
    }



    /**
     * Posts the paper id. On code 1 it swaps in the returned list, resets each item's three status
     * fields to 0, refreshes the grid and sets the title; any other code only hides the dialog.
     */
    private void loadQuestions(){
        showProgressDialog("正在加载");
        OkHttpUtils.post().url("http://www.learning.example/portal/train/timuinfo")
                .addParams("id",""+paperId)
                .id(2).build().execute(new GenericsCallback<TrainTimuDetailsBean>() {
            @Override
            public void onResponse(TrainTimuDetailsBean response, int id) {
                hintProgressDialog();
                if(response.getCode()==1){
                    timuList = response.getData().getTimu();
                    // A null or empty list skips the refresh, but the title is still set.
                    if(timuList!=null && timuList.size()>0){
                        for(int i=0;i<timuList.size();i++){
                            timuList.get(i).setStatus(0);
                            timuList.get(i).setStatus_play(0);
                            timuList.get(i).setStaus_luyin_play(0);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    setText(R.id.tv_title,response.getData().getTitle());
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
    protected void setData() {

    }

  /**
   * A fresh name is made from the current milliseconds for every recording, so each one goes to a
   * new file; the upload on stop reads voiceDir/<recordName>.amr from external storage, which ties
   * the two together.
   */
  final   void startRecord(){
        recordName = String.valueOf(System.currentTimeMillis());
        recorder = new RecorderUtil(voiceDir, recordName);
        recorder.startRecording();
    }
    /**
     * Skipped when no recording has been started yet (empty name or no recorder).
     */
    final  void stopRecord(){
        if (!recordName.equals("") && recorder != null) {
            recorder.stopRecording();
        }
    }

    class  MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Null-safe so the grid can be bound before any data arrives.
            return timuList==null ? 0 : timuList.size();
        }

        @Override
        public Object getItem(int i) {
            return timuList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Listeners are attached again on every bind, so a reused view always acts on the current
         * position i.
         */
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            if(null==view){
                view =  LayoutInflater.from(mContext).inflate(R.layout.item_answer,null);
            }
            final CheckBox question = view.findViewById(R.id.iv_question);
            final CheckBox play = view.findViewById(R.id.cb_play);
            final CheckBox record = view.findViewById(R.id.cb_record);
            final TextView tipsTv = view.findViewById(R.id.tv_tips);
            TextView currentItem = view.findViewById(R.id.tv_currentItem);
            TextView totalItem = view.findViewById(R.id.tv_totalItem);
            totalItem.setText(""+timuList.size());
            currentItem.setText(""+(i+1));
            // The record button's background must be an AnimationDrawable, or this cast throws.
            final AnimationDrawable luyin = (AnimationDrawable) record.getBackground();

            question.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Refused while any other audio action is active; unchecking returns the box
                    // to its idle look.
                    if(isChecked ){
                        if(isPlayingTimu){
                            showToast("正在播放录音，请停止后继续");
                            question.setChecked(false);
                            return;
                        }
                        if(isRecording){
                            showToast("有正在进行中的录音，请停止后继续");
                            question.setChecked(false);
                            return;
                        }
                        if(isPlayingRecord){
                            showToast("正在播放录制的音频，请停止后继续");
                            question.setChecked(false);
                            return;
                        }
                        // The animated background is set first so that getBackground returns the
                        // drawable that gets started.
                        question.setBackgroundResource(R.drawable.button_everyday_luyin_play);
                        animation = (AnimationDrawable) question.getBackground();
                        isPlayingTimu = true;
                        try {
                            mediaPlayer = new MediaPlayer();
                            mediaPlayer.setDataSource(timuList.get(i).getUrl());
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            // Preparation is asynchronous; playback begins only in onPrepared,
                            // registered just below.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer player) {//播放录音
                                    mediaPlayer.start();
                                }
                            });
                            // Unchecking on completion sends control to the stop branch, which
                            // resets the icon and releases the player.
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {//播放录音完毕
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    question.setChecked(false);
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("没有播放路径");
                        }
                        animation.start();
                    }else{
                        // Stop branch: resets the animation to frame 0, restores the static icon,
                        // clears the flag and frees the shared player.
                        animation.stop();
                        isPlayingTimu = false;
                        question.setBackgroundResource(R.drawable.tyy);
                        animation.selectDrawable(0);
                        if(mediaPlayer!=null){
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                    }
                }
            });
            record.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if(isChecked){
                        PermissionsChecker mPermissionsChecker = new PermissionsChecker(mContext);
                        // Without microphone permission it asks for it and unchecks, so the user
                        // has to tap again once permission is granted.
                        if (mPermissionsChecker.lacksAnyPermission(Manifest.permission.RECORD_AUDIO)) {
                            ActivityCompat.requestPermissions(mActivity,new String[]{Manifest.permission.RECORD_AUDIO},1);
                            record.setChecked(false);
                        } else {
                            if(isPlayingTimu){
                                showToast("正在播放录音，请停止后继续");
                                record.setChecked(false);
                                return;
                            }
                            if(isRecording){
                                showToast("有正在进行中的录音，请停止后继续");
                                record.setChecked(false);
                                return;
                            }
                            if(isPlayingRecord){
                                showToast("正在播放录制的音频，请停止后继续");
                                record.setChecked(false);
                                return;
                            }
                            isRecording = true;
                            luyin.start();
                            tipsTv.setText("点击按钮 结束录音");
                            startRecord();
                            // Rebinding the rows makes them pick up the new recording state.
                            adapter.notifyDataSetChanged();
                        }

                    }else{
                        isRecording = false;
                        tipsTv.setText("点击按钮 开始录音");
                        stopRecord();
                        luyin.stop();
                        luyin.selectDrawable(0);
                        showProgressDialog("正在提交录音");
                        Map<String, File> files = new HashMap<String, File>();
                        // The multipart key is a new timestamp name, while the file itself is the
                        // one named by recordName.
                        files.put(System.currentTimeMillis() + ".amr", new File(Environment.getExternalStorageDirectory(), voiceDir + "/" + recordName + ".amr"));
                        OkHttpUtils.post().url("http://www.learning.example/portal/port/urlfile")
                                .files("file",files)
                                .build().execute(new GenericsCallback<String>() {
                            @Override
                            public void onResponse(String response, int id) {
                                hintProgressDialog();

                                try {
                                    JSONObject jsonObject1 = new JSONObject(response);
                                    String code = jsonObject1.getString("code");
                                    // getString throws JSONException if a key is missing, which
                                    // lands in the failure toast below.
                                    playUrl = jsonObject1.getString("playurl");
                                    if(code.equals("1")) {
                                        showToast("提交成功");
                                        // Stored under this row's question id; the play handler
                                        // and the submit check both look for this entry.
                                        SPUtils.put(mContext,""+timuList.get(i).getId(),playUrl);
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

                                showToast("提交失败，请重试");
                                hintProgressDialog();
                            }
                        });
                    }
                }
            });
            play.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        // Local playUrl hides the field: each row plays only the URL stored for
                        // its own question.
                        String playUrl = (String) SPUtils.get(mContext, "" + timuList.get(i).getId(), "");
                        // An empty entry means nothing has been uploaded for this question, so
                        // playback is refused.
                        if (!playUrl.equals("")) {
                            if (isPlayingTimu) {
                                showToast("正在播放录音，请停止后继续");
                                play.setChecked(false);
                                return;
                            }
                            if (isRecording) {
                                showToast("有正在进行中的录音，请停止后继续");
                                play.setChecked(false);
                                return;
                            }
                            if (isPlayingRecord) {
                                showToast("正在播放录制的音频，请停止后继续");
                                play.setChecked(false);
                                return;
                            }
                            isPlayingRecord = true;

                            try {
                                mediaPlayer = new MediaPlayer();
                                mediaPlayer.setDataSource(playUrl);
                                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                mediaPlayer.prepareAsync();
                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer player) {
                                        //播放录音
                                        mediaPlayer.start();
                                    }
                                });
                                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mediaPlayer) {
                                        play.setChecked(false);
                                        play.setBackgroundResource(R.drawable.listen_play);
                                    }

                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast("没有播放路径");
                            }
                            // Shows the stop icon while playback is pending or running.
                            play.setBackgroundResource(R.drawable.listen_stop);
                        } else {
                            showToast("暂时无录音");
                            play.setChecked(false);
                        }
                    } else {
                        // Releases the shared player when the user stops playback or when it
                        // completes.
                        isPlayingRecord = false;
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                            play.setBackgroundResource(R.drawable.listen_play);
                        }
                    }

                }
            });
            return view;
        }
    }

    /**
     * Tears down the screen listener and the player, then reports study time. The
     * IllegalArgumentException and IllegalStateException are ignored so cleanup keeps going.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            screenListener.unregisterListener();
        } catch (IllegalArgumentException ex) {
        }
        try {
            if(mediaPlayer!=null){
                if(mediaPlayer.isPlaying()){
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (IllegalStateException ex) {
        }
        try {
            // Elapsed seconds between the saved start and now. Both go through second-level text,
            // so for example 10:00:00 to 10:02:30 on the same day gives 150. A missing start
            // defaults to now, which gives 0.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String end = formatter.format(new Date());
            String startString = (String) SPUtils.get(mContext,"studytime",formatter.format(new Date()));
            Date endDate = formatter.parse(end);
            Date startDate = formatter.parse(startString);
            long time = (endDate.getTime() - startDate.getTime()) /1000;
            uploadUseTime(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the seconds with the stored userId as token. On code 1 it resets the start time to
     * now, so the next report counts from here; otherwise it opens login if the server asks for
     * it.
     */
    private void uploadUseTime(long time){
        OkHttpUtils.post().url("https://www.learning.example/user/User/setusetime").addParams("usetime",""+time)
                .addParams("token",(String) SPUtils.get(mContext,"userId","")).id(2).build().execute(new GenericsCallback<BaseResBean>() {
            @Override
            public void onResponse(BaseResBean response, int id) {
                hintProgressDialog();
                if(response.getCode()==1){
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SPUtils.put(mContext,"studytime",formatter.format(new Date()));
                }else{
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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer;
    }

    /**
     * Stops audio only if it is currently playing, then posts the answer list as JSON with the
     * token. On code 1 it clears each question's stored URL, reads jilu_id from the nested data
     * object and opens Listening4Activity before finishing.
     */
    private void submitAnswers(List<UpLoadTimu> list){
        try {
            screenListener.unregisterListener();
            if(mediaPlayer!=null && mediaPlayer.isPlaying()){
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (IllegalStateException ex) {
        }
        LogUtils.i("提交数据"+ new Gson().toJson(list));
        showProgressDialog("正在提交");
        OkHttpUtils.post().url("https://www.learning.example/portal/train/tijiaoShijuan")
                .addParams("token",(String) SPUtils.get(mContext,"userId",""))
                .addParams("shuju",new Gson().toJson(list))
                .id(2).build().execute(new GenericsCallback<String>() {
            @Override
            public void onResponse(String response, int id) {
                hintProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // On a code other than "1", nothing happens beyond hiding the dialog.
                    if(jsonObject.getString("code").equals("1")){
                        for(int i=0;i< timuList.size();i++){
                            SPUtils.remove(mContext,timuList.get(i).getId()+"");
                        }
                        // The data field is parsed as a second JSON object to reach jilu_id.
                        String data = jsonObject.getString("data");
                        JSONObject jsonObject1 = new JSONObject(data);
                        String jilu_id = jsonObject1.getString("jilu_id");
                        Bundle bundle = new Bundle();
                        bundle.putString("timuid","0");
                        bundle.putString("jilu_id",jilu_id);
                        bundle.putString("id",paperId+"");
                        startActivity(Listening4Activity.class,bundle);
                        MouthaAnswerActivity.this.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("加载失败，请重试");
                hintProgressDialog();
            }
        });
    }
}
