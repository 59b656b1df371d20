/*
 * Reads this app's own version code and version name from PackageManager. Either value falls back
 * to 0 or "" when the lookup throws NameNotFoundException.
 */
package com.mirivex.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 本应用的版本号和版本名
 */
public class APKVersionCodeUtils {

    /**
     * 版本号（versionCode），读不到为 0
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = getPackageInfo(context).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 版本名（versionName，如 1.0.0），读不到为 ""
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            versionName = getPackageInfo(context).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        // Flags 0 ask only for the basic PackageInfo fields. That is enough for both getters,
        // which share this single lookup.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }
}
