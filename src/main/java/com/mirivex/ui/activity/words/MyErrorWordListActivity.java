/*
 * Shows the user's wrong-word notebook as a paged, pull-to-refresh list where each word can be
 * played aloud, opened in a word detail screen, or selected and deleted. initData builds the
 * adapter and the list, and both refresh and load-more call loadWordList, which fetches a page and
 * clears each fetched item's selected flag. setData adds the title and the right button, which
 * moves between normal mode (2) and selection mode (1); a second tap sends the selected ids to
 * deleteWords. Playing a word first asks the server for an audio path, then playAudio streams it
 * through the shared MediaPlayer while readAnimation animates the tapped row's play icon.
 */
package com.mirivex.ui.activity.words;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.MyErrorWordListBean;
import com.mirivex.bean.res.BaseResBean;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyErrorWordListActivity extends BaseActivity {
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.listview)
    LRecyclerView listview;
    @BindView(R.id.tv_right)
    TextView tv_right;

    /**
     * Row adapter. Each item's selected flag holds the selection, so convert can restore the check
     * state on recycled rows.
     */
    RCommonAdapter<MyErrorWordListBean.DataBean.DataBeanItem> adapter;
    /**
     * Animation of the play icon on the most recently tapped row. Each play tap replaces it, and
     * the completion and parse-error handlers stop whichever animation the field holds at that
     * moment.
     */
    AnimationDrawable readAnimation;
    /**
     * A single player shared by all rows. playAudio releases the previous player before creating
     * the next, so starting a new word stops the one that was playing.
     */
    MediaPlayer mediaPlayer;

    //模式 1为编辑模式，2为普通模式
    int mode = 2;

    List<String> selectedIds=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_word_error_list;
    }

    @Override
    protected void initData() {
         initListView();
    }

    @Override
    protected void setData() {
        setHeaderMidTitle("我的错词本");
        setViewVisiable(R.id.tv_right, View.VISIBLE);
        setText(R.id.tv_right,"管理");
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the list has no rows. After that, the label text, not the
                // mode field, decides whether this tap enters selection mode or commits the
                // delete.
                if (adapter.getList()!=null){
                    if(adapter.getList().size()==0){
                        return;
                    }
                }
               if (tv_right.getText().toString().equals("管理")) {
                    tv_right.setText("删除");
                    mode = 1;
                    adapter.notifyDataSetChanged();
                } else {
                    // Collects the ids of the selected entries as "a,b," and trims the last comma.
                    // For selected ids 5 and 9, the request sends "5,9".
                    List<MyErrorWordListBean.DataBean.DataBeanItem> data = adapter.getList();
                    String errorid="";
                    for (int i=0;i<data.size();i++){
                        if(data.get(i).isSelected()){
                           errorid+=data.get(i).getId()+",";
                        }
                    }

                    // With nothing selected, this tap only leaves selection mode and sends no
                    // request.
                    if(errorid.equals("")){
                        setText(R.id.tv_right,"管理");
                        mode = 2;
                        adapter.notifyDataSetChanged();
                    }else{
                        deleteWords(errorid.substring(0,errorid.length()-1));
                    }

                }
            }
        });

    }
    private void initListView() {
        // Each row shows its word, a play button, and a check mark that appears only in selection
        // mode.
        adapter = new RCommonAdapter<MyErrorWordListBean.DataBean.DataBeanItem>(mContext, R.layout.item_word_error_list) {
            @Override
            protected void convert(ViewHolder holder, MyErrorWordListBean.DataBean.DataBeanItem item, int position) {
                holder.setText(R.id.tv_word, item.getWord());
                holder.setOnClickListener(R.id.iv_read, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row with no word shows a toast and skips both the request and the
                        // animation.
                        if (item.getWord()==null){
                            showToast("暂无内容");
                            return;
                        }
                        // The cast requires the play icon's background to be an AnimationDrawable.
                        // The animation keeps running until playback completes, or until a bad
                        // reply restores the static drawable.
                        readAnimation = (AnimationDrawable) holder.getView(R.id.iv_read).getBackground();
                        readAnimation.start();
                        LogUtils.i("播放动画"+holder.getImageView(R.id.iv_read));
                        showProgressDialog("正在加载");
                        // Asks the server for the word's audio. The reply arrives as raw JSON
                        // text, and its data field holds a path relative to the site root.
                        OkHttpUtils.post()
                                .url("http://www.edu-portal.example/portal/port/read_word")
                                .addParams("word", item.getWord())
                                .id(2)
                                .build()
                                .execute(new GenericsCallback<String>() {
                                    @Override
                                    public void onResponse(String response, int id) {
                                        hintProgressDialog();
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            String path = jsonObject.getString("data");
                                            // playAudio has just assigned a new mediaPlayer, so
                                            // the completion listener is attached to that player.
                                            // When the clip ends, the listener stops the animation
                                            // and resets the icon's background drawable.
                                            playAudio(path);
                                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    readAnimation.stop();
                                                    holder.setBackgroundRes(R.id.iv_read, R.drawable.button_play_animation);
                                                }
                                            });
                                        } catch (JSONException e) {
                                            // If the reply has no data string, no playback will
                                            // follow, so the animation is stopped and the icon
                                            // reset here.
                                            e.printStackTrace();
                                            readAnimation.stop();
                                            holder.setBackgroundRes(R.id.iv_read, R.drawable.button_play_animation);
                                            showToast("播放失败");
                                        }
                                    }

                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        showToast("加载失败，请重试");
                                        hintProgressDialog();
                                    }
                                });
                    }
                });

                // Visibility is set on every bind because rows are recycled and the mode can
                // change between binds.
                final ImageView checkView = (ImageView) holder.getView(R.id.iv_check);
                if (mode == 1) {
                    checkView.setVisibility(View.VISIBLE);
                } else {
                    checkView.setVisibility(View.GONE);
                }



                //编辑模式
                if(item.isSelected()){
                    checkView.setSelected(true);
                }else if(!item.isSelected()){
                    checkView.setSelected(false);
                }
                // In selection mode, a tap flips the item flag and the check view together. In
                // normal mode, it opens the word detail with the word's wid as id, sid and type
                // both 0, and the row position.
                holder.setOnClickListener(R.id.ll_check, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mode == 1 ){
                            if(!checkView.isSelected()){
                                item.setSelected(true);
                                checkView.setSelected(true);
                            }else{
                                item.setSelected(false);
                                checkView.setSelected(false);
                            }
                        }else if(mode == 2){
                            Bundle bundle = new Bundle();
                            bundle.putString("id", "" + item.getWid());
                            bundle.putString("sid","" +0);
                            bundle.putString("position",""+position);
                            bundle.putString("type","" +0);
                            startActivity(WordDetailActivity.class,bundle);
                        }
                    }
                });
            }
        };
        // A click on the whole item opens the same word detail with the same extras. This listener
        // does not check the mode.
        adapter.setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<MyErrorWordListBean.DataBean.DataBeanItem>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, MyErrorWordListBean.DataBean.DataBeanItem dataBeanItem, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id","" +dataBeanItem.getWid());
                bundle.putString("sid","0" );
                bundle.putString("position",""+position );
                bundle.putString("type","" +0);
                startActivity(WordDetailActivity.class,bundle);

            }
        });
        // Wraps the row adapter for the refreshable list. Refresh and load-more both call
        // loadWordList, which uses listview.isRefresh() to decide whether to clear the old rows.
        LRecyclerViewAdapter lRecyclerAdapter = new LRecyclerViewAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        listview.setLayoutManager(manager);
        listview.setAdapter(lRecyclerAdapter);
        listview.setEmptyView(emptyView);
        listview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadWordList();

            }
        });
        listview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadWordList();
            }
        });
        // Putting the list into the refreshing state fires the refresh listener, which loads the
        // first page.
        listview.setRefreshing(true);

    }

    /**
     * Fetches one page, using the stored user id as the token and the list's page index and page
     * size. The rows come back nested in the response's data.wordon list.
     */
    private void loadWordList() {
        showProgressDialog("正在加载");
        OkHttpUtils.post()
                .url("https://www.edu-portal.example/portal/port/my_error_word_list")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("page", listview.getPageIndex() + "")
                .addParams("number", listview.getPageSize() + "")
                .id(2)
                .build()
                .execute(new GenericsCallback<MyErrorWordListBean>() {

                    @Override
                    public void onResponse(MyErrorWordListBean response, int id) {
                        hintProgressDialog();
                        if (response.getCode() == 1) {
                            // A refresh replaces the rows; load-more appends to them.
                            if (listview.isRefresh())
                                adapter.clear();
                            List<MyErrorWordListBean.DataBean.DataBeanItem> infos = response.getData().getWordon();
                            // Every fetched item starts unchecked, so reloaded rows do not show
                            // stale check marks after a delete or refresh.
                            for (int i=0;i<infos.size();i++){
                                infos.get(i).setSelected(false);
                            }
                            // A short page ends paging. With a page size of 10, 9 rows turn
                            // load-more off, while 10 keep it on and cost one more request.
                            listview.hasNextPage(infos.size() >= listview.getPageSize());
                            adapter.add(infos);

                        } else {
                            // On any other code, the response's login flag sends the user to the
                            // login screen, and the rows stay as they were.
                            if (response.isNeedLogin()) {
                                App.getInstance().goToLogin(mContext);
                            }
                        }
                        // Both response paths notify the adapter and end the list's busy state.
                        // The error callback also ends the busy state, without changing the rows.
                        adapter.notifyDataSetChanged();
                        listview.setDone();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                        listview.setDone();
                    }
                });
    }

    /**
     * Builds a fresh player for the server-relative path and prepares it asynchronously; playback
     * starts in onPrepared once the data is ready. If setting the data source throws, the failure
     * toast is shown instead.
     */
    private void playAudio(String path) {
        try {
            // Releasing the old player first frees its resources before the field is overwritten.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            // The path from the server is appended to the site root to form the full audio
            // address.
            mediaPlayer.setDataSource("http://www.edu-portal.example/" + path);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            showToast("播放失败");
        }


    }

    /**
     * Sends the comma-separated ids for deletion. Code 1 restores normal mode and starts a refresh
     * so the deleted words drop out; any other code keeps selection mode on.
     */
    private void deleteWords(String wordid) {
        showProgressDialog("正在加载");
        OkHttpUtils.post()
                .url("http://www.edu-portal.example/portal/port/my_error_word_update")
                .addParams("id",wordid)
                .id(2)
                .build()
                .execute(new GenericsCallback<BaseResBean>() {
                    @Override
                    public void onResponse(BaseResBean response, int id) {
                        hintProgressDialog();
                        if (response.getCode() == 1) {
                            tv_right.setText("管理");
                            showToast("删除成功");
                            mode=2;
                            adapter.notifyDataSetChanged();
                            listview.setRefreshing(true);
                        } else {
                            showToast("删除失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure only a toast is shown; the mode and selections are
                        // left unchanged.
                        showToast("提交失败，请重试");
                        hintProgressDialog();
                    }
                });
    }



}
