/*
 * Shows one listening item's passage and correct answer and plays its audio through a single check
 * box. setData reads the intent. A record id of "0" loads the question details and justifies the
 * answer text to the free width. Any other id loads a scored record and shows a button that
 * reopens the topic writing screen. Both loaders fill the same text views and store the first
 * item's audio path in audioPath, which the check box handler reads. A MediaPlayer is built for
 * each play and released on uncheck, on completion and in onDestroy, and turning the screen off
 * stops playback.
 */
package com.mirivex.ui.activity.Listening;

import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.response.TimuDetailsBean;
import com.mirivex.weight.ScreenListener;
import com.mirivex.weight.TextJustification2;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

public class Listening5Activity extends BaseActivity {
	@BindView(R.id.cb_voice)
	CheckBox cb_voice;
	@BindView(R.id.tv_return)
	TextView tv_return;
	@BindView(R.id.tv_yuanwen)
	TextView tv_yuanwen;
	@BindView(R.id.tv_rightanswer)
	TextView tv_rightanswer;

	@BindView(R.id.ll_write)
	LinearLayout ll_write;

	/**
	 * Question id from the intent; it is only sent to loadTopicDetail, in the branch where jiluId
	 * is "0".
	 */
	String timuId = "";
	List<TimuDetailsBean.BeanItem.TimuDetailsItem> timuList = new ArrayList<>();
	//音频播放器
	MediaPlayer mediaPlayer;
	/**
	 * Stays empty until a load succeeds; while it is empty, checking the box only shows a toast
	 * and unchecks it again.
	 */
	String audioPath="";
	ScreenListener screenListener;
	/**
	 * Display size in pixels, filled in initData; loadTopicDetail derives the justification width
	 * from it, so it must be measured before that response arrives.
	 */
	Point screenSize;
	String jiluId = "";//记录id
	/**
	 * Only set in the record branch of setData; in the "0" branch it stays empty.
	 */
	String topicId = "";//退回重做用到

	@Override
	protected int getLayoutId() {
		return R.layout.activity_listen5;
	}

