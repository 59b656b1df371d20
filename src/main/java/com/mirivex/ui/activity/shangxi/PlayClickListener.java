/*
 * Toggles playback of the track at activity.audioUrl and keeps the activity's shared playback
 * state in step with the buttons. On the first play it builds a MediaPlayer and prepares it
 * asynchronously; only when preparation finishes does audio start, the seek bar take the duration
 * as its maximum, the total-time label get filled and activity.progressThread start. Later plays
 * resume the existing player without preparing again. Pausing and completion both clear isPlaying,
 * which decides the branch of the next click, and completion releases the player after a delay so
 * the next click rebuilds it.
 */
package com.mirivex.ui.activity.shangxi;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bridarex.library.Utils.SPUtils;
import com.mirivex.R;

import java.io.IOException;

/**
 * Holds no playback state of its own: the player, flags and thread all live on the activity, so
 * any listener built on the same activity drives the same player.
 */
class PlayClickListener implements View.OnClickListener {
    final ZhangjieContentDetailsActivity activity;
    final ImageView playIcon;
    final SeekBar progressBar;
    final TextView timeView;
    final TextView currentTimeView;

    PlayClickListener(ZhangjieContentDetailsActivity activity, ImageView icon, SeekBar seekBar, TextView timeText, TextView currentText) {
        this.activity = activity;
        this.playIcon = icon;
        this.progressBar = seekBar;
        this.timeView = timeText;
        this.currentTimeView = currentText;
    }

    @Override
    public void onClick(View v) {
        // 播放/暂停音频
        if (!activity.isPlaying) {
            activity.isPlaying = true;
            activity.setViewVisiable(R.id.ll_player, View.VISIBLE);
            playIcon.setImageResource(R.drawable.shangxi_dialog_stop);
            activity.iv_icon.startAnimation(activity.rotateAnimation);
            activity.playButton.setImageResource(R.drawable.shangxi_dialog_stop);
            activity.isPlaying = true;
            // 如果媒体播放器已经准备好，直接播放
            if (activity.mediaPlayer != null) {
                // Resume path: the player is still prepared from an earlier pause, so it restarts
                // at its current position, and a new progress thread is built because pausing
                // dropped the old reference.
                activity.mediaPlayer.start();
                activity.progressThread = activity.new Mythred();
                activity.progressThread.start();
            } else {
                // 准备音频资源
                activity.mediaPlayer = new MediaPlayer();
                activity.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                try {
                    activity.mediaPlayer.setDataSource(activity.mContext, Uri.parse(activity.audioUrl));
                    // prepareAsync returns at once and playback waits for onPrepared below; an
                    // IOException from setDataSource releases the player and restores the idle UI.
                    activity.mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                    activity.mediaPlayer.release();
                    activity.mediaPlayer = null;
                    activity.isPlaying = false;
                    playIcon.setImageResource(R.drawable.shangxi_play);
                    activity.playButton.setImageResource(R.drawable.shangxi_play);
                    activity.iv_icon.clearAnimation();
                    return;
                }
                // 准备完成后开始播放
                activity.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        activity.mediaPlayer.start();
                        // getDuration is in milliseconds, the same unit as the seek bar's range;
                        // durationSeconds truncates to whole seconds.
                        activity.duration = activity.mediaPlayer.getDuration();
                        progressBar.setMax(activity.duration);
                        activity.durationSeconds = activity.duration / 1000;
                        // Pads seconds to two digits: 125000 ms gives 125 s, 125/60 = 2 and 125%60
                        // = 5, which is below 10, so the label reads "2:05"; 130 s would give
                        // "2:10".
                        if (activity.durationSeconds % 60 < 10) {
                            activity.timeText = activity.durationSeconds / 60 + ":0" + activity.durationSeconds % 60;
                        } else {
                            activity.timeText = activity.durationSeconds / 60 + ":" + activity.durationSeconds % 60;
                        }
                        timeView.setText(activity.timeText + "");
                        activity.progressThread = activity.new Mythred();
                        activity.progressThread.start();

                        // 更新缓冲进度
                        activity.mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                            public void onBufferingUpdate(MediaPlayer mp, int bufferingProgress) {
                                // The check keeps callbacks from reaching a player the delayed
                                // reset has already nulled.
                                if (activity.mediaPlayer != null) {
                                    // bufferingProgress is a percentage: with 200000 ms and 50
                                    // percent, 200000/100*50 = 100000, in milliseconds like the
                                    // seek bar. The division runs first, so any remainder of
                                    // duration/100 is dropped.
                                    int currentProgress = activity.mediaPlayer.getDuration() / 100 * bufferingProgress;
                                    progressBar.setSecondaryProgress(currentProgress);
                                }
                            }
                        });
                    }
                });
                // 播放结束监听
                activity.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        activity.isPlaying = false;
                        // Removes the SPUtils entry stored under "fid" plus the current fid.
                        SPUtils.remove(activity.mContext, "fid" + activity.currentFid);
                        activity.progressThread = null;
                        // 延迟恢复播放状态
                        activity.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (activity.isPlaying) {
                                    return;
                                }
                                activity.playButton.setImageResource(R.drawable.shangxi_play);
                                progressBar.setProgress(0);
                                currentTimeView.setText("0:00");
                                // 重置媒体播放器
                                if (activity.mediaPlayer != null) {
                                    // Stopping, releasing and nulling the player sends the next
                                    // click through the create-and-prepare branch again.
                                    activity.mediaPlayer.stop();
                                    activity.mediaPlayer.release();
                                    activity.mediaPlayer = null;
                                }
                            }
                        }, 2000);
                    }
                });
            }
        } else {
            // 如果正在播放，点击暂停
            if (activity.isPlaying && activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {   // still preparing: it starts once ready
                // The player is paused rather than released, so the next click resumes from the
                // same spot. Nulling progressThread only drops the reference; the thread is not
                // interrupted here.
                activity.isPlaying = false;
                activity.mediaPlayer.pause();
                playIcon.setImageResource(R.drawable.shangxi_play);
                activity.playButton.setImageResource(R.drawable.shangxi_play);
                activity.progressThread = null;
                activity.iv_icon.clearAnimation();
            }
        }
    }
}
