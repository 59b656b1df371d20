/*
 * Measures and empties the app's internal cache directory, plus its external cache directory while
 * external storage is mounted. Both operations walk the trees recursively. getCacheSize sums file
 * lengths and formats the total with getFormatSize. clearCache deletes the children depth-first
 * and keeps the two root directories.
 */
package com.mirivex.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存（内部缓存目录和外部缓存目录）的大小和清除
 */
public class CleanDataUtils {

    /**
     * 缓存大小，如 "0K"、"12.35KB"、"3.2MB"
     */
    public static String getCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        // The external cache counts only while storage is mounted. getExternalCacheDir may still
        // return null, and getFolderSize treats that as 0 bytes.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 删掉两个缓存目录里的所有文件，目录本身留着
     */
    public static void clearCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    private static void deleteDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A directory is emptied before its own delete, because File.delete fails on a
            // non-empty directory. The boolean result is ignored, so a file that cannot be removed
            // is skipped silently.
            if (child.isDirectory()) {
                deleteDir(child);
            }
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        long size = 0;
        if (file == null) {
            return size;
        }
        File[] fileList = file.listFiles();
        // listFiles returns null for a non-directory or on an I/O error; both count as 0 bytes.
        if (fileList == null) {
            return size;
        }
        for (File child : fileList) {
            if (child.isDirectory()) {
                size += getFolderSize(child);
            } else {
                size += child.length();
            }
        }
        return size;
    }

    /**
     * 字节数换成带单位的文字，保留两位小数
     */
    private static String getFormatSize(double size) {
        // Example: 5,000,000 bytes is 4882.81 KB, which is not under 1, and 4.768 MB, which is
        // under 1024 MB, so the result is "4.77MB". Anything under 1024 bytes gives "0K".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString gives BigDecimal the short decimal form rather than
            // the double's full binary expansion, before rounding half-up to two places.
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
