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
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Robolectric's MediaRecorder writes nothing and its MediaPlayer refuses a source it was not told
 * about; a device does both. {@link #install()} mounts the storage and lets the player read each
 * source as a device's decoder would: a WAV, an AMR-NB or an MP4 file, or an HLS playlist, plays for
 * its own length; a source it can't read (missing, or of another format) is {@link Unreadable},
 * which {@link DevicePlayer} reports as the device's player does. As the shadow of MediaRecorder
 * (`@Config(shadows = DeviceAudio.class)`) this class writes, on stop, an AMR-NB file of silence as
 * long as the recording was: the header "#!AMR\n" and one NO_DATA frame (0x7C) for each 20 ms.
 */
@Implements(MediaRecorder.class)
public class DeviceAudio extends ShadowMediaRecorder {

    /** The payload bytes of an AMR-NB frame, by its frame type (15: NO_DATA). */
    private static final int[] AMR_FRAME_BYTES = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};

    private long startedAt;

    /** A source the device can't play: no length, and preparing it fails. */
    static final class Unreadable extends ShadowMediaPlayer.MediaInfo {
        Unreadable() {
            super(0, 0);
        }
    }

    /** Run once per test (Robolectric resets the player's state between tests), before the app starts. */
    public static void install() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider(source -> media(ReflectionHelpers.getField(source, "dataSource")));
    }

    /**
     * The media a player is given (url or file): its length as its format gives it, or Unreadable. A url
     * goes, as the app's own requests do, to the backend that the setting mirivex.server names, path kept.
     */
    private static ShadowMediaPlayer.MediaInfo media(String source) {
        String server = System.getProperty("mirivex.server");
        if (server != null) {
            source = source.replaceFirst("(?i)^https?://[^/]+", server);
        }
        byte[] bytes;
        try (InputStream in = source.matches("(?i)https?://.*") ? new URL(source).openStream() : new FileInputStream(source)) {
            bytes = in.readAllBytes();
        } catch (IOException e) {
            return new Unreadable();
        }
        ByteBuffer b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        String head = new String(bytes, 0, Math.min(bytes.length, 8), StandardCharsets.ISO_8859_1);
        if (bytes.length >= 44 && head.startsWith("RIFF")) {
            return new ShadowMediaPlayer.MediaInfo((int) (b.getInt(40) * 1000L / b.getInt(28)), 0);
        }
        if (head.startsWith("#!AMR\n")) {
            int frames = 0;
            for (int i = 6; i < bytes.length; i += 1 + AMR_FRAME_BYTES[(bytes[i] >> 3) & 0xF]) {
                frames++;
            }
            return new ShadowMediaPlayer.MediaInfo(frames * 20, 0);
        }
        if (head.startsWith("#EXTM3U")) {   // an HLS playlist: its segments' lengths
            double seconds = 0;
            Matcher segment = Pattern.compile("#EXTINF:([0-9.]+)").matcher(new String(bytes, StandardCharsets.UTF_8));
            while (segment.find()) {
                seconds += Double.parseDouble(segment.group(1));
            }
            return new ShadowMediaPlayer.MediaInfo((int) (seconds * 1000), 0);
        }
        int mvhd = new String(bytes, StandardCharsets.ISO_8859_1).indexOf("mvhd");
        if (head.startsWith("ftyp", 4) && mvhd > 0 && bytes.length >= mvhd + 24) {
            b.order(ByteOrder.BIG_ENDIAN);   // the movie header: timescale and duration
            return new ShadowMediaPlayer.MediaInfo((int) (b.getInt(mvhd + 20) * 1000L / b.getInt(mvhd + 16)), 0);
        }
        return new Unreadable();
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
