/*
 * Shows the paged word list for a list id taken from the "id" extra. Tapping a row opens word
 * detail, and a row's speaker icon fetches an audio path and plays it with the shared MediaPlayer
 * while an animation runs. Study time is tracked through the stored "studytime" stamp: initData
 * writes the current time, and the back key or the left header button turns the elapsed time into
 * seconds for uploadStudyTime. On success that upload resets the stamp and either shows a check-in
 * dialog or closes the screen. The uploading flag keeps uploads from overlapping. Header buttons
 * lead to the photo check, the test, or word detail starting at the first word.
 */
package com.mirivex.ui.activity.words;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.mirivex.bean.request.UpdatestydyTimeBean;
import com.mirivex.bean.request.WordListBean;
import com.mirivex.ui.activity.daka.CalendarDakaActivity;
import com.mirivex.weight.StudySuccessDialog;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import okhttp3.Call;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WordsListActivity extends BaseActivity {
    @BindView(R.id.bridgeWebView)
    BridgeWebView bridgeWebView;
    /**
     * Loaded into the bridge web view when initData runs.
     */
    String homeUrl="https://www.home-page.example/index.php?index/shouye";
    @BindView(R.id.listview)
    LRecyclerView listview;
    /**
     * From the "id" extra; sent as "sid" with every page request and passed on to the test and
     * detail screens.
     */
    String wordListId="";//单词列表ID
    RCommonAdapter<WordListBean.DataBean.DataBeanItem> adapter;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    /**
     * Milliseconds between the stored "studytime" stamp and now; uploaded divided by 1000.
     */
    long studyDuration=0;
    /**
     * True while an upload is in flight; both callbacks clear it, so repeated back presses
     * meanwhile send nothing.
     */
    boolean uploading=false;
    /**
     * At most one player is kept: playAudio releases the previous one before creating the next,
     * and onDestroy releases the last.
     */
    MediaPlayer mediaPlayer;

    /**
     * Animation of the most recently tapped row; the audio callbacks stop whichever row was tapped
     * last.
     */
    AnimationDrawable readAnimation;
    DecimalFormat df = new DecimalFormat("0.##");

    private void setupList() {
        adapter = new RCommonAdapter<WordListBean.DataBean.DataBeanItem>(mContext, R.layout.item_words_list) {
            @Override
            protected void convert(final ViewHolder holder,final WordListBean.DataBean.DataBeanItem item, int position) {
               holder.setText(R.id.tv_word,item.getWord());
               holder.setText(R.id.tv_phonetic,item.getPhonetic());
               holder.setText(R.id.translation,item.getTranslation());

                holder.setOnClickListener(R.id.iv_read, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The icon's background must be an AnimationDrawable, or this cast fails.
                        readAnimation = (AnimationDrawable)holder.getView(R.id.iv_read).getBackground();
                        readAnimation.start();

                        LogUtils.i("播放动画"+holder.getImageView(R.id.iv_read));

                        showProgressDialog("正在播放");
                        OkHttpUtils.post().url("http://www.word-study.example/portal/port/read_word").addParams("word",item.getWord())
                                .id(2)
                                .build()
                                .execute(new GenericsCallback<String>() {
                                    @Override
                                    public void onResponse(String response, int id) {
                                        try {
                                           JSONObject jsonObject=new JSONObject(response);
                                            // getString throws JSONException when "data" is
                                            // missing, which takes the catch path that resets the
                                            // icon.
                                            String url=jsonObject.getString("data");
                                            playAudio(url);
                                            // playAudio has just replaced mediaPlayer, so this
                                            // listener goes on the new player; the progress dialog
                                            // stays up until playback completes.
                                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    readAnimation.stop();
                                                    // Frame 0 returns the icon to its first frame after
                                                    // stopping.
                                                    readAnimation.selectDrawable(0);
                                                    hintProgressDialog();
                                                }
                                            });
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            showToast("加载失败，请重试");
                                            hintProgressDialog();
                                            readAnimation.stop();
                                            readAnimation.selectDrawable(0);
                                        }
                                    }
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        showToast("加载失败，请重试");
                                        hintProgressDialog();
                                        readAnimation.stop();
                                        readAnimation.selectDrawable(0);
                                    }
                                });

                    }
                });
            }
        };
        // Passes the same extras as the study button, but with the tapped position instead of 0.
        adapter.setOnItemClickListener(new RMultiItemTypeAdapter.OnItemClickListener<WordListBean.DataBean.DataBeanItem>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder hodler, WordListBean.DataBean.DataBeanItem s, int position) {
                Bundle bundle=new Bundle();
                bundle.putString("id",""+s.getId());
                bundle.putString("sid",wordListId);
                bundle.putString("position",""+position);
                bundle.putString("type","1");
                startActivity(WordDetailActivity.class,bundle);
            }
        });
        // The LRecyclerView is given a wrapper around the adapter, not the adapter itself.
        final LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        LinearLayoutManager reLinearLayoutManager = new LinearLayoutManager(mActivity);
        listview.setLayoutManager(reLinearLayoutManager);
        listview.setAdapter(lRecyclerViewAdapter);
        listview.setEmptyView(emptyView);
        // Pull-to-refresh and load-more both call the same loader; the list's own refresh state
        // and page index tell the two apart.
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
        listview.setRefreshing(true);

    }



    /**
     * 加载单词列表
     */
   private void loadWordList(){
       showProgressDialog("正在加载");
       // Page number and page size come from the list's paging state at call time.
       OkHttpUtils.post().url("http://www.word-study.example/portal/port/wordlist_by_sid").addParams("sid",wordListId)
               .addParams("page", listview.getPageIndex() + "")
               .addParams("number",listview.getPageSize()+"")
               .id(2)
               .build()
               .execute(new GenericsCallback<WordListBean>() {
                   @Override
                   public void onResponse(WordListBean response, int id) {
                       hintProgressDialog();
                       if (response.getCode() == 1) {
                           // A refresh replaces the rows; a load-more appends to them.
                           if (listview.isRefresh()) {
                               adapter.clear();
                           }
                           List<WordListBean.DataBean.DataBeanItem> wordList = response.getData().getWord();
                           // Each new item's status is set to "0" before it is shown.
                           for (int j=0;j<wordList.size();j++){
                               wordList.get(j).setStatus("0");
                           }
                           adapter.add(wordList);
                           // A short page ends paging: with a page size of 10, 7 returned words
                           // mean no next page, while exactly 10 still allow one more request.
                           listview.hasNextPage(wordList.size() < listview.getPageSize() ? false : true);
                       } else if (response.isNeedLogin()) {
                           App.getInstance().goToLogin(mContext);
                       } else {
                           showToast(response.getMsg());
                       }
                       // Runs for every response code, so the refresh indicator stops even on a
                       // login redirect or server message.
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

    @Override
    protected int getLayoutId() {
        return R.layout.activtiy_words_list;
    }

    @Override
    protected void initData() {
        bridgeWebView.loadUrl(homeUrl);
        setHeaderMidTitle("单词列表");
        // Start stamp at second precision; it is written again here each time initData runs and
        // after each successful upload.
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SPUtils.put(mContext,"studytime",simpleDateFormat.format(new Date()));
        // The left button does not finish directly; leaving happens in the upload callbacks.
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String end=simpleDateFormat.format(new Date());
                // With no stored stamp, the default is now, which uploads 0 seconds.
                String start=(String) SPUtils.get(mContext, "studytime", simpleDateFormat.format(new Date()));
                Date endDate = null;
                try {
                    endDate = simpleDateFormat.parse(end);
                    Date startDate = simpleDateFormat.parse(start);
                    studyDuration = endDate.getTime() - startDate.getTime();
                    uploadStudyTime(studyDuration / 1000);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void setData() {
        // Must be set before setupList, because every page request sends it.
        wordListId=getIntent().getStringExtra("id");
        setupList();
    }

    @Override
    @OnClick
    public void setOnclick(View view) {
        switch (view.getId()) {
            case R.id.iv_take_photo:
                Bundle bun=new Bundle();
                bun.putString("id", wordListId);
                startActivity(TakePhotosCheckActivity.class,bun);
                break;
            case R.id.tv_test:
                Bundle bundle=new Bundle();
                bundle.putString("sid", wordListId);
                startActivity(WordTestActivity.class,bundle);
                break;
            case R.id.tv_study://开始学习，跳转到单词详情
                // The first loaded word is the entry point, so nothing happens until a page has
                // arrived.
                if (adapter.getList().isEmpty()) break;   // no words loaded yet
                Bundle bundleDetail=new Bundle();
                bundleDetail.putString("id",""+adapter.getList().get(0).getId());
                bundleDetail.putString("sid",wordListId);
                bundleDetail.putString("position","0");
                bundleDetail.putString("type","1");
                startActivity(WordDetailActivity.class,bundleDetail);
                break;
        }
    }
    /**
     *
     *  播放音频
     */
    final void playAudio(String url) {
        // The URL is the host plus the server's relative path. prepareAsync returns at once, and
        // playback starts in onPrepared. Any exception while setting up shows a toast instead of
        // crashing.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource("http://www.word-study.example/"+url);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();// 异步加载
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
     * timeLong is in seconds. A call made while another upload is still pending returns at once.
     */
    private void uploadStudyTime(long timeLong){
        if (uploading) {
            return;
        }
        uploading = true;
        OkHttpUtils.post().url("https://www.word-study.example/user/User/setusetime").addParams("usetime",timeLong+"")
                .addParams("token", (String) SPUtils.get(mContext, "userId",""))
                .id(2)
                .build()
                .execute(new GenericsCallback<UpdatestydyTimeBean>() {
                    @Override
                    public void onResponse(UpdatestydyTimeBean response, int id) {
                        uploading = false;
                        hintProgressDialog();
                        if (response.getCode() == 1) {//上传成功
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // Restarts the stamp so the next upload counts only the time after
                            // this one.
                            SPUtils.put(mContext, "studytime", simpleDateFormat.format(new Date()));

                            // Daka 1 shows a dialog with "+" and the points and keeps the screen
                            // open; daka 0 finishes; any other value does neither.
                            if (response.getData().getDaka() == 1) {//说明打卡
                                final StudySuccessDialog studySuccessDialog = new StudySuccessDialog(mActivity);
                                studySuccessDialog.setTitleText("+" + response.getData().getIntegral());
                                studySuccessDialog.show();
                                studySuccessDialog.setLookClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(CalendarDakaActivity.class);
                                        studySuccessDialog.dismiss();
                                    }
                                });
                                studySuccessDialog.setKnowClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        studySuccessDialog.dismiss();
                                    }
                                });

                            }else if(response.getData().getDaka()==0){
                                finish();
                            }
                        } else if (response.isNeedLogin()) {
                            App.getInstance().goToLogin(mContext);
                        } else {
                            // Other failure codes and network errors both finish the screen, so a
                            // failed upload still leaves.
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



    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's ACTION_DOWN is taken here; it returns false without calling super,
        // so leaving depends on the upload callback. All other events go to super.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String end=simpleDateFormat.format(new Date());
            String start=(String) SPUtils.get(mContext, "studytime", simpleDateFormat.format(new Date()));
            Date endDate = null;
            try {
                endDate = simpleDateFormat.parse(end);
                Date startDate = simpleDateFormat.parse(start);
                studyDuration = endDate.getTime() - startDate.getTime();
                uploadStudyTime(studyDuration / 1000);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();   // the word being read stops with the screen
        }
    }

    static class ReadWordCallback extends GenericsCallback<String> {
        WordsListActivity activity;

        @Override
        public void onResponse(String response, int id) {
            activity.hintProgressDialog();
            try {
                JSONObject jsonObject=new JSONObject(response);
                String url=jsonObject.getString("data");
                activity.playAudio(url);
                activity.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        activity.readAnimation.stop();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                activity.readAnimation.stop();
                activity.showToast("加载失败，请重试");
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            activity.showToast("加载失败，请重试");
            activity.hintProgressDialog();
        }
    }
}
