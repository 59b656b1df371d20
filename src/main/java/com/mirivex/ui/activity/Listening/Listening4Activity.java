/*
 * Shows a finished listening exercise for review, with a playable question clip and recorded
 * answer per item and a numbered list of correct sentences. setData picks the endpoint from the
 * "jilu_id" extra. Each successful response replaces timuList, zeroes each item's status fields
 * and appends every right answer to answerSentences, then refreshes both grids. One shared
 * MediaPlayer plays one clip at a time, guarded by two flags. playingBox lets the screen-off
 * handler stop it, and onDestroy unregisters the screen listener and releases the player.
 */
package com.mirivex.ui.activity.Listening;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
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
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.response.TimuDetailsBean;
import com.mirivex.weight.MyGridView;
import com.mirivex.weight.ScreenListener;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

public class Listening4Activity extends BaseActivity {

    @BindView(R.id.gridsentence)
    MyGridView gridsentence;
    @BindView(R.id.grid)
    MyGridView grid;
    @BindView(R.id.tv_return)
    TextView tv_return;
    /**
     * Replaced as a whole by each successful load; the answer grid reads this field on every call,
     * so it sees the new list once notified.
     */
    List<TimuDetailsBean.BeanItem.TimuDetailsItem> timuList = new ArrayList<>();
    /**
     * Grows by one right answer per question, appended in question order, and feeds the numbered
     * sentence grid.
     */
    List<String> answerSentences = new ArrayList<>();
    /**
     * Both adapters are inner classes and read the activity's lists directly rather than holding
     * copies.
     */
    MyAdapter adapter = new MyAdapter();
    MySentenceAdapter sentenceAdapter = new MySentenceAdapter();
    /**
     * Taken from the "timuid" extra and sent as the id only on the portal path.
     */
    String timuId = "";
    /**
     * Set from the "id" extra only on the training path and handed back to MouthaAnswerActivity by
     * the return button; otherwise it stays empty.
     */
    String recordId = "";
    ScreenListener screenListener;
    /**
     * Shared by both checkbox kinds: a new player is created for each start, and unchecking stops,
     * releases and nulls it.
     */
    MediaPlayer mediaPlayer;
    String jiluId = "";
    /**
     * Both flags block a second clip from starting while one is playing, whichever checkbox
     * started it.
     */
    boolean isPlayingUrlAudio = false;
    boolean isPlayingChooseAudio = false;
    /**
     * The checkbox that last started playback, so the screen-off handler can uncheck it.
     */
    CheckBox playingBox;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_listen4;
    }

    /**
     * 训练记录查看详情
     */
    private void loadTrainDetails(String id) {
        // Sends the record id plus the stored "userId" as token. Code 1 fills the lists, score and
        // title, code 0 shows the server message, and any other code only closes the dialog.
        showProgressDialog("正在加载");
        OkHttpUtils
                .post()
                .url("https://www.learning.example/portal/train/getdatijilu_one")
                .addParams("id", id)
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<TimuDetailsBean>() {
                    @Override
                    public void onResponse(TimuDetailsBean bean, int id) {
                        hintProgressDialog();
                        if (bean.getCode() == 1) {
                            timuList = bean.getData().getTimu();
                            // A null list would make getCount and the loop throw, so it becomes an
                            // empty list instead.
                            if (timuList == null) {
                                timuList = new ArrayList<>();
                            }
                            // Only the training path shows a score, in red.
                            setText(R.id.tv_score, "测评结果： " + bean.getData().getScore() + "分");
                            setTextColor(R.id.tv_score, R.color.red_normal);
                            for (int i = 0; i < timuList.size(); i++) {
                                timuList.get(i).setStatus(0);
                                timuList.get(i).setStatus_play(0);
                                timuList.get(i).setStaus_luyin_play(0);
                                // Appended after whatever the list already holds, so the sentence
                                // numbering continues from earlier entries.
                                answerSentences.add(timuList.get(i).getRightanswer());
                                sentenceAdapter.notifyDataSetChanged();
                            }
                            setText(R.id.tv_title, bean.getData().getTitle());
                            adapter.notifyDataSetChanged();
                            sentenceAdapter.notifyDataSetChanged();
                        } else if (bean.getCode() == 0) {
                            showToast(bean.getMsg());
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
     * 门户答题记录查看详情
     */
    private void loadPortalDetails(String id) {
        // Same request and handling as the training load against the portal endpoint, except it
        // shows no score and ignores code 0.
        showProgressDialog("正在加载");
        OkHttpUtils
                .post()
                .url("https://www.learning.example/portal/port/getdatijilu_one")
                .addParams("id", id)
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<TimuDetailsBean>() {
                    @Override
                    public void onResponse(TimuDetailsBean bean, int id) {
                        hintProgressDialog();
                        if (bean.getCode() == 1) {
                            timuList = bean.getData().getTimu();
                            if (timuList == null) {
                                timuList = new ArrayList<>();
                            }
                            for (int i = 0; i < timuList.size(); i++) {
                                timuList.get(i).setStatus(0);
                                timuList.get(i).setStatus_play(0);
                                timuList.get(i).setStaus_luyin_play(0);
                                answerSentences.add(timuList.get(i).getRightanswer());
                                sentenceAdapter.notifyDataSetChanged();
                            }
                            setText(R.id.tv_title, bean.getData().getTitle());
                            adapter.notifyDataSetChanged();
                            sentenceAdapter.notifyDataSetChanged();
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
    protected void initData() {
        // Both grids start empty because their lists do, and they fill once a load response
        // notifies the adapters.
        grid.setAdapter(adapter);
        gridsentence.setAdapter(sentenceAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Assumes setData has already created screenListener.
        screenListener.unregisterListener();
        // stop and release can throw IllegalStateException when the player is in a state that
        // forbids them; that exception is ignored so teardown continues.
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (IllegalStateException ex) {
        }
        // Puts every item's three status fields back to 0 as the screen closes.
        if (timuList.size() > 0 && timuList != null) {
            for (int i = 0; i < timuList.size(); i++) {
                timuList.get(i).setStatus(0);
                timuList.get(i).setStatus_play(0);
                timuList.get(i).setStaus_luyin_play(0);
                answerSentences.add(timuList.get(i).getRightanswer());
                sentenceAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    protected void setData() {
        timuId = getIntent().getStringExtra("timuid");
        jiluId = getIntent().getStringExtra("jilu_id");
        // Requires the "jilu_id" extra to be present, since equals is called on it. The value "0"
        // selects the portal load with timuId; any other value is used as the record id for the
        // training load.
        if (jiluId.equals("0")) {
            //跳转来自门户情景问答，无jiluId
            setText(R.id.tv_score, "情景问答");
            setTextColor(R.id.tv_score, R.color.black);
            loadPortalDetails(timuId);
            // No record to go back to on the portal path, so the return button is hidden.
            setViewVisiable(R.id.tv_return, View.GONE);
        } else {
            //跳转来自训练测评，有jiluId
            loadTrainDetails(jiluId);
            recordId = getIntent().getStringExtra("id");
            setViewVisiable(R.id.tv_return, View.VISIBLE);
        }
        //返回重新选择部分测评
        tv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", recordId);
                // Reopens the answer screen for the same record and finishes this one so it is not
                // left on the back stack.
                startActivity(MouthaAnswerActivity.class, bundle);
                finish();
            }
        });

        //锁屏时，音频自动停播
        screenListener = new ScreenListener(this);
        screenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOff() {
                // Unchecking first runs that checkbox's own listener, which for a playing clip
                // stops, releases and nulls the player; the stop below then runs only if the
                // player is still set.
                if (playingBox != null) {
                    playingBox.setChecked(false);
                }
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
            }
            @Override
            public void onScreenOn() {

            }

            @Override
            public void onUserPresent() {

            }
        });
    }

    //选项答案
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Row count follows timuList, so the grid is empty until a load succeeds.
            return timuList.size();
        }

        @Override
        public Object getItem(int position) {
            return timuList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A recycled row keeps its two checkboxes in the tag, so only new rows are inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listen_answer, null);
                holder.question = convertView.findViewById(R.id.iv_question);
                holder.play = convertView.findViewById(R.id.cb_play);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Looked up on each bind instead of being kept in the holder. Position 2 of 5 items
            // shows "3" over "5".
            final TextView currentItem = convertView.findViewById(R.id.tv_currentItem);
            final TextView totalItem = convertView.findViewById(R.id.tv_totalItem);
            totalItem.setText(timuList.size() + "");
            currentItem.setText((position + 1) + "");
            // The question checkbox's background must be an AnimationDrawable, or this cast
            // throws.
            final AnimationDrawable animation = (AnimationDrawable) holder.question.getBackground();
            // Set again on every bind, replacing the previous listener, so the position and holder
            // captured here match the row as now shown.
            holder.question.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // When another clip is playing, the new check is undone at once and that clip
                    // keeps its flag set.
                    if (isChecked) {
                        if (isPlayingUrlAudio) {
                            showToast("正在播放录音，请停止后继续");
                            holder.question.setChecked(false);
                        } else if (isPlayingChooseAudio) {
                            showToast("正在播放录制的音频，请停止后继续");
                            holder.question.setChecked(false);
                        } else {
                            isPlayingUrlAudio = true;
                            playingBox = holder.question;
                            try {
                                // The question clip plays from the item's URL. prepareAsync
                                // returns before loading finishes, and the prepared callback
                                // starts playback.
                                mediaPlayer = new MediaPlayer();
                                mediaPlayer.setDataSource(timuList.get(position).getUrl());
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
                                        // Resets the animation to its first frame and unchecks the
                                        // box, which runs the else branch below to release the
                                        // player.
                                        animation.selectDrawable(0);
                                        animation.stop();
                                        holder.question.setChecked(false);
                                        isPlayingUrlAudio = false;
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast("没有播放路径");
                            }
                            animation.start();
                        }

                    } else {
                        // Manual stop, or the uncheck from completion or screen-off: resets the
                        // animation, clears the flag and releases the player if one exists.
                        animation.selectDrawable(0);
                        animation.stop();
                        isPlayingUrlAudio = false;
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                    }
                }

            });
            holder.play.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {
                        // Holds the URL of the recorded answer; it must not be null, and an empty
                        // value means there is nothing to play.
                        String urlChoose = timuList.get(position).getChoose();
                        if (!urlChoose.equals("")) {
                            if (isPlayingUrlAudio) {
                                showToast("正在播放录音，请停止后继续");
                                holder.play.setChecked(false);
                            } else if (isPlayingChooseAudio) {
                                showToast("正在播放录制的音频，请停止后继续");
                                holder.play.setChecked(false);
                            } else {
                                // The flag is set before preparing, so a second tap during loading
                                // is already refused.
                                isPlayingChooseAudio = true;
                                playingBox = holder.play;
                                try {
                                    mediaPlayer = new MediaPlayer();
                                    mediaPlayer.setDataSource(urlChoose);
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
                                            // On finish the button returns to the play icon;
                                            // unchecking then runs the else branch, which releases
                                            // the player.
                                            isPlayingChooseAudio = false;
                                            holder.play.setChecked(false);
                                            holder.play.setBackgroundResource(R.drawable.listen_play);
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showToast("没有播放路径");
                                }
                                // The stop icon marks a playing recording until completion or
                                // uncheck restores the play icon.
                                holder.play.setBackgroundResource(R.drawable.listen_stop);
                            }
                        } else {
                            showToast("暂时无录音");
                            holder.play.setChecked(false);
                        }
                    } else {
                        // The play icon is restored only when a player existed to release.
                        isPlayingChooseAudio = false;
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                            holder.play.setBackgroundResource(R.drawable.listen_play);
                        }
                    }
                }
            });
            return convertView;
        }
    }

    //选项答案
    class ViewHolder {
        /**
         * Question-clip toggle, whose background animates during playback.
         */
        CheckBox question;
        /**
         * Toggle for the recorded answer.
         */
        CheckBox play;
    }

    //句子答案
    class MySentenceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return answerSentences.size();
        }

        @Override
        public Object getItem(int position) {
            return answerSentences.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_text, null);
            }
            TextView sentence = convertView.findViewById(R.id.tv_sentence);
            sentence.setText((position + 1) + ". " + answerSentences.get(position));
            // Left alignment is set on each bind, so a recycled row is forced back to it.
            sentence.setGravity(Gravity.LEFT);
            return convertView;
        }
    }


}
