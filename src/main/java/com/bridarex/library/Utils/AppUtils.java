/*
 * Returns the application's package name as reported by the given context.
 */
package com.bridarex.library.Utils;

import android.content.Context;

/**
 * 应用信息工具
 */
public class AppUtils {

    /**
     * 应用的包名
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
