// Stand-in for the Lelink cast SDK (com.hpplay), a closed vendor SDK that no registry serves: the one cast receiver (a TV is a device), living in this process.
package com.hpplay.sdk.source.api;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.UUID;

/**
 * 接收端：收到地址就“播放”它，时长由 MediaMetadataRetriever 读出（读不出为 0，当直播流，一直播到被停止），
 * 进度按时钟每秒走一秒并报告，走到时长即播完。所有报告都在主线程。
 */
class LelinkReceiver {
    private static final int IDLE = 0;
    private static final int PLAYING = 1;
    private static final int PAUSED = 2;

    /**
     * A single fixed receiver, with a uid derived from its name and the loopback address, takes
     * the place of the devices that the SDK finds by browsing the network.
     */
    final LelinkServiceInfo info = new LelinkServiceInfo("客厅电视",
            UUID.nameUUIDFromBytes("客厅电视".getBytes(StandardCharsets.UTF_8)).toString(), "127.0.0.1");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IPlayerListener listener;
    private int state = IDLE;
    private long duration;
    private long position;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            position++;
            if (duration > 0 && position >= duration) {
                position = duration;
                state = IDLE;
                if (listener != null) {
                    listener.onPositionUpdate(duration, position);
                    listener.onCompletion();
                }
                return;
            }
            if (listener != null) {
                listener.onPositionUpdate(duration, position);
            }
            // The position moves on by the clock, one second per tick, whether or not the source
            // can really be played. onError is only called through error(), never because the
            // source is bad.
            handler.postDelayed(this, 1000);
        }
    };

    LelinkReceiver() {
        // 电视屏幕上投屏二维码里的码
        System.out.println("投屏码 of " + info.getName() + ": " + info.getUid());
    }

    void setPlayerListener(IPlayerListener listener) {
        this.listener = listener;
    }

    void play(final String url) {
        handler.removeCallbacks(tick);
        state = PLAYING;
        position = 0;
        duration = 0;
        report(new Runnable() {
            @Override
            public void run() {
                listener.onLoading();
            }
        });
        // The duration is probed synchronously on the caller's thread before onStart is posted,
        // where a real receiver learns it from its own player while loading.
        duration = probeDuration(url);
        report(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        handler.postDelayed(tick, 1000);
    }

    void pause() {
        if (state != PLAYING) {
            return;
        }
        state = PAUSED;
        handler.removeCallbacks(tick);
        report(new Runnable() {
            @Override
            public void run() {
                listener.onPause();
            }
        });
    }

    void resume() {
        if (state != PAUSED) {
            return;
        }
        state = PLAYING;
        report(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        handler.postDelayed(tick, 1000);
    }

    void stop() {
        if (state == IDLE) {
            return;
        }
        state = IDLE;
        handler.removeCallbacks(tick);
        report(new Runnable() {
            @Override
            public void run() {
                listener.onStop();
            }
        });
    }

    /**
     * @param seconds 跳到的位置，超出 [0, 时长] 的取边界
     */
    void seekTo(int seconds) {
        if (state == IDLE) {
            return;
        }
        position = Math.max(0, duration > 0 ? Math.min(seconds, duration) : seconds);
        final int target = (int) position;
        report(new Runnable() {
            @Override
            public void run() {
                listener.onSeekComplete(target);
            }
        });
    }

    void error(final String message) {
        report(new Runnable() {
            @Override
            public void run() {
                listener.onError(message);
            }
        });
    }

    private void report(final Runnable event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    event.run();
                }
            }
        });
    }

    private static long probeDuration(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url, new HashMap<String, String>());
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : Long.parseLong(ms) / 1000;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