	@Override
	protected void setData() {
        timuId = getIntent().getStringExtra("timuid");
		jiluId = getIntent().getStringExtra("jilu_id");
		// "0" means there is no saved record, so the plain question is shown and the return button
		// is hidden; any other value is treated as a record id to score.
		if (jiluId.equals("0")){
			setText(R.id.tv_mid,"话题简述");
			loadTopicDetail(timuId);
			setViewVisiable(R.id.tv_return,View.GONE);

		}else{
			loadScore(jiluId);
			topicId = getIntent().getStringExtra("id");
			setViewVisiable(R.id.tv_return,View.VISIBLE);
		}

		// The listener is attached in both branches, but the button is only visible in the record
		// branch; finish() closes this result screen once the writing screen opens.
		tv_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("id",topicId);
				startActivity(MouthTopicWriteActivity.class,bundle);
				finish();
			}
		});
	}

	/**
	 * Posts the record id with the stored userId as token. On code 1 it puts the score, in red, in
	 * the header and fills the texts from the first item. On code 0 it shows the server message.
	 * Other codes only dismiss the dialog.
	 */
	private void loadScore(String id) {
		showProgressDialog("正在加载");
		OkHttpUtils.post().url("https://www.school.example/portal/train/getdatijilu_one")
				.addParams("id",id)
				.addParams("token",(String)SPUtils.get(mContext,"userId",""))
				.id(2).build()
				.execute(new GenericsCallback<TimuDetailsBean>() {
					@Override
					public void onResponse(TimuDetailsBean response, int id) {
						hintProgressDialog();
						if (response.getCode() == 1) {
							TimuDetailsBean.BeanItem bean = response.getData();
							if (bean != null) {
								setText(R.id.tv_mid, "测评结果： " + bean.getScore() + "分");
								setTextColor(R.id.tv_mid, R.color.red_normal);
							}
							// A null data object or item list leaves the texts and audioPath as
							// they were; only index 0 of the list is read.
							List<TimuDetailsBean.BeanItem.TimuDetailsItem> timus = bean == null ? null : bean.getTimu();
							if (timus != null) {
								setText(R.id.tv_yuanwen, timus.get(0).getDuanwen());
								setText(R.id.tv_rightanswer, timus.get(0).getRightanswer());
								audioPath = timus.get(0).getChoose();
							}
						} else if (response.getCode() == 0) {

							showToast(response.getMsg());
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
	 * Loads the question itself with no token; unlike loadScore, it also justifies the answer text
	 * and keeps the whole list in timuList.
	 */
	private void loadTopicDetail(String id) {
		showProgressDialog("正在加载");
        OkHttpUtils.post().url("http://www.school.example/portal/port/getdatijilu_one")
                .addParams("id",id)
                .id(2).build()
                .execute(new GenericsCallback<TimuDetailsBean>() {
                    @Override
                    public void onResponse(TimuDetailsBean response, int id) {
                        hintProgressDialog();
                        if (response.getCode() == 1){
                            timuList = response.getData().getTimu();
							setText(R.id.tv_yuanwen,response.getData().getTimu().get(0).getDuanwen());
							setText(R.id.tv_rightanswer,response.getData().getTimu().get(0).getRightanswer());
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)ll_write.getLayoutParams();
                            // Width left for text inside ll_write, e.g. a 1080 px screen with
                            // margins 20+20 and padding 16+16 gives 1080-40-32 = 1008.
                            int fillWidth = screenSize.x - params.leftMargin - params.rightMargin - ll_write.getPaddingLeft() - ll_write.getPaddingRight();
                            //两端对齐问题
                            TextJustification2.justify(tv_rightanswer,fillWidth);
                            audioPath = response.getData().getTimu().get(0).getChoose();

                        }else if (response.getCode() == 0){
                            showToast(response.getMsg());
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
	 * Unchecking from inside this method re-enters it with checked false; with no player yet, that
	 * pass does nothing more than the toast already shown.
	 */
	@OnCheckedChanged
	void onVoiceCheckedChanged(CompoundButton button, boolean checked) {
		if (checked) {
			if (TextUtils.isEmpty(audioPath)) {
				showToast("暂时无播放路径");
				cb_voice.setChecked(false);
			} else {
				playAudio(audioPath);
				cb_voice.setBackgroundResource(R.drawable.listen_stop);
			}
		} else {
			// Stops only if playing, then releases and clears the field so the next check builds a
			// fresh player; an IllegalStateException from a player in a bad state is swallowed.
			try {
				if (null != mediaPlayer) {
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.stop();
					}
					mediaPlayer.release();//释放资源
					mediaPlayer = null;
					cb_voice.setBackgroundResource(R.drawable.listen_play);
				}
			} catch (IllegalStateException e) {
			}
		}
	}

    /**
     * 在线地址播放
     *
     * @param path
     */
    private void playAudio(String path) {
        // Preparation is asynchronous, so playback starts in onPrepared rather than here; a bad
        // path or setup error ends in the catch with a toast, and the box stays checked.
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
            // The field is cleared before setChecked(false), so the unchecked callback that
            // follows finds mediaPlayer null and does not stop or release it a second time.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.stop();
                    mp.release();//释放资源
                    mediaPlayer = null;
                    cb_voice.setBackgroundResource(R.drawable.listen_play);
                    cb_voice.setChecked(false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            showToast("播放失败");
        }
    }

	@Override
	protected void initData() {
		screenListener = new ScreenListener(this);
		screenListener.begin(new ScreenListener.ScreenStateListener() {
			@Override
			public void onUserPresent() {

			}

			@Override
			public void onScreenOn() {
			}

			// Stops but does not release here; unchecking the box then runs onVoiceCheckedChanged,
			// which releases the stopped player and resets the icon.
			@Override
			public void onScreenOff() {
				if (mediaPlayer != null) {
					mediaPlayer.stop();
				}
				cb_voice.setChecked(false);
			}
		});

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        screenSize = new Point();
        display.getMetrics(outMetrics);
        display.getSize(screenSize);
        cb_voice.setBackgroundResource(R.drawable.listen_play);
    }

	@Override
	protected void onDestroy() {
        super.onDestroy();
        screenListener.unregisterListener();
        try {
            if (null != mediaPlayer) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (IllegalStateException e) {
        }
    }
}
