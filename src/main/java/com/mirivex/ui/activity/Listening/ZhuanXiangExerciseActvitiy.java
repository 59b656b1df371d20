/*
 * Shows a grid of audio exercises fetched from a server, lets the user play one at a time, and on
 * back press reports how long the screen was open. initData stores the start time in shared
 * preferences under "studytime"; setData attaches the adapter and posts the list request, whose
 * rows all start with status "0". Each row's check box drives the single shared MediaPlayer field:
 * checking a row marks it "1", releases any earlier player and streams that row's URL, and the
 * adapter redraws every row from the statuses. Back press turns the stored time into elapsed
 * seconds and uploads them, and the response decides between a reward dialog and closing.
 */
package com.mirivex.ui.activity.Listening;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.LogUtils;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.UpdatestydyTimeBean;
import com.mirivex.bean.request.ZhuanXiangListBean;
import com.mirivex.ui.activity.daka.CalendarDakaActivity;
import com.mirivex.weight.MyGridView;
import com.mirivex.weight.StudySuccessDialog;

import okhttp3.Call;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ZhuanXiangExerciseActvitiy extends BaseActivity {


    @BindView(R.id.gridView)
    MyGridView gridView;


    /**
     * Replaced whole on a successful load; the adapter reads this field on every call, so swapping
     * the reference and notifying is enough.
     */
    List<ZhuanXiangListBean.DataBean> dataList = new ArrayList<>();

    /**
     * Built at field initialization; it holds no copy of the list and reads dataList each time it
     * is asked.
     */
    private MyAdapter adapter = new MyAdapter();
    /**
     * 进行播放的类
     */
    MediaPlayer mediaPlayer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhuanxiang_list;
    }

    @Override
    protected void initData() {
        // dateFormat is declared further down, but as an instance field it is initialized before
        // any lifecycle method runs, so the start time written here is already in its format.
        setHeaderMidTitle(getIntent().getStringExtra("title"));
        //初始化存放学习时间
        SPUtils.put(mContext, "studytime", dateFormat.format(new Date()));
    }


    @Override
    protected void setData() {
        gridView.setAdapter(adapter);
        loadExerciseList();
    }

    private void loadExerciseList() {
        showProgressDialog("正在加载");
        OkHttpUtils.post().url("https://api.learning.example/portal/port/zhuanxiang_list").id(2).build().execute(new GenericsCallback<ZhuanXiangListBean>() {
            @Override
            public void onResponse(ZhuanXiangListBean response, int id) {
                hintProgressDialog();
                // Code 1 is success; any other code only redirects to login when the response asks
                // for it and otherwise leaves the grid as it was.
                if (response.getCode() == 1) {
                    dataList = response.getData();
                    // A null data list is taken as empty, so neither the size check nor the
                    // adapter meets null.
                    if (dataList == null) {
                        dataList = new ArrayList<>();
                    }
                    if (dataList.size() > 0) {
                        for (int i = 0; i < dataList.size(); i++) {
                            // Every row is reset to "0" so all rows draw in the stopped state
                            // until one is tapped.
                            dataList.get(i).setStatus("0");
                        }
                        adapter.notifyDataSetChanged();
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
                // The redraw uses the unchanged list, so a failed reload keeps the rows already
                // shown.
                adapter.notifyDataSetChanged();
            }
        });


    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A row view is inflated once and its holder cached in the tag; recycled views reuse
            // that holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_zhuanxiang_exercise, parent, false);
                holder.title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.playCheckBox = (CheckBox) convertView.findViewById(R.id.iv_play);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The check box background is cast to AnimationDrawable on every bind, so the row
            // layout must give it an animation-list background.
            holder.title.setText(dataList.get(position).getName());
            //播放按钮的帧动画
            holder.animation = (AnimationDrawable) holder.playCheckBox.getBackground();
            holder.playCheckBox.setOnCheckedChangeListener(null);
            if (dataList.get(position).getStatus().equals("0")) {
                // setChecked runs after the old listener is cleared, so on a recycled row it does
                // not fire the listener left from that row's previous position.
                holder.playCheckBox.setChecked(false);
                holder.animation.stop();
                holder.animation.selectDrawable(0);
                holder.title.setSelected(false);
            } else {
                // Any status other than "0" draws the row checked with its title selected; the
                // animation is not restarted here.
                holder.playCheckBox.setChecked(true);
                holder.title.setSelected(true);
            }
            // A fresh listener is attached on each bind, capturing this bind's position and
            // holder.
            holder.playCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // The previous player is released before the loop, so at most one player
                        // exists once a row is checked.
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        // The loop marks the tapped row "1" and every other row "0"; tapping row 2
                        // of four leaves statuses 0, 0, 1, 0.
                        for (int i = 0; i < dataList.size(); i++) {
                            LogUtils.i("数据" + dataList.get(i).getStatus());
                            // Rows are matched by index: only the tapped row is marked playing
                            // and starts its own player.
                            if (i == position) {

                                dataList.get(i).setStatus("1");
                                // The animation starts at once, before any audio has buffered.
                                holder.animation.start();
                                try {
                                    // Each playing row gets a new player; the previous instance in
                                    // the field is released before the loop.
                                    mediaPlayer = new MediaPlayer();
                                    //传文件路径
                                    mediaPlayer.setDataSource(dataList.get(position).getUrl());
                                    // 音频流的类型
                                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                    // 开始缓冲数据 异步，不会阻塞
                                    mediaPlayer.prepareAsync();
                                    // 设置监听 准备监听 准备完成 开始播放
                                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        // prepareAsync returns without blocking, so playback
                                        // begins only here once buffering is done.
                                        @Override
                                        public void onPrepared(MediaPlayer mp) {
                                            //开始播放
                                            mp.start();
                                        }
                                    });
                                    //设置播放结束的监听事件
                                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            // Completion stops the player and resets the frame,
                                            // but the row keeps status "1", so it stays checked
                                            // until the user unchecks it.
                                            if (mp != null) {
                                                // 播放完关闭
                                                mp.stop();
                                                holder.animation.stop();
                                                holder.animation.selectDrawable(0);
                                            }
                                        }
                                    });
                                } catch (IOException e) {
                                    // A bad data source puts the row back to "0" and frees the new
                                    // player; the redraw after the loop then shows it unchecked.
                                    e.printStackTrace();
                                    dataList.get(i).setStatus("0");
                                    holder.animation.stop();
                                    holder.animation.selectDrawable(0);
                                    mediaPlayer.release();
                                    mediaPlayer = null;
                                }
                            } else {
                                dataList.get(i).setStatus("0");
                                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                    //停止并释放
                                    mediaPlayer.stop();
                                    mediaPlayer.release();
                                    //设置为空
                                    mediaPlayer = null;
                                    holder.animation.stop();
                                    holder.animation.selectDrawable(0);
                                }
                            }
                        }
                        // The redraw unchecks the formerly playing row; because each bind clears
                        // the listener before setChecked, this redraw does not re-enter the
                        // handler.
                        adapter.notifyDataSetChanged();
                    } else {
                        // Unchecking releases the player whatever its state, so a finished or
                        // still-preparing player is freed too.
                        if (mediaPlayer != null) {
                            //停止并释放
                            if (mediaPlayer.isPlaying()) {
                                // stop is only called on a playing player, while release below
                                // runs for any state.
                                mediaPlayer.stop();
                            }
                            mediaPlayer.release();
                            //设置为空
                            mediaPlayer = null;
                            holder.animation.stop();
                            holder.animation.selectDrawable(0);
                        }
                    }

                }
            });

            return convertView;
        }
    }

    class ViewHolder {
        TextView title;
        CheckBox playCheckBox;
        AnimationDrawable animation;

    }

    @Override
    protected void onDestroy() {
        // Any player still held is stopped if playing and then released, so no audio outlives the
        // screen.
        super.onDestroy();
        //页面视图关闭 将它的音乐也关闭掉
        if (mediaPlayer != null) {
            //停止并释放
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            //设置为空
            mediaPlayer = null;
        }
    }


    /**
     * 上传学习时间
     *
     * @param studyTime 学习时长（秒）
     */
    private void uploadStudyTime(long studyTime) {
        // The flag drops a second back press while an upload is in flight; both callbacks clear it
        // again.
        if (uploading) {
            return;
        }
        uploading = true;
        // The duration is sent as whole seconds in decimal text, with the token read from the
        // "userId" preference and empty when it is absent.
        OkHttpUtils.post().url("https://api.learning.example/user/User/setusetime").addParams("usetime", studyTime + "").addParams("token", (String) SPUtils.get(mContext, "userId", "")).id(2).build().execute(new GenericsCallback<UpdatestydyTimeBean>() {
            @Override
            public void onResponse(UpdatestydyTimeBean response, int id) {
                uploading = false;
                hintProgressDialog();
                // On success the stored start time is reset to now, so a later measurement starts
                // from this upload.
                if (response.getCode() == 1) {
                    // 把当前时间存进去
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String endStudyTime = dateFormat.format(new Date());
                    SPUtils.put(mContext, "studytime", endStudyTime);
                    //是否有打卡机会
                    if (response.getData().getDaka() == 1) {
                        //有的话，弹出提示
                        final StudySuccessDialog success = new StudySuccessDialog(mActivity);
                        // The dialog title is the integral value with a plus sign, for example
                        // "+5" for 5; the screen stays open until a button is pressed, and Look
                        // opens CalendarDakaActivity before dismissing.
                        success.setTitleText("+" + response.getData().getIntegral());
                        success.show();
                        success.setLookClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(CalendarDakaActivity.class);
                                success.dismiss();
                            }
                        });
                        success.setKnowClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                success.dismiss();
                            }
                        });
                    } else if (response.getData().getDaka() == 0) {
                        // A daka value of 0 closes the screen straight away; values other than 0
                        // or 1 neither show the dialog nor close.
                        finish();
                    }
                } else {
                    if (response.isNeedLogin())
                        App.getInstance().goToLogin(mContext);
                    // Any non-success response closes the screen, after the login redirect when
                    // one is needed.
                    finish();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                uploading = false;
                showToast("提交失败，请重试");
                hintProgressDialog();
                // A network error also closes the screen, so a back press still leaves once the
                // request ends.
                finish();
            }
        });
    }

    //进行判断当前时间
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    int counter = 0;

    /**
     * Holds the last measured duration in milliseconds; the upload divides it by 1000.
     */
    long studyDuration = 0;
    boolean uploading = false;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the down event of back is handled, so the matching up event does not upload a
        // second time; the down event is consumed here, not passed to super, and closing is left
        // to the upload callbacks.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String endStudyTime = dateFormat.format(new Date());
                //进行拿保存的学习时间
                String StartStudyTime = (String) SPUtils.get(mContext, "studytime", dateFormat.format(new Date()));
                //结束传入需要的格式中
                Date endDate = dateFormat.parse(endStudyTime);
                // With no stored time the default is now, giving a duration of zero; a start of
                // 10:00:00 and an end of 10:02:30 give 150000 ms, and 150 seconds are uploaded.
                Date StartDate = dateFormat.parse(StartStudyTime);

                //得到毫秒数
                studyDuration = endDate.getTime() - StartDate.getTime();
                //上传学习时间
                uploadStudyTime(studyDuration / 1000);
            } catch (ParseException e) {
                // On a parse failure nothing is uploaded and the screen stays open.
                e.printStackTrace();
            }
            return false;
        }
        return super.dispatchKeyEvent(event);
    }
}
