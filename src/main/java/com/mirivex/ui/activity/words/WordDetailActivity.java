/*
 * Shows one word's spelling, phonetic, translation and example sentences, and plays audio for the
 * word and for each example. initData reads the intent extras and starts two requests: one for the
 * list of word ids under the sid and one for the starting word's detail. The preview and next
 * buttons move currentIndex through that list and reload the detail. Each detail response replaces
 * audioUrl and exampleList, which the play checkbox and the grid adapter then read. The checkbox
 * drives a frame animation and wordPlayer together, and onDestroy releases both players.
 */
package com.mirivex.ui.activity.words;

import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.WordDetailsBean;
import com.mirivex.bean.request.WordListBean;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

public class WordDetailActivity extends BaseActivity {

    @BindView(R.id.gridview)
    GridView gridview;
    /**
     * Id from the "id" extra, used only for the first detail request; later words are loaded by
     * their entry in studyWords.
     */
    String wordId = "";

    //例句适配器
    MyAdapter exampleAdapter;
    /**
     * Replaced, not changed in place, by each detail response; the adapter reads this field on
     * every call, so reassigning and then notifying is enough to redraw the grid.
     */
    List<WordDetailsBean.DataBean.DataBeanItem> exampleList = new ArrayList<>();

    @BindView(R.id.cb_play)
    CheckBox cb_play;

    /**
     * Recreated on each example tap, after the previous instance is released, so only one example
     * plays at a time.
     */
    MediaPlayer examplePlayer;
    /**
     * Created when the checkbox becomes checked, and released when it is unchecked or the activity
     * is destroyed.
     */
    MediaPlayer wordPlayer;

    /**
     * Relative audio path from the latest detail response, appended to the server base when the
     * word is played.
     */
    String audioUrl = "";

    /**
     * Null until the list response arrives; while it is null, both navigation buttons do nothing.
     */
    String[] studyWords;

    //--播放的帧动画
    AnimationDrawable playAnimation;
    /**
     * Holds the animation of the most recently tapped example row, which the completion listener
     * on examplePlayer stops.
     */
    AnimationDrawable sentenceAnimation;
    /**
     * Index into studyWords of the word now shown, seeded from the "position" extra.
     */
    int currentIndex=0;
    /**
     * Sid that selects the word list, also handed on to the test screen.
     */
    String wordSid="";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_words_details;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("单词详情");
        // The "type" and "position" extras must be present and "position" must parse as an int, or
        // this method throws before anything loads.
        wordId = getIntent().getStringExtra("id");
        wordSid =getIntent().getStringExtra("sid");
        if (getIntent().getStringExtra("type").equals("0")){
            setViewVisiable(R.id.ll_yincang,View.GONE);
        }
        currentIndex =Integer.parseInt(getIntent().getStringExtra("position"));
        // Both requests run at once and may complete in either order; navigation uses studyWords
        // only once the list has arrived.
        loadStudyWords();
        loadWordDetail(wordId);
        exampleAdapter = new MyAdapter();
        gridview.setAdapter(exampleAdapter);

