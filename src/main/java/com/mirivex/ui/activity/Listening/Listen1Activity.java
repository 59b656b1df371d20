/*
 * Shows the details of one listening exercise: a passage text, an image, and a list of
 * three-option questions, each with the correct option marked blue with a tick and a wrong choice
 * marked red with a cross. initData reads the question id and type from the intent, and setupList
 * puts the list into refresh, whose listener posts the id to the server; the response fills the
 * text, image and rows and picks the audio URL. Checking the voice checkbox builds a MediaPlayer
 * for that URL and, once it is prepared, starts it at seekPosition and starts a Mythred thread
 * that copies the playback position into the round progress bar. Unchecking saves the position and
 * releases the player, and onStop, onStart and onDestroy stop and resume audio by toggling the
 * same checkbox.
 */
package com.mirivex.ui.activity.Listening;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.bridarex.library.Adapter.recycleAdapter.RCommonAdapter;
import com.bridarex.library.Adapter.recycleAdapter.base.ViewHolder;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.LogUtils;
import com.bridarex.library.Utils.SPUtils;
import com.bridarex.library.View.LrRecycleview.interfaces.OnRefreshListener;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerViewAdapter;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.TimuDetailsLookBean;
import com.mirivex.weight.RoundProgressBar;
import com.mirivex.weight.ScreenListener;

