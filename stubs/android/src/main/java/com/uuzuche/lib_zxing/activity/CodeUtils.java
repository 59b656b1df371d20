// Stand-in for ZXingLibrary (com.uuzuche.lib_zxing), which no registry here serves: the scanner's constants, arguments and callback.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

public class CodeUtils {
    /**
     * 扫描结果 Intent 里的键：结果类型（RESULT_SUCCESS / RESULT_FAILED）和识别出的文字
     */
    public static final String RESULT_TYPE = "result_type";
    public static final String RESULT_STRING = "result_string";
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = 2;
    /**
     * CaptureFragment 参数里自定义界面布局的键
     */
    public static final String LAYOUT_ID = "layout_id";

    /**
     * 闪光灯状态。闪光灯属于摄像头这个设备，替身没有摄像头，只记下开关。
     */
    static boolean lightOn;

    /**
     * 让扫描界面用应用自己的布局
     */
    public static void setFragmentArgs(CaptureFragment captureFragment, int layoutId) {
        Bundle bundle = new Bundle();
        bundle.putInt(LAYOUT_ID, layoutId);
        captureFragment.setArguments(bundle);
    }

    /**
     * 开关闪光灯
     */
    public static void isLightEnable(boolean isEnable) {
        lightOn = isEnable;
    }

    /**
     * 识别结果回调，在主线程
     */
    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }
}
