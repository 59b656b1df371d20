// Stand-in for ZXingLibrary's capture screen (com.uuzuche.lib_zxing); the camera is a device, so the frame is the newest picture file in the device's pictures folder, decoded with com.google.zxing:core.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.uuzuche.lib_zxing.view.ViewfinderView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

/**
 * 扫描界面。界面用 CodeUtils.setFragmentArgs 给的布局，没给时只有一个取景框。
 * 每次 onResume 拍一帧：设备图片目录（外部存储的 Pictures，含子目录）里最新的图片文件，
 * 按 ZXingLibrary 记下的屏幕宽度缩小后交给 ZXing 识别；识别出来回调 onAnalyzeSuccess(帧, 文字)，
 * 没有图片、读不出或识别不出回调 onAnalyzeFailed()。
 */
public class CaptureFragment extends Fragment {
    private static final String[] IMAGE_SUFFIXES = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CodeUtils.AnalyzeCallback analyzeCallback;

    private final Runnable capture = new Runnable() {
        @Override
        public void run() {
            analyze();
        }
    };

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getArguments() == null ? 0 : getArguments().getInt(CodeUtils.LAYOUT_ID, 0);
        if (layoutId != 0) {
            return inflater.inflate(layoutId, container, false);
        }
        FrameLayout layout = new FrameLayout(inflater.getContext());
        layout.addView(new ViewfinderView(inflater.getContext(), null));
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // One picture is decoded each time the fragment resumes, while the library keeps decoding
        // camera preview frames until one of them holds a code.
        handler.post(capture);
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(capture);
        super.onPause();
    }

    private void analyze() {
        if (analyzeCallback == null) {
            return;
        }
        File frame = newestPicture(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), null);
        Bitmap bitmap = frame == null ? null : decodeFrame(frame);
        if (bitmap == null) {
            analyzeCallback.onAnalyzeFailed();
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            analyzeCallback.onAnalyzeSuccess(bitmap, result.getText());
        } catch (NotFoundException e) {
            analyzeCallback.onAnalyzeFailed();
        }
    }

    /**
     * 读图片文件；比屏幕宽的按 2 的幂缩小，像摄像头预览那样大小
     */
    private static Bitmap decodeFrame(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(file, options);
        int sampleSize = 1;
        if (ZXingLibrary.screenWidth > 0) {
            while (Math.min(options.outWidth, options.outHeight) / (sampleSize * 2) >= ZXingLibrary.screenWidth) {
                sampleSize *= 2;
            }
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return decode(file, options);
    }

    private static Bitmap decode(File file, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    private static File newestPicture(File dir, File newest) {
        File[] files = dir.listFiles();
        if (files == null) {
            return newest;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                newest = newestPicture(file, newest);
            } else if (isImage(file.getName()) && (newest == null || file.lastModified() > newest.lastModified())) {
                newest = file;
            }
        }
        return newest;
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String suffix : IMAGE_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