        //播放按键动态帧动画
        playAnimation =(AnimationDrawable) cb_play.getBackground();
        cb_play.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking starts the animation and a new player for the current audioUrl.
                // Unchecking stops the animation, resets it to its first frame and releases the
                // player. The word player's completion listener unchecks the box, so a finished
                // playback goes through the else branch as well.
                if (isChecked){
                    playAnimation.start();
                    playWordAudio(audioUrl);
                }else {
                    playAnimation.stop();
                    playAnimation.selectDrawable(0);
                    if (wordPlayer!=null){
                        wordPlayer.stop();
                        wordPlayer.release();
                        wordPlayer=null;
                    }
                }
            }
        });
    }


    @Override
    @OnClick(value = {R.id.iv_preview,R.id.iv_next,R.id.tv_test})
    public void setOnclick(View view){
        switch (view.getId()){
            case R.id.iv_preview:
                // Moves back only from an index above zero, so the first word stays in place.
                if (currentIndex>0 && studyWords!=null){
                    --currentIndex;
                    loadWordDetail(studyWords[currentIndex]);
                }
                break;
            case R.id.iv_next:
                if (studyWords==null){
                    break;
                }
                // Keeps the index within the array. With 3 words and currentIndex 2, it steps to
                // 3, matches the length, returns to 2 and shows a toast without reloading.
                if (currentIndex<studyWords.length){
                    ++currentIndex;
                }
                if (currentIndex==studyWords.length){
                    --currentIndex;
                    showToast("暂时没更多单词");
                    return;
                }
                loadWordDetail(studyWords[currentIndex]);
                break;
            case R.id.tv_test:
                // The test screen receives the list sid, not the id of the word shown.
                Bundle bundle=new Bundle();
                bundle.putString("sid",wordSid);
                startActivity(WordTestActivity.class,bundle);
                break;
        }
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void onDestroy() {
        // Both players are released here because either can still hold a stream when the screen
        // closes.
        if (examplePlayer != null) {
            examplePlayer.release();
            examplePlayer = null;
        }
        if (wordPlayer != null) {
            wordPlayer.release();
            wordPlayer = null;
        }
        super.onDestroy();
    }
    /**
     * 单词详情
     */
    private void loadWordDetail(String sid) {
        // Posts the sid. Only a response code of 1 updates the screen: it stores audioUrl, fills
        // the three text views and swaps the example list. Any other code only closes the dialog.
        showProgressDialog("正在加载");
        OkHttpUtils.post()
                .url("http://www.learning-app.example/portal/port/word_by_sid")
                .addParams("sid", sid)
                .id(2)
                .build()
                .execute(new GenericsCallback<WordDetailsBean>() {

                    @Override
                    public void onResponse(WordDetailsBean bean, int id) {
                        hintProgressDialog();
                        if (bean.getCode() == 1) {
                            WordDetailsBean.DataBean data = bean.getData();
                            audioUrl = data.getUrl();
                            setText(R.id.tv_words, data.getWord());
                            setText(R.id.tv_fayin, data.getPhonetic());

                            setText(R.id.tv_translation, data.getTranslation());
                            //--例句
                            if (data.getEg().size() > 0) {
                                exampleList = data.getEg();
                                exampleAdapter.notifyDataSetChanged();
                            } else {
                                exampleList = new ArrayList<>();
                                exampleAdapter.notifyDataSetChanged();
                            }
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
     * 获取生词本列表
     */
    private void loadStudyWords() {
        showProgressDialog("正在加载");
        // Stores the array of word ids used by the preview and next buttons; the response code is
        // not checked before the data is read.
        OkHttpUtils.post()
                .url("http://www.learning-app.example/portal/port/wordlist_by_sid")
                .addParams("sid", wordSid)
                .id(2)
                .build()
                .execute(new GenericsCallback<WordListBean>() {

                    @Override
                    public void onResponse(WordListBean bean, int id) {
                        hintProgressDialog();
                        studyWords = bean.getData().getStudyword();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }
                });
    }
    /**
     * 播放例句音频
     *
     */
    private void playExampleAudio(String audioUrl) {
        // Releases any earlier example player before creating a new one, then prepares
        // asynchronously and starts playback once it is prepared. A failure in setup is caught and
        // shown as a toast.
        try {
            if (examplePlayer != null) {
                examplePlayer.release();
            }
            examplePlayer = new MediaPlayer();
            examplePlayer.setDataSource("http://www.learning-app.example/" + audioUrl);//设置音频的网络路径
            examplePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            examplePlayer.prepareAsync();//异步
            examplePlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    examplePlayer.start();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            showToast("播放失败");
        }
    }
    /**
     * 播放单词音频
     *
     */
    private void playWordAudio(String audioUrl) {
        try {
            // Builds the path the same way as the example player. Its completion listener unchecks
            // cb_play, which stops the animation and releases this player.
            wordPlayer = new MediaPlayer();
            wordPlayer.setDataSource("http://www.learning-app.example/" + audioUrl);//设置音频的网络路径
            wordPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            wordPlayer.prepareAsync();//异步
            wordPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    wordPlayer.start();
                }
            });
            /** 监听播放完成 **/
            wordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    cb_play.setChecked(false);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            showToast("播放失败");
        }
    }
    /**
     * 例句
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return exampleList.size();
        }

        @Override
        public Object getItem(final int position) {
            return exampleList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, but the texts and the click listener are set again every
            // time, so the captured position always matches the row shown.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_liju, parent, false);
            }
            TextView tv_zhongwen = (TextView) convertView.findViewById(R.id.tv_zhongwen);
            TextView tv_yingwen = (TextView) convertView.findViewById(R.id.tv_yingwen);
            final ImageView playButton = (ImageView) convertView.findViewById(R.id.iv_play);
            tv_zhongwen.setText(exampleList.get(position).getZn());
            tv_yingwen.setText(exampleList.get(position).getEn());
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The animation is taken from the tapped button's background, which must be an
                    // AnimationDrawable.
                    sentenceAnimation = (AnimationDrawable) playButton.getBackground();
                    sentenceAnimation.start();
                    playExampleAudio(exampleList.get(position).getUrl());
                    //设置监听器-动画的停止
                    examplePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            sentenceAnimation.stop();
                            playButton.setImageResource(R.drawable.button_play_animation);
                        }
                    });
                }
            });
            return convertView;
        }
    }
}
