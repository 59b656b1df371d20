/*
 * Thin wrappers over android.util.Log that prefix each message with the current thread name and a
 * caller tag. logTestInfo logs under "hpplay-test"; the other methods log under "hpplay-demo".
 */
package com.mirivex.ui.activity.screen.utils;

import android.util.Log;

public class Logger {
    public static void logDebug(String tag, String message) {
        Log.d("hpplay-demo", buildMessage(tag, message));
    }

    /**
     * A null tag or message becomes empty. For example, tag "A" and message "b" on thread main
     * give "[main]:A:b".
     */
    private static String buildMessage(String tag, String message) {
        if (tag == null) {
            tag = "";
        }
        if (message == null) {
            message = "";
        }
        tag = tag + ":" + message;
        return "[" + Thread.currentThread().getName() + "]:" + tag;
    }

    public static void logInfo(String tag, String message) {
        Log.i("hpplay-demo", buildMessage(tag, message));
    }

    public static void logTestInfo(String tag, String message) {
        Log.i("hpplay-test", buildMessage(tag, message));
    }

    public static void logWarning(String tag, Throwable t) {
        // Only the tag is put in the text and the throwable carries the details, e.g.
        // "[main]:AssetsUtil:".
        Log.w("hpplay-demo", buildMessage(tag, null), t);
    }

}
