// Stand-in for the device's audio hardware under Robolectric: the microphone with its AMR encoder (what MediaRecorder records lands in its output file), the decoder MediaPlayer plays through, and the mounted external storage recordings are kept on.
package com.mirivex.stubs.device;

import android.media.MediaRecorder;
import android.os.Environment;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Robolectric's MediaRecorder writes nothing and its MediaPlayer refuses a source it was not told
 * about; a device does both. {@link #install()} mounts the storage and lets the player play any
 * source (a WAV for its length, others for {@link #DURATION_MS}); as the shadow of MediaRecorder (`@Config(shadows = DeviceAudio.class)`)
 * this class writes, on stop, an AMR-NB file of silence as long as the recording was: the header
 * "#!AMR\n" and one NO_DATA frame (0x7C) for each 20 ms.
 */
@Implements(MediaRecorder.class)
public class DeviceAudio extends ShadowMediaRecorder {

    /** How long a source plays that is not a WAV (whose header gives its length). */
    public static final int DURATION_MS = 2000;

    private long startedAt;

    /** Run once per test (Robolectric resets the player's state between tests), before the app starts. */
    public static void install() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider(source -> audio(ReflectionHelpers.getField(source, "dataSource")));
    }

    /** The media a player is given (url or file): a WAV's length from its header; any other sound plays DURATION_MS. */
    private static ShadowMediaPlayer.MediaInfo audio(String source) {
        try (InputStream in = source.matches("(?i)https?://.*") ? new URL(source).openStream() : new FileInputStream(source)) {
            ByteBuffer header = ByteBuffer.wrap(in.readNBytes(44)).order(ByteOrder.LITTLE_ENDIAN);
            if (header.limit() == 44 && header.getInt(0) == 0x46464952) {   // "RIFF"
                return new ShadowMediaPlayer.MediaInfo((int) (header.getInt(40) * 1000L / header.getInt(28)), 0);
            }
        } catch (IOException e) {
            // not read: played as any other sound
        }
        return new ShadowMediaPlayer.MediaInfo(DURATION_MS, 0);
    }

    @Implementation
    @Override
    protected void start() {
        super.start();
        startedAt = SystemClock.uptimeMillis();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        long frames = Math.max(1, (SystemClock.uptimeMillis() - startedAt) / 20);
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write("#!AMR\n".getBytes("US-ASCII"));
            for (long i = 0; i < frames; i++) {
                out.write(0x7C);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
