// Stand-in for the device's video player under Robolectric: a VideoView plays its source through a MediaPlayer, as on a device (DeviceAudio reads the file, DevicePlayer reports what it can't read).
package com.mirivex.stubs.device;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.IOException;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * As the shadow of VideoView (`@Config(shadows = DeviceVideo.class)`): setting the source prepares a
 * player for it; start() plays once it is prepared, and the app's prepared, completion and error
 * listeners hear the player. An error the app does not handle shows the device's notice, whose
 * button ends the playback. When the view leaves its window (its screen closes), its surface goes and
 * the player is released, as on a device: the video stops and no listener hears of it.
 */
@Implements(VideoView.class)
public class DeviceVideo extends ShadowVideoView {

    @RealObject
    private VideoView view;
    private MediaPlayer player;
    private boolean prepared;
    private boolean startWanted;

    @Implementation
    @Override
    protected void setVideoPath(String path) {
        super.setVideoPath(path);
        open(Uri.parse(path));
    }

    @Implementation
    @Override
    protected void setVideoURI(Uri uri) {
        super.setVideoURI(uri);
        open(uri);
    }

    private void open(Uri uri) {
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (getOnPreparedListener() != null) {
                getOnPreparedListener().onPrepared(mp);
            }
            if (startWanted && !mp.isPlaying()) {
                mp.start();
            }
        });
        player.setOnCompletionListener(mp -> {
            startWanted = false;
            if (getOnCompletionListener() != null) {
                getOnCompletionListener().onCompletion(mp);
            }
        });
        MediaPlayer.OnErrorListener onError = (mp, what, extra) -> {
            startWanted = false;
            if (getOnErrorListener() == null || !getOnErrorListener().onError(mp, what, extra)) {
                new AlertDialog.Builder(view.getContext()).setMessage("无法播放此视频。").setCancelable(false)
                        .setPositiveButton("确定", (dialog, which) -> {
                            if (getOnCompletionListener() != null) {
                                getOnCompletionListener().onCompletion(mp);
                            }
                        }).show();
            }
            return true;
        };
        player.setOnErrorListener(onError);
        try {
            player.setDataSource(view.getContext(), uri);
            player.prepareAsync();
        } catch (IOException e) {
            onError.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        startWanted = false;
    }

    @Implementation
    protected void onDetachedFromWindow() {
        reflector(VideoViewReflector.class, view).onDetachedFromWindow();
        release();
    }

    @Implementation
    @Override
    protected void start() {
        super.start();
        startWanted = true;
        if (prepared && !player.isPlaying()) {
            player.start();
        }
    }

    @Implementation
    @Override
    protected void pause() {
        super.pause();
        startWanted = false;
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    @Implementation
    @Override
    protected void stopPlayback() {
        super.stopPlayback();
        release();
    }

    @Implementation
    @Override
    protected void seekTo(int msec) {
        super.seekTo(msec);
        if (prepared) {
            player.seekTo(msec);
        }
    }

    @Implementation
    @Override
    protected boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    @Implementation
    @Override
    protected int getDuration() {
        return prepared ? player.getDuration() : -1;
    }

    @Implementation
    @Override
    protected int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    @ForType(VideoView.class)
    private interface VideoViewReflector {
        @Direct
        void onDetachedFromWindow();
    }
}
