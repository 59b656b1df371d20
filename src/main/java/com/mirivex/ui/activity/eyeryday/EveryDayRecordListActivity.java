/*
 * Shows a paged list of the students who read one daily sentence aloud, with rank, avatar, name,
 * time and score, and plays each one's recording. The sentence id comes from the "infoid" intent
 * extra, and setData builds the list, whose refresh and load-more listeners both call
 * loadRecordList. Playback state lives in three shared fields: mediaPlayer, animationDrawable and
 * playingIndex. Each new play, natural finish, failure and onStop goes through stopPlay, so at
 * most one recording and one row animation run at a time.
 */
package com.mirivex.ui.activity.eyeryday;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bridarex.library.Adapter.recycleAdapter.RCommonAdapter;
import com.bridarex.library.Adapter.recycleAdapter.base.ViewHolder;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.bridarex.library.View.LrRecycleview.interfaces.OnLoadMoreListener;
import com.bridarex.library.View.LrRecycleview.interfaces.OnRefreshListener;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerViewAdapter;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.res.BaseResBean;

import okhttp3.Call;

import java.util.List;

/**
 * 每日一句的打卡记录：参与朗读的同学、得分和录音
 */
public class EveryDayRecordListActivity extends BaseActivity {
    @BindView(R.id.listview)
    LRecyclerView listview;
    private RCommonAdapter<RecordListBean.DataBean> adapter;
    /**
     * Sent as the "id" parameter of every page request; it is "" until initData reads the extra,
     * and null if the intent carries no "infoid".
     */
    String infoId = "";//每日一句id
    MediaPlayer mediaPlayer;
    AnimationDrawable animationDrawable;
    /**
     * Adapter position of the row whose recording is playing, or -1 when none; each tap compares
     * its own position with it to tell a stop request from a new play.
     */
    int playingIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_everyday_record_list;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("打卡记录");
        infoId = getIntent().getStringExtra("infoid");
    }

    @Override
    protected void setData() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        listview.setLayoutManager(new LinearLayoutManager(this));
        // Each row binds one DataBean; the play icon's click handler captures that row's bean,
        // position and icon, so a tap acts only on its own row.
        adapter = new RCommonAdapter<RecordListBean.DataBean>(this, R.layout.item_everyday_record) {
            @Override
            protected void convert(ViewHolder holder, final RecordListBean.DataBean bean, final int position) {
                holder.setText(R.id.tv_id, bean.getSort() + "");
                holder.setCircleImageUrl(R.id.iv_head, bean.getAvatar());
                holder.setText(R.id.tv_username, bean.getUsername());
                holder.setText(R.id.tv_time, bean.getTime());
                holder.setText(R.id.tv_score, bean.getScore() + "分");
                final ImageView imageView = holder.getImageView(R.id.iv_play);
                //播放  再次点击正在播放的条目则停止
                holder.setOnClickListener(R.id.iv_play, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current player is always stopped first, so tapping another row ends
                        // the old sound and resets its icon before the new one starts. Tapping the
                        // row that is already playing only stops it. Example: row 3 is playing and
                        // row 3 is tapped, so playingIndex becomes -1; then row 5 is tapped, so
                        // playingIndex becomes 5 and row 5 plays.
                        stopPlay();
                        if (playingIndex == position) {
                            playingIndex = -1;
                            return;
                        }
                        playingIndex = position;
                        // The play icon's background must be an AnimationDrawable; the cast sits
                        // outside the try, so any other background type throws here.
                        animationDrawable = (AnimationDrawable) imageView.getBackground();
                        animationDrawable.start();
                        try {
                            mediaPlayer = new MediaPlayer();
                            mediaPlayer.setDataSource(bean.getUrl());
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            // Preparation runs asynchronously; the prepared listener set just
                            // below starts playback once the source is ready.
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                }
                            });
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // A finished recording releases the player, resets the icon to
                                    // its first frame and leaves no row marked as playing.
                                    stopPlay();
                                    playingIndex = -1;
                                }
                            });
                        } catch (Exception e) {
                            showToast("播放失败");
                            stopPlay();
                            playingIndex = -1;
                        }
                    }
                });
            }
        };
        listview.setAdapter(new LRecyclerViewAdapter(adapter));
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRecordList();
            }
        });
        listview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadRecordList();
            }
        });
        // Puts the list into its refreshing state at start; loadRecordList itself is called only
        // from the refresh and load-more listeners.
        listview.setRefreshing(true);
    }

    /**
     * post:token,id,page,number
     */
    private void loadRecordList() {
        // Page index and page size are read from the list, so refresh and load-more share this one
        // request; the stored "userId" value is sent as the token.
        OkHttpUtils
                .post()
                .url("https://www.study-portal.example/portal/practice/recording_list")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("id", infoId)
                .addParams("page", listview.getPageIndex() + "")
                .addParams("number", listview.getPageSize() + "")
                .id(2)
                .build()
                .execute(new GenericsCallback<RecordListBean>() {
                    @Override
                    public void onResponse(RecordListBean response, int id) {
                        if (response.getCode() == 1) {
                            List<RecordListBean.DataBean> list = response.getData();
                            // A refresh replaces the rows, while a load-more appends the new page
                            // after the existing ones.
                            if (listview.isRefresh()) {
                                adapter.clear();
                            }
                            // A page shorter than the page size marks the end. Example: with page
                            // size 10, a page of 7 rows sets no next page, while a page of 10
                            // allows another load-more.
                            listview.hasNextPage(list.size() >= listview.getPageSize());
                            adapter.add(list);
                        } else if (response.isNeedLogin()) {
                            App.getInstance().goToLogin(mContext);
                        }
                        adapter.notifyDataSetChanged();
                        // Called on both the response and the error path, so the list's refresh or
                        // load-more state always ends and the list can request again.
                        listview.setDone();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        listview.setDone();
                    }
                });
    }

    /**
     * 释放播放器并停止播放画面
     */
    private void stopPlay() {
        // Does nothing when there is no player and no running animation; selectDrawable(0) returns
        // a stopped animation to its first frame so the icon looks idle.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen releases the player so the audio does not keep playing, and clears
        // the index so the next tap on any row plays it.
        stopPlay();
        playingIndex = -1;
    }

    /**
     * recording_list 的返回：data[] 每条一位同学的朗读
     */
    public static class RecordListBean extends BaseResBean {
        List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            int sort;//名次
            String avatar;//头像
            String username;//用户名
            int score;//得分
            String url;//录音地址
            String time;//朗读时间

            public int getSort() {
                return sort;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getUsername() {
                return username;
            }

            public int getScore() {
                return score;
            }

            public String getUrl() {
                return url;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