import okhttp3.Call;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Listen1Activity extends BaseActivity {

    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.cb_voice)
    CheckBox cb_voice;

    @BindView(R.id.listview)
    LRecyclerView listview;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.main_seekBar)
    RoundProgressBar main_seekBar;
    AnimationDrawable voiceAnimation;
    MediaPlayer mediaPlayer;
    Mythred progressThread;
    ScreenListener screenListener;
    TextView contentText;

    String content = "";
    int page = 1;
    String audioUrl = "";
    List<String> pathList = new ArrayList<>();
    String type = "";

    long lastTime = 0;

    DecimalFormat decimalFormat = new DecimalFormat("0.##");
    String answer = "";

    private LinearLayoutManager layoutManager;


    /**
     * Static, so one list is shared by every instance of this activity; each successful response
     * replaces it, and MyAdapter reads it directly.
     */
    public static List<TimuDetailsLookBean.DataBean.TimuItem> timuItems = new ArrayList<>();
    private RCommonAdapter<TimuDetailsLookBean.DataBean.TimuItem> adapter;
    /**
     * Set true once the player is prepared and false on uncheck or completion; Mythred leaves its
     * loop when it sees false after a sleep.
     */
    private Boolean playing=false;//判断是否播放
    private String tinglicontent;
    String timuId="";
    /**
     * Position in milliseconds where the next playback starts: saved when the box is unchecked and
     * reset to 0 when a track completes.
     */
    int seekPosition=0;

    /**
     * On Back key down, finishes the activity and returns false instead of passing the event on;
     * every other key event goes through the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return false;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
    /**
     * Polls the player and copies its position into main_seekBar. It keeps no reference of its own
     * to stop it: it exits when mediaPlayer is null, when progressThread no longer points at this
     * thread, when a player call throws IllegalStateException, when progress passes the bar's max,
     * or when playing has become false.
     */
    class Mythred extends Thread {
        @Override
        public void run() {
            super.run();

            // Reads the field once into a local so that the null check and the call use the same
            // player even if the UI thread clears the field in between.
            MediaPlayer firstPlayer = mediaPlayer;
            if (firstPlayer != null) {
                try {
                    main_seekBar.setProgress(firstPlayer.getCurrentPosition());
                } catch (IllegalStateException e) {
                    return;
                }
                while (true) {
                    if (main_seekBar.getProgress() > main_seekBar.getMax()) {

                        break;
                    }


                    MediaPlayer player = mediaPlayer;
                    // Assigning a new thread in onPrepared, or nulling progressThread on uncheck
                    // or completion, makes an older thread exit here on its next pass.
                    if (player == null || progressThread != this) {
                        break;
                    }
                    int position;
                    try {
                        position  = player.getCurrentPosition();
                    } catch (IllegalStateException e) {
                        break;
                    }

                    Log.i("test", "currentPosition" + position);
                    main_seekBar.setProgress(position);
                    // Updates come about once per second, so up to a second can pass before a stop
                    // is noticed by the checks below.
                    SystemClock.sleep(1000);
                    try {
                        // Another player call that throws IllegalStateException if the player was
                        // stopped or released during the sleep; that exception ends the loop.
                        if (progressThread == this && player.isPlaying()) {
                            int currentPosition = player.getCurrentPosition() / 1000;

                        }
                    } catch (IllegalStateException e) {
                        break;
                    }
                    if(!playing)
                        break;
                }

            }

        }
    }
    /**
     * Builds a fresh player on every call; the previous one is released only by the unchecked
     * branch of onVoiceCheckedChanged or by onDestroy.
     */
    private void playAudio(String path) {
        try {
            // The field is replaced before the data source is set, so if a call below throws, the
            // catch shows a toast and mediaPlayer keeps this new instance.
            mediaPlayer = new MediaPlayer();

            mediaPlayer.setDataSource(path);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Returns at once; starting, seeking and launching the progress thread all wait for
            // onPrepared below.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // Checks the field rather than the callback argument, because an uncheck can
                    // null the field before preparation finishes.
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                        // Playback begins and then jumps to the saved position; for example, a
                        // track unchecked at 42,000 ms resumes at 42 s, while after completion it
                        // starts at 0.
                        mediaPlayer.seekTo(seekPosition);
                    }

                    progressThread = new Mythred();
                    progressThread.start();
                    playing=true;
                    // The max is the duration in milliseconds, the same unit as the progress, so a
                    // position of 30,000 in a 120,000 ms track shows a quarter of the ring.
                    main_seekBar.setMax(mediaPlayer.getDuration());



                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Unchecking the box here also fires onVoiceCheckedChanged(false), which saves the
                    // position and releases the player; seekPosition is cleared after that call,
                    // so the next play starts at 0.
                    cb_voice.setChecked(false);
                    seekPosition=0;
                    progressThread=null;
                    playing=false;
                    main_seekBar.setProgress(0);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            showToast("播放失败");
        }
    }
    @Override
    protected void initData() {
        setHeaderMidTitle("题目详情");
        contentText=findViewById(R.id.text_content);
        // Listens for screen state: turning the screen on saves the current time under "studytime"
        // in shared preferences, and turning it off stops the player.
        screenListener = new ScreenListener(this);
        screenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SPUtils.put(mContext,"studytime",formatter.format(new Date()));
            }

            @Override
            public void onScreenOff() {
                // Stops the player directly without touching the checkbox, so the box stays
                // checked and playing stays true.
                if (mediaPlayer!=null){
                    mediaPlayer.stop();
                }
            }

            @Override
            public void onUserPresent() {
            }
        });
        // The checkbox background must be an AnimationDrawable or this cast throws; the animation
        // runs while audio plays.
        voiceAnimation = (AnimationDrawable) cb_voice.getBackground();
        // Both extras are expected from the caller: timuid is posted on each refresh, and type is
        // compared with equals in the response handler to choose where the audio URL comes from.
        timuId=getIntent().getStringExtra("timuid");
        type=getIntent().getStringExtra("type");
        setupList();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.i("activity被销毁");
        // Fires the change listener, so an active player is stopped and released through
        // onVoiceCheckedChanged before the null check below.
        cb_voice.setChecked(false);
        // Stops the screen callbacks, which would otherwise reach mediaPlayer after destruction.
        screenListener.unregisterListener();
        if (mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer=null;
        }
    }
    /**
     * Called through the checkbox listener set up in the view binding, for user taps and for every
     * setChecked call in this class. Checked builds and starts a new player for audioUrl;
     * unchecked saves the position, stops the progress thread and releases the player.
     */
    @OnCheckedChanged
    void onVoiceCheckedChanged(CompoundButton box, boolean ischeck){
        if (ischeck){
            voiceAnimation.start();
            playAudio(audioUrl);
        } else {
            seekPosition=mediaPlayer.getCurrentPosition();
            // Nulling progressThread and clearing playing both make a running Mythred exit on its
            // next pass.
            progressThread=null;
            playing=false;
            if (mediaPlayer!=null){
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer=null;
                voiceAnimation.stop();
                // Showing frame 0 puts the icon back on its idle image instead of leaving it on
                // whatever frame the animation stopped at.
                voiceAnimation.selectDrawable(0);
            }
        }
    }
    /**
     * Remembers that audio was playing when the activity stopped, so onStart can restart it.
     */
    boolean resumeOnStart=false;
    @Override
    protected void onStart() {
        super.onStart();
        if (resumeOnStart){
            resumeOnStart=false;
            // Re-checking fires the change handler, which builds a new player and seeks to the
            // position saved when onStop unchecked the box.
            cb_voice.setChecked(true);
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Unchecking releases the player and saves its position through the change handler, so the
        // field is already null at the check below.
        if (cb_voice.isChecked()){
            resumeOnStart=true;
            cb_voice.setChecked(false);
        }
        if (mediaPlayer!=null){
            mediaPlayer.stop();
        }
    }
    private void setupList() {
       adapter = new RCommonAdapter<TimuDetailsLookBean.DataBean.TimuItem>(this,R.layout.item_look_answer) {
            @Override
            protected void convert(ViewHolder holder, TimuDetailsLookBean.DataBean.TimuItem data, final int position) {
                holder.setText(R.id.tv_title, data.getTitle());
                // A reused row starts unmarked: gray options, no tick or cross
                for (int[] option : new int[][]{{R.id.lla, R.id.buttonA, R.id.iv_righta}, {R.id.llb, R.id.buttonB, R.id.iv_rightb}, {R.id.llc, R.id.buttonC, R.id.iv_rightc}}) {
                    holder.setBackgroundRes(option[0], R.drawable.graysolid5);
                    holder.setBackgroundRes(option[1], R.drawable.graysolid5);
                    holder.setTextColorRes(option[1], R.color.text_main);
                    holder.setImageResource(option[2], 0);
                }
                // An answer text of "0" on the first option means the options are images, loaded
                // from each answer's image URL; otherwise the answer texts are shown. Each item
                // needs at least three answers.
                if (data.getAnswer().get(0).getAns().equals("0")) {
                    holder.setImageUrl(R.id.iv_imga, data.getAnswer().get(0).getAnsimg());
                    holder.setImageUrl(R.id.iv_imgb, data.getAnswer().get(1).getAnsimg());
                    holder.setImageUrl(R.id.iv_imgc, data.getAnswer().get(2).getAnsimg());
                } else {
                    holder.setText(R.id.tva, data.getAnswer().get(0).getAns());
                    holder.setText(R.id.tvb, data.getAnswer().get(1).getAns());
                    holder.setText(R.id.tvc, data.getAnswer().get(2).getAns());
                }

                // If the choice equals the right answer, only that option turns blue with a tick.
                // Otherwise the right option turns blue with a tick and the chosen one red with a
                // cross; for example, right "B" and chosen "C" gives B blue, C red and A left
                // gray.
                String anser = data.getRightanswer();
                String choosed = data.getChoose();
                if(anser.equals(choosed)) {
                    if(choosed.equals("A")) {
                        holder.setBackgroundRes(R.id.lla,R.drawable.bluesolid5);
                        holder.setImageResource(R.id.iv_righta,R.drawable.gou);

                        holder.setBackgroundRes(R.id.buttonA,R.drawable.bluesolde_5_1);
                        holder.setTextColorRes(R.id.buttonA,R.color.white);

                    }
                    if(choosed.equals("B")){
                        holder.setBackgroundRes(R.id.llb,R.drawable.bluesolid5);
                        holder.setImageResource(R.id.iv_rightb,R.drawable.gou);

                        holder.setBackgroundRes(R.id.buttonB,R.drawable.bluesolde_5_1);
                        holder.setTextColorRes(R.id.buttonB,R.color.white);
                    }
                    if(choosed.equals("C")){
                        holder.setBackgroundRes(R.id.llc,R.drawable.bluesolid5);
                        holder.setImageResource(R.id.iv_rightc,R.drawable.gou);

                        holder.setBackgroundRes(R.id.buttonC,R.drawable.bluesolde_5_1);
                        holder.setTextColorRes(R.id.buttonC,R.color.white);
                    }
                } else {
                    if(anser.equals("A")){
                        holder.setBackgroundRes(R.id.lla,R.drawable.bluesolid5);
                        holder.setImageResource(R.id.iv_righta,R.drawable.gou);

                        holder.setBackgroundRes(R.id.buttonA,R.drawable.bluesolde_5_1);
                        holder.setTextColorRes(R.id.buttonA,R.color.white);
                    }
                    if(anser.equals("B")){
                        holder.setBackgroundRes(R.id.llb,R.drawable.bluesolid5);
                        holder.setImageResource(R.id.iv_rightb,R.drawable.gou);

                        holder.setBackgroundRes(R.id.buttonB,R.drawable.bluesolde_5_1);
                        holder.setTextColorRes(R.id.buttonB,R.color.white);
                    }
                    if(anser.equals("C")){
                        holder.setBackgroundRes(R.id.llc,R.drawable.bluesolid5);
                        holder.setImageResource(R.id.iv_rightc,R.drawable.gou);

                        holder.setBackgroundRes(R.id.buttonC,R.drawable.bluesolde_5_1);
                        holder.setTextColorRes(R.id.buttonC,R.color.white);
                    }
                    if(choosed.equals("A")){
                        holder.setBackgroundRes(R.id.buttonA,R.drawable.redsolde_5_1);
                        holder.setTextColorRes(R.id.buttonA,R.color.white);

                        holder.setBackgroundRes(R.id.lla,R.drawable.redsolid5);
                        holder.setImageResource(R.id.iv_righta,R.drawable.cha1);
                    }
                    if(choosed.equals("B")){
                        holder.setBackgroundRes(R.id.buttonB,R.drawable.redsolde_5_1);
                        holder.setTextColorRes(R.id.buttonB,R.color.white);

                        holder.setBackgroundRes(R.id.llb,R.drawable.redsolid5);
                        holder.setImageResource(R.id.iv_rightb,R.drawable.cha1);
                    }
                    if(choosed.equals("C")){
                        holder.setBackgroundRes(R.id.buttonC,R.drawable.redsolde_5_1);
                        holder.setBackgroundRes(R.id.llc,R.drawable.redsolid5);
                        holder.setImageResource(R.id.iv_rightc,R.drawable.cha1);
                        holder.setTextColorRes(R.id.buttonC,R.color.white);
                    }
                }
            }
        };
        listview.setAdapter(adapter);

        // Wraps the row adapter in the refresh-capable adapter; this wrapper, set below, replaces
        // the adapter set just above as what the list shows.
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        layoutManager = new LinearLayoutManager(mActivity);
        listview.setLayoutManager(layoutManager);
        listview.setAdapter(mLRecyclerViewAdapter);
        // Shown in place of the list while it has no rows.
        listview.setEmptyView(emptyView);
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestTimuDetails(timuId);
            }
        });

        // Puts the list into its refreshing state; the request itself is made from the refresh
        // listener above.
        listview.setRefreshing(true);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_listen1;
    }

    @Override
    protected void setData() {
        // The left header area closes the activity, like the Back key.
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Shows a progress dialog, posts the question id with request id 2, and on success fills the
     * passage text, image, rows and audioUrl. The dialog is hidden on both success and error.
     */
    private void requestTimuDetails(String timuid) {
        Log.i("postTimu", "postTimu: "+timuid);
        showProgressDialog("正在加载");

        OkHttpUtils
                .post()
                .url("http://www.api.example/portal/port/getdatijilu_one")
                .addParams("id", timuid)
                .id(2)
                .build()
                .execute(new GenericsCallback<TimuDetailsLookBean>() {
                    @Override
                    public void onResponse(TimuDetailsLookBean response, int id) {
                        hintProgressDialog();
                        if (response.getCode() == 1) {
                            tinglicontent=response.getData().getTinglicontent();
                            contentText.setText(tinglicontent);
                            Log.i("tinglicontent", "onResponse: "+tinglicontent);
                            // Clears only during a pull-to-refresh, so refreshed rows replace the
                            // old ones instead of being appended.
                            if (listview.isRefresh()) {
                                adapter.clear();
                            }
                            imageManager.loadUrlImage(response.getData().getImage(),iv_image);
                            timuItems = response.getData().getTimu();
                            adapter.add(timuItems);

                            // Type "1" takes the audio from the first question, which then must
                            // exist; any other type uses the URL on the data object.
                            if (type.equals("1")) {
                                audioUrl = response.getData().getTimu().get(0).getUrl();
                            } else {
                                audioUrl = response.getData().getUrl();
                            }


                        } else if (response.isNeedLogin()) {
                            App.getInstance().goToLogin(mContext);
                        }
                        // Runs for every response code, so the refresh indicator always ends.
                        adapter.notifyDataSetChanged();
                        listview.setDone();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the rows and audioUrl stay as they were; the user can retry
                        // by pulling to refresh.
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                        listview.setDone();
                    }
                });
    }







    //适配器
    class MyAdapter extends BaseAdapter {
        /**
         * Supplies the context for inflation and the image loader; getView dereferences it, so it
         * must be set before rows are drawn.
         */
        Listen1Activity activity;

        @Override
        public int getCount() {
            // Counts the static list, so it reflects the latest successful response.
            return timuItems.size();
        }

        @Override
        public Object getItem(int position) {
            return timuItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = null;
            // Inflates only when there is no recycled view to reuse.
            if (convertView == null) {
                v = LayoutInflater.from(activity.mContext).inflate(R.layout.item_look_answer, parent, false);
            } else {
                v = convertView;
            }

            TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
            TextView tva = (TextView) v.findViewById(R.id.tva);
            TextView tvb = (TextView) v.findViewById(R.id.tvb);
            TextView tvc = (TextView) v.findViewById(R.id.tvc);
            LinearLayout lla = (LinearLayout) v.findViewById(R.id.lla);
            LinearLayout llb = (LinearLayout) v.findViewById(R.id.llb);
            LinearLayout llc = (LinearLayout) v.findViewById(R.id.llc);
            ImageView iv_imga = (ImageView) v.findViewById(R.id.iv_imga);
            ImageView iv_imgb = (ImageView) v.findViewById(R.id.iv_imgb);
            ImageView iv_imgc = (ImageView) v.findViewById(R.id.iv_imgc);
            ImageView iv_righta = (ImageView) v.findViewById(R.id.iv_righta);
            ImageView iv_rightb = (ImageView) v.findViewById(R.id.iv_rightb);
            ImageView iv_rightc = (ImageView) v.findViewById(R.id.iv_rightc);
            TextView buttonA = (TextView) v.findViewById(R.id.buttonA);
            TextView buttonB = (TextView) v.findViewById(R.id.buttonB);
            TextView buttonC = (TextView) v.findViewById(R.id.buttonC);



            tv_title.setText(timuItems.get(position).getTitle());
            // The same image-or-text rule as convert in setupList, on views found directly instead
            // of through a holder.
            if (timuItems.get(position).getAnswer().get(0).getAns().equals("0")) {
                activity.imageManager.loadUrlImage(timuItems.get(position).getAnswer().get(0).getAnsimg(),iv_imga);
                activity.imageManager.loadUrlImage(timuItems.get(position).getAnswer().get(1).getAnsimg(),iv_imgb);
                activity.imageManager.loadUrlImage(timuItems.get(position).getAnswer().get(2).getAnsimg(),iv_imgc);
            } else {
                tva.setText(timuItems.get(position).getAnswer().get(0).getAns());
                tvb.setText(timuItems.get(position).getAnswer().get(1).getAns());
                tvc.setText(timuItems.get(position).getAnswer().get(2).getAns());
            }

            String anser = timuItems.get(position).getRightanswer();
            String choosed = timuItems.get(position).getChoose();
            // The same marking rules as convert in setupList, with the text color set to
            // Color.WHITE directly.
            if(anser.equals(choosed)) {
               if(choosed.equals("A")) {
                   lla.setBackgroundResource(R.drawable.bluesolid5);
                   iv_righta.setImageResource(R.drawable.gou);

                   buttonA.setBackgroundResource(R.drawable.bluesolde_5_1);
                   buttonA.setTextColor(Color.WHITE);

               }
               if(choosed.equals("B")){
                   llb.setBackgroundResource(R.drawable.bluesolid5);
                   iv_rightb.setImageResource(R.drawable.gou);

                   buttonB.setBackgroundResource(R.drawable.bluesolde_5_1);
                   buttonB.setTextColor(Color.WHITE);
               }
                if(choosed.equals("C")){
                    llc.setBackgroundResource(R.drawable.bluesolid5);
                    iv_rightc.setImageResource(R.drawable.gou);

                    buttonC.setBackgroundResource(R.drawable.bluesolde_5_1);
                    buttonC.setTextColor(Color.WHITE);
                }

            }else {
                if(anser.equals("A")){
                    lla.setBackgroundResource(R.drawable.bluesolid5);
                    iv_righta.setImageResource(R.drawable.gou);

                    buttonA.setBackgroundResource(R.drawable.bluesolde_5_1);
                    buttonA.setTextColor(Color.WHITE);
                }
                if(anser.equals("B")){
                    llb.setBackgroundResource(R.drawable.bluesolid5);
                    iv_rightb.setImageResource(R.drawable.gou);

                    buttonB.setBackgroundResource(R.drawable.bluesolde_5_1);
                    buttonB.setTextColor(Color.WHITE);
                }
                if(anser.equals("C")){
                    llc.setBackgroundResource(R.drawable.bluesolid5);
                    iv_rightc.setImageResource(R.drawable.gou);

                    buttonC.setBackgroundResource(R.drawable.bluesolde_5_1);
                    buttonC.setTextColor(Color.WHITE);
                }
                if(choosed.equals("A")){
                    buttonA.setBackgroundResource(R.drawable.redsolde_5_1);
                    buttonA.setTextColor(Color.WHITE);

                    lla.setBackgroundResource(R.drawable.redsolid5);
                    iv_righta.setImageResource(R.drawable.cha1);
                }
                if(choosed.equals("B")){
                    buttonB.setBackgroundResource(R.drawable.redsolde_5_1);
                    buttonB.setTextColor(Color.WHITE);

                    llb.setBackgroundResource(R.drawable.redsolid5);
                    iv_rightb.setImageResource(R.drawable.cha1);
                }
                if(choosed.equals("C")){
                    buttonC.setBackgroundResource(R.drawable.redsolde_5_1);
                    llc.setBackgroundResource(R.drawable.redsolid5);
                    iv_rightc.setImageResource(R.drawable.cha1);
                    buttonC.setTextColor(Color.WHITE);
                }
            }





            return v;
        }
    }

}
