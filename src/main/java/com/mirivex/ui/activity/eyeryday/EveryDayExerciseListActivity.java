/*
 * Shows a paged list of daily exercise cards loaded from a server, each with an image, texts, an
 * audio clip, a share action and links to a record list and a detail screen. setData builds the
 * list. Pull-to-refresh and load-more call loadExerciseList when a network is connected; offline,
 * a refresh falls back to rows stored through DBUtils. Each successful response is added to the
 * adapter and also written to that local store. One MediaPlayer and one AnimationDrawable are
 * shared by all rows, with playingIndex marking the playing row; each play tap, onStop and
 * onDestroy first stops both and resets playingIndex to -1.
 */
package com.mirivex.ui.activity.eyeryday;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.animation.GlideAnimation;

import com.bridarex.library.Adapter.recycleAdapter.RCommonAdapter;
import com.bridarex.library.Adapter.recycleAdapter.base.ViewHolder;
import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.LogUtils;
import com.bridarex.library.Utils.NetWorkUtils;
import com.bridarex.library.Utils.SPUtils;
import com.bridarex.library.View.LrRecycleview.interfaces.OnLoadMoreListener;
import com.bridarex.library.View.LrRecycleview.interfaces.OnRefreshListener;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerViewAdapter;
import com.bridarex.library.manager.GlideRoundTransform;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.EveryDayExerciseBean;
import com.mirivex.db.DBUtils;
import com.mirivex.utils.WxShareUtils;
import com.mirivex.weight.MakeSureDialog;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides the BaseActivity hooks getLayoutId, initData and setData; initData is left empty and
 * all setup happens in setData.
 */
