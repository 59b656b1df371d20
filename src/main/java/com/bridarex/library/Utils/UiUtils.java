/*
 * Static helpers for activity windows and view fades: detecting translucent or floating windows,
 * clearing a fixed orientation through reflection, and fading views in or out with
 * ViewPropertyAnimator.
 */
package com.bridarex.library.Utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.view.View;

import java.lang.reflect.Field;

/**
 * 界面工具
 */
public final class UiUtils {

    private UiUtils() {
    }

    /**
     * 窗口是否透明或浮动（Android 8.0 上这类 Activity 不能固定方向）
     */
    public static boolean isTranslucentOrFloating(Activity activity) {
        TypedArray ta = activity.obtainStyledAttributes(new int[]{
                android.R.attr.windowIsTranslucent,
                android.R.attr.windowIsFloating,
                android.R.attr.windowSwipeToDismiss});
        boolean isTranslucent = ta.getBoolean(0, false);
        boolean isFloating = ta.getBoolean(1, false);
        // Swipe-to-dismiss counts only when the theme does not set windowIsTranslucent at all.
        boolean isSwipeToDismiss = !ta.hasValue(0) && ta.getBoolean(2, false);
        ta.recycle();
        return isTranslucent || isFloating || isSwipeToDismiss;
    }

    /**
     * 把 Activity 的方向改为不指定，避免 8.0 上透明 Activity 固定方向时崩溃
     */
    public static void fixOrientation(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(activity);
            // The private mActivityInfo field holds the orientation; any failure, such as the
            // field not existing, is printed and ignored, and the orientation stays as it was.
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 淡入显示
     */
    public static void fadeInAnim(View view) {
        view.animate().cancel();
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        // The listener set on a view's animator is kept for later animations, so clearing it stops
        // an earlier fade-out's listener from hiding the view when this fade-in ends.
        view.animate().alpha(1f).setListener(null);
    }

    /**
     * 淡出后隐藏
     */
    public static void fadeOutAnim(final View view) {
        view.animate().cancel();
        view.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                // Alpha goes back to 1 so that a later plain VISIBLE shows the view opaque.
                view.setAlpha(1f);
            }
        });
    }
}
