/*
 * Thin wrappers over android.util.Log: i() always logs under the fixed tag LogUtils, and e() logs
 * under the caller's tag.
 */
package com.bridarex.library.Utils;

import android.util.Log;

/**
 * 日志工具
 */
public final class LogUtils {
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
