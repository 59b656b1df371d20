package com.mirivex.jobs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mirivex.JobTest;
import com.mirivex.R;
import com.mirivex.ui.Code2DActivity;
import com.mirivex.ui.activity.BottomMeanActivity;
import com.mirivex.ui.activity.ScanResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scanning: the home's scan button opens the scanner, whose camera (the capture stand-in)
 * sees the newest picture in the device's pictures folder; a code opens the result page on its
 * address, a picture without one is reported.
 */
public class ScanJobsTest extends JobTest {

    private static final String VIDEO = "http://www.learning-app.example/portal/video/play?id=3";

    @Test
    public void scanCodeOpensItsPage() throws Exception {
        picture(VIDEO);
        login("20230101", "123456");
        BottomMeanActivity home = open(BottomMeanActivity.class, null);
        scan(home);
        ScanResultActivity result = next(ScanResultActivity.class);
        assertEquals("视频播放", ((TextView) result.findViewById(R.id.tv_mid)).getText().toString());
        assertEquals(VIDEO + "&type=1", shadowOf(result.<WebView>findViewById(R.id.bridgeWebView)).getLastLoadedUrl());
    }

    @Test
    public void pictureWithoutCodeIsReported() throws Exception {
        picture(null);
        login("20230101", "123456");
        BottomMeanActivity home = open(BottomMeanActivity.class, null);
        scan(home);
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Taps scan, lets the scanner look once and hands its answer back to the home. */
    private static void scan(BottomMeanActivity home) throws Exception {
        click(home, R.id.iv_scan);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Code2DActivity.class.getName(), intent.getComponent().getClassName());
        Activity scanner = Robolectric.buildActivity(Code2DActivity.class, intent).setup().get();
        settle();
        assertTrue(scanner.isFinishing());
        shadowOf(home).receiveResult(intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        settle();
    }

    /** A picture in the device's pictures folder: the QR code of the text, or a plain one for null. */
    static void picture(String text) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            for (int x = 0; x < 240; x++) {
                for (int y = 0; y < 240; y++) {
                    if (code.get(x, y)) {
                        bitmap.setPixel(x, y, Color.BLACK);
                    }
                }
            }
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertTrue(dir.isDirectory() || dir.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(dir, "frame.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
