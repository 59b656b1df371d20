// Stand-in for the device's media player under Robolectric: a source that the device can't read (DeviceAudio's Unreadable) fails to prepare, as on a device.
package com.mirivex.stubs.device;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;

/**
 * As the shadow of MediaPlayer (`@Config(shadows = DevicePlayer.class)`): prepare() on a source the
 * device can't read throws an IOException; prepareAsync() reports MEDIA_ERROR_IO to the error
 * listener (and, when that does not handle it, calls the completion listener), as MediaPlayer does.
 * It keeps how its last playback ended, which the host shows as what the speaker did.
 */
@Implements(MediaPlayer.class)
public class DevicePlayer extends ShadowMediaPlayer {

    /** How the last playback ended, for the host to show: "played to its end", "can't be played", or null. */
    private String ending;

    public String ending() {
        return ending;
    }

    @Implementation
    @Override
    protected void start() {
        ending = null;
        super.start();
    }

    @Override
    public void invokeCompletionListener() {
        if (ending == null) {
            ending = "played to its end";
        }
        super.invokeCompletionListener();
    }

    @Override
    public void invokeErrorListener(int what, int extra) {
        ending = "can't be played";
        super.invokeErrorListener(what, extra);
    }

    @Implementation
    @Override
    protected void prepare() {
        if (getMediaInfo() instanceof DeviceAudio.Unreadable) {
            setState(State.ERROR);
            DevicePlayer.<RuntimeException>raise(new IOException("Prepare failed.: status=0x1"));
        }
        super.prepare();
    }

    @Implementation
    @Override
    protected void prepareAsync() {
        if (!(getMediaInfo() instanceof DeviceAudio.Unreadable)) {
            super.prepareAsync();
            return;
        }
        setState(State.PREPARING);
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new Handler(looper).post(() -> {
            if (getState() == State.PREPARING) {   // not released or reset meanwhile
                invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        });
    }

    /** Throws the IOException that MediaPlayer.prepare() declares, which this shadow's signature does not. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void raise(Throwable e) throws T {
        throw (T) e;
    }
}
