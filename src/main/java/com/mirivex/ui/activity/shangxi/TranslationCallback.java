/*
 * Handles the result of a translation request for the given text and shows it in the activity's
 * shared TranslationDialog. On code 1 it reuses or creates the dialog, wires the copy, close and
 * add-word buttons, binds the example list to the dialog's grid and fills in word, content and
 * symbol before showing it. A pronunciation toggle plays the response URL on
 * activity.secondPlayer, and activity.mode makes each clip play twice before the toggle resets.
 * Every path, success or error, hides the activity's progress dialog.
 */
package com.mirivex.ui.activity.shangxi;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.library.Http.callback.GenericsCallback;
import com.mirivex.R;
import com.mirivex.bean.request.TranslationDataBean;
import com.mirivex.weight.TranslationDialog;

import okhttp3.Call;

import java.util.List;

/**
 * Each instance captures the text that was queried. The copy and add-word buttons use that text,
 * not the word returned in the response.
 */
class TranslationCallback extends GenericsCallback<TranslationDataBean> {

    final ZhangjieContentDetailsActivity activity;
    final String text;

    TranslationCallback(ZhangjieContentDetailsActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onResponse(TranslationDataBean response, int id) {
        // The progress dialog is hidden before the code is checked, so it closes whatever the code
        // is.
        activity.hintProgressDialog();
        if (response.getCode() == 1) {
            final TranslationDataBean.DataBean data = response.getData();
            // The dialog is built once and reused. The listeners below are set again on every
            // response, replacing ones that captured an earlier text.
            if (activity.translationDialog == null) {
                activity.translationDialog = new TranslationDialog(activity.mActivity);
            }
            GridView lv = (GridView) activity.translationDialog.findViewById(R.id.grid_example_list);
            activity.translationDialog.findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ClipboardManager cmb = (ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                    // Copies the original query text, not the translation, then closes the dialog.
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", text));
                    activity.translationDialog.dismiss();
                }
            });
            final CheckBox iv_play = (CheckBox) activity.translationDialog.findViewById(R.id.iv_play);
            // With cancelable off, the back key and outside touches do nothing, leaving the close,
            // copy and add-word buttons as the ways out.
            activity.translationDialog.setCancelable(false);
            ImageView iv_cancle = (ImageView) activity.translationDialog.findViewById(R.id.iv_cancel);
            iv_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.translationDialog.dismiss();
                }
            });

            // The checkbox background is cast to AnimationDrawable; a background of any other type
            // would throw ClassCastException here.
            activity.frameAnimation = (AnimationDrawable) iv_play.getBackground();
            final String url = data.getUrl();
            iv_play.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // With no pronunciation URL the toggle is unchecked again at once. That
                        // re-enters this listener with isChecked false and runs the reset branch.
                        if (url.equals("")) {
                            //无发音
                            iv_play.setChecked(false);
                            return;
                        }
                        try {
                            // If a clip is already sounding, the tap leaves the toggle checked and
                            // starts nothing new.
                            if (activity.secondPlayer != null) {
                                if (activity.secondPlayer.isPlaying()) {
                                    return;
                                }
                            }
                            // mode 1 arms one replay: the first completion restarts the clip and
                            // drops mode to 0, and the second completion resets the toggle, so
                            // each tap plays the clip twice.
                            activity.mode = 1;
                            try {
                                activity.secondPlayer = new MediaPlayer();
                                activity.secondPlayer.setDataSource(url);
                                activity.secondPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                activity.secondPlayer.prepareAsync();
                                activity.secondPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                        // The frame animation runs only once audio starts.
                                        activity.secondPlayer.start();
                                        activity.frameAnimation.start();
                                    }
                                });
                                activity.secondPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        if (activity.mode == 1) {
                                            if (mp != null) {
                                                mp.start();  //重新开始播放
                                            }
                                            activity.mode--;
                                        } else if (activity.mode == 0) {
                                            activity.mode = 1;
                                            iv_play.setEnabled(true);
                                            iv_play.setChecked(false);
                                            activity.frameAnimation.stop();
                                            activity.frameAnimation.selectDrawable(0);
                                            //释放资源
                                            if (mp != null) {
                                                try {
                                                    if (mp.isPlaying()) {
                                                        mp.stop();
                                                    }
                                                    mp.release();
                                                } catch (IllegalStateException e) {

                                                }
                                            }
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A setup failure shows a toast and resets the toggle without
                                // starting the animation below.
                                activity.showToast("播放失败");
                                iv_play.setChecked(false);
                                return;
                            }

                            // The animation starts here before preparation ends, and onPrepared
                            // starts it again.
                            activity.frameAnimation.start();
                        } catch (IllegalStateException e) {
                        }
                    } else {
                        //释放资源
                        activity.mode = 1;
                        try {
                            if (activity.secondPlayer != null) {
                                if (activity.secondPlayer.isPlaying()) {
                                    activity.secondPlayer.stop();
                                }
                                activity.secondPlayer.release();
                                activity.secondPlayer = null;
                            }
                        } catch (IllegalStateException e) {

                        }
                        activity.frameAnimation.stop();
                        // Frame 0 is the resting image of the speaker animation.
                        activity.frameAnimation.selectDrawable(0);
                    }
                }
            });
            // The adapter reads this list by position on every call, so it must keep the same
            // contents while the dialog is shown.
            final List<TranslationDataBean.DataBean.ExampleList> example = data.getExample();
            BaseAdapter adapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    return example.size();
                }

                @Override
                public Object getItem(int position) {
                    return example.get(position);
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // A row is inflated only when no recycled view is given. Both texts are then
                    // rebound on every call, so a reused row never shows stale text.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(activity.mContext).inflate(R.layout.item_mingpian_example, parent, false);
                    }
                    TextView tv_tran = (TextView) convertView.findViewById(R.id.tv_tran);
                    TextView tv_ex = (TextView) convertView.findViewById(R.id.tv_ex);
                    tv_tran.setText(example.get(position).getTran());
                    tv_ex.setText(example.get(position).getEx());
                    return convertView;
                }

                @Override
                public long getItemId(int position) {
                    // IDs are plain positions, so they are not stable if the list changes.
                    return position;
                }
            };
            lv.setAdapter(adapter);
            activity.translationDialog.setWord(data.getWord());
            activity.translationDialog.setContent(data.getContent());
            activity.translationDialog.setSymbol(data.getSymbol());
            // The add-word listener is attached after show; it still applies to every tap that
            // follows.
            activity.translationDialog.show();
            activity.translationDialog.findViewById(R.id.tv_addWord).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Adds the query text to the word list, not data.getWord().
                    activity.addWord(text);
                    activity.translationDialog.dismiss();
                }
            });
        } else if (response.getCode() == 0) {
            // Code 0 shows the server's message. Any other code only hides the progress dialog.
            activity.showToast(response.getMsg());
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // The toast is shown before the progress dialog is hidden.
        activity.showToast("加载失败，请重试");
        activity.hintProgressDialog();
    }


}
