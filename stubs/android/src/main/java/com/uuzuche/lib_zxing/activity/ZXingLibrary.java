// Stand-in for ZXingLibrary (com.uuzuche.lib_zxing), which no registry here serves: keeps the screen size the scanner scales its frames to.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

public class ZXingLibrary {
    /**
     * 屏幕宽度，像素；未初始化时为 0，此时帧按原大小解码
     */
    static int screenWidth;

    /**
     * 在 Application 里调用一次，记下屏幕尺寸
     */
    public static void initDisplayOpinion(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