public class EveryDayExerciseListActivity extends BaseActivity {
    /**
     * Filled by EveryDayExerciseListActivity_ViewBinding from the view with id gridview, and set
     * to null again on unbind.
     */
    @BindView(R.id.gridview)
    LRecyclerView listview;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    /**
     * Holds only the latest batch: each response or offline reload replaces it, while the adapter
     * keeps the rows built up across pages.
     */
    List<EveryDayExerciseBean.DataBean> dataList = new ArrayList<EveryDayExerciseBean.DataBean>();
    private RCommonAdapter<EveryDayExerciseBean.DataBean> adapter;
    /**
     * Adapter position of the row whose audio is playing, or -1 when none is; the play handler
     * compares against it so a second tap on the same row stops playback instead of restarting it.
     */
    int playingIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_everyday_list;
    }

    /**
     * Single player shared by every row; set to null after release so later taps and lifecycle
     * callbacks can tell nothing is active.
     */
    MediaPlayer mediaPlayer;
    /**
     * Play-icon animation of the row started last, kept so a tap on any row, or leaving the
     * screen, can stop it and reset it to its first frame.
     */
    AnimationDrawable animationDrawable;
    Point screenSize;
    /**
     * Poster bitmap of the most recent share, overwritten on every share.
     */
    Bitmap shareBitmap;

    @Override
    protected void initData() {

    }

    /**
     * Builds the row adapter, wraps it for LRecyclerView, wires refresh and load-more to the
     * network or the local store, and sets the list refreshing; called once from setData.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        listview.setLayoutManager(linearLayoutManager);
        // Lets RecyclerView keep up to 500 off-screen item views before handing them to the
        // recycled pool, so rows scrolled back into view are not bound again.
        listview.setItemViewCacheSize(500);

        adapter = new RCommonAdapter<EveryDayExerciseBean.DataBean>(this, R.layout.item_everyday) {

            @Override
            protected void convert(ViewHolder holder, EveryDayExerciseBean.DataBean bean, final int position) {

                //加载图片
                Glide.with(mContext).load(bean.getImage()).placeholder(R.drawable.everyday_defasultbg).error(R.drawable.everyday_defasultbg).crossFade().transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 4)).into(holder.<ImageView>getView(R.id.iv_bg));
                holder.setText(R.id.tv_content, bean.getContent());//训练内容
                holder.setText(R.id.tv_day, bean.getD());
                // Month and year are joined with a dot and a space into one label.
                holder.setText(R.id.tv_m_y, bean.getM() + ". " + bean.getY());
                holder.setText(R.id.tv_content_chinese, bean.getC_content());
                // An empty color string falls back to white; a string Color.parseColor cannot read
                // throws IllegalArgumentException, which is swallowed so the three views keep the
                // colors the layout gives them.
                try {
                    holder.setTextColor(R.id.tv_content, Color.parseColor(bean.getColor().equals("") ? "#FFFFFF" : bean.getColor()));
                    holder.setTextColor(R.id.tv_content_chinese, Color.parseColor(bean.getColor().equals("") ? "#FFFFFF" : bean.getColor()));
                    holder.setTextColor(R.id.tv_title, Color.parseColor(bean.getColor().equals("") ? "#FFFFFF" : bean.getColor()));
                } catch (IllegalArgumentException e) {
                }

                LinearLayout ll_item = holder.getView(R.id.ll_item);
                TextView tv_content = holder.getView(R.id.tv_content);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ll_item.getLayoutParams();

                //查看打卡记录
                holder.setOnClickListener(R.id.ll_record, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The id is passed as a string under the key infoid, the same key the
                        // detail screen below receives.
                        bundle.putString("infoid", bean.getId() + "");
                        startActivity(EveryDayRecordListActivity.class, bundle);
                    }
                });
                //点击查看详细信息
                holder.setOnClickListener(R.id.ll_read, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the animation and playingIndex are reset here; the player itself is
                        // released by onStop when this activity stops.
                        if (animationDrawable != null && animationDrawable.isRunning()) {
                            animationDrawable.stop();
                            animationDrawable.selectDrawable(0);
                        }
                        playingIndex = -1;

                        Bundle bundle = new Bundle();
                        bundle.putString("infoid", bean.getId() + "");
                        startActivity(EveryDayExerciseDetailsActivtiy.class, bundle);
                    }
                });
                // Kept final so the play click handler can read this row's icon background.
                final ImageView imageView = holder.getImageView(R.id.iv_play);
                //打开分享
                holder.setOnClickListener(R.id.ll_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Two-button dialog: both buttons load the poster and share it through
                        // WxShareUtils.shareImageToWx, the left one passing 0 and the right one 1
                        // as the last argument.
                        final MakeSureDialog dialog = new MakeSureDialog(mActivity);
                        dialog.show();
                        dialog.setHeaderText("\u5206\u4eab");
                        dialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
                        dialog.setLeftText("\u5206\u4eab\u7ed9\u670b\u53cb");
                        dialog.setRightText("\u5206\u4eab\u5230\u670b\u53cb\u5708");
                        dialog.setLeftClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Glide downloads the poster as a Bitmap, and sharing starts only
                                // in onResourceReady, once that bitmap has arrived.
                                Glide.with(mContext).load(bean.getPoster()).asBitmap().into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        shareBitmap = resource;
                                        WxShareUtils.shareImageToWx(mContext, shareBitmap, 0);
                                    }
                                });
                            }
                        });
                        dialog.setRightClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                Glide.with(mContext).load(bean.getPoster()).asBitmap().into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        shareBitmap = resource;
                                        WxShareUtils.shareImageToWx(mContext, shareBitmap, 1);

                                    }
                                });

                            }
                        });
                    }
                });
                //播放  停止正在播放的下标
                holder.setOnClickListener(R.id.iv_play, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Whatever row the previous player belonged to, it is stopped and released
                        // first, so at most one clip plays; an IllegalStateException from stop()
                        // is swallowed.
                        try {
                            //释放播放器
                            if (mediaPlayer != null) {
                                mediaPlayer.stop();
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                        } catch (IllegalStateException e) {
                        }
                        //停止播放画面
                        if (animationDrawable != null && animationDrawable.isRunning()) {
                            animationDrawable.stop();
                            animationDrawable.selectDrawable(0);
                        }
                        //同一个播放，重复点击就停止播放
                        if (playingIndex == position) {
                            playingIndex = -1;
                            return;
                        }
                        //保存正在播放条目的下标
                        playingIndex = position;
                        //开始点击放画面
                        animationDrawable = (AnimationDrawable) imageView.getBackground();
                        animationDrawable.start();
                        //播放
                        try {
                            // Preparation runs asynchronously, so start() waits for onPrepared and
                            // is skipped if the field has been set to null by then.
                            mediaPlayer = new MediaPlayer();
                            mediaPlayer.setDataSource(bean.getUrl());
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                public void onPrepared(MediaPlayer mp) {
                                    if (mediaPlayer != null) {
                                        mediaPlayer.start();
                                    }
                                }
                            });
                            // When the clip ends, the finished player is stopped and released and
                            // the icon is reset, leaving no row marked as playing.
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    if (mp != null) {
                                        mp.stop();
                                        mp.release();
                                    }
                                    //停止播放画面
                                    if (animationDrawable != null && animationDrawable.isRunning()) {
                                        animationDrawable.stop();
                                        animationDrawable.selectDrawable(0);
                                    }
                                    playingIndex = -1;
                                }
                            });
                        } catch (Exception pex) {
                            LogUtils.i("\u64ad\u653e\u5931\u8d25" + pex.getMessage());
                            showToast("\u64ad\u653e\u5931\u8d25");
                            //释放播放器
                            if (mediaPlayer != null) {
                                try {
                                    mediaPlayer.stop();
                                } catch (IllegalStateException e) {
                                }
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                            //停止播放画面
                            if (animationDrawable != null && animationDrawable.isRunning()) {
                                animationDrawable.stop();
                                animationDrawable.selectDrawable(0);
                            }
                            //停止播放
                            playingIndex = -1;
                        }
                    }
                });
            }
        };
        // The wrapper is what the list displays, but rows are still added, cleared and notified
        // through adapter.
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        listview.setAdapter(lRecyclerViewAdapter);

        // With a network, a refresh reloads page data from the server. Offline, rows saved by
        // earlier loads replace the list, and a null or empty store leaves the current rows
        // untouched. setDone is reached on every path, here or in the request callbacks.
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetWorkUtils.isNetWorkConnected(mContext)) {
                    loadExerciseList();
                } else {
                    dataList = DBUtils.loadEveryDayExercises();
                    if (dataList != null && dataList.size() != 0) {
                        adapter.clear();
                        adapter.add(dataList);
                        adapter.notifyDataSetChanged();
                    }
                    listview.setDone();
                }
            }
        });
        listview.setEmptyView(emptyView);
        // Five rows per page; the same value is sent as number and decides whether another page
        // exists.
        listview.setPageSize(5);
        // Load-more only works online; offline it just ends the loading state, since the store is
        // not read page by page.
        listview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (NetWorkUtils.isNetWorkConnected(mContext)) {
                    loadExerciseList();
                } else {
                    listview.setDone();
                }
            }
        });
        listview.setRefreshing(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Posts the stored userId as token with the list's current page index and page size; request
     * id 2 is handed back to both callbacks.
     */
    private void loadExerciseList() {
        OkHttpUtils
                .post()
                .url("https://www.study-portal.example/portal/practice/index")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("page", listview.getPageIndex() + "")
                .addParams("number", listview.getPageSize() + "")
                .id(2)
                .build()
                .execute(new GenericsCallback<EveryDayExerciseBean>() {
                    @Override
                    public void onResponse(EveryDayExerciseBean response, int id) {
                        hintProgressDialog();
                        // Rows are handled only when code is 1; other codes still reach notify and
                        // setDone below, so the list stops loading.
                        if (response.getCode() == 1) {
                            dataList = response.getData();
                            setHeaderMidTitle(response.getInfo().getTitle());
                            // A refresh replaces the rows, while a load-more appends to them.
                            if (listview.isRefresh()) {
                                adapter.clear();
                            }
                            // A page shorter than the page size marks the end: with page size 5, a
                            // response of 3 rows sets hasNextPage(false), while 5 rows keeps
                            // load-more on.
                            listview.hasNextPage(dataList.size() < listview.getPageSize() ? false : true);
                            adapter.add(dataList);
                            //数据库里面是否有数据
                            if (DBUtils.loadEveryDayExercises() != null) {
                                for (int i = 0; i < dataList.size(); i++) {
                                    DBUtils.insertEveryDayExercise(new EveryDayExerciseBean.DataBean(dataList.get(i).getId(),
                                            dataList.get(i).getContent(),
                                            dataList.get(i).getUrl(),
                                            dataList.get(i).getImage(),
                                            dataList.get(i).getY(),
                                            dataList.get(i).getM(),
                                            dataList.get(i).getD(),
                                            dataList.get(i).getC_content(),
                                            dataList.get(i).getWeb_url(),
                                            dataList.get(i).getPlaystate(),
                                            dataList.get(i).getPoster(),
                                            dataList.get(i).getColor()
                                    ));
                                }
                            } else {
                                DBUtils.saveEveryDayExercises(dataList);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        listview.setDone();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure a toast is shown and the loading state ends; rows already in
                        // the adapter stay.
                        showToast("\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                        hintProgressDialog();
                        listview.setDone();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.i("activity\u88ab\u9500\u6bc1");
        //释放播放器
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (IllegalStateException e) {
        }
        //停止播放画面
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }
        //停止播放
        playingIndex = -1;
    }

    @Override
    protected void onStop() {
        super.onStop();
        //释放播放器
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (IllegalStateException e) {
        }
        //停止播放画面
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }
        //停止播放
        playingIndex = -1;
    }

    @Override
    protected void setData() {
        screenSize = new Point();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        defaultDisplay.getSize(screenSize);
        initRecyclerView();
    }
}
