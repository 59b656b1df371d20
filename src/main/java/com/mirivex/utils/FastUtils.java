/*
 * Sizes an ImageView to the full physical display, including the status and navigation bars, using
 * getRealMetrics. It then centre-crops the image so it fills that area without distortion.
 */
package com.mirivex.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * 启动页用的小工具
 */
public class FastUtils {

    /**
     * 让图片铺满整个屏幕（按屏幕的真实宽高，含状态栏和导航栏；全面屏的长屏也不留边），居中裁剪
     */
    public static void matchScreen(Context context, ImageView imageView) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        // The view must already have LayoutParams, e.g. from being inflated in a layout. They are
        // changed in place and set again so a new layout pass is requested.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = metrics.widthPixels;
        params.height = metrics.heightPixels;
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}
