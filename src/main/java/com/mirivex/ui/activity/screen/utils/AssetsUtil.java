/*
 * Copies a tree of bundled assets to external storage and compares discovered services. copyAssets
 * walks an asset path recursively, mirroring folders and files under the external storage
 * directory, and records the outcome in the shared success and errorMessage fields. CopyTask runs
 * one copy and posts the result to the util's handler as message 1 or 0. CopyResultHandler turns
 * that message into onSuccess or onFailed on the callback. isSameService is an independent static
 * check.
 */
package com.mirivex.ui.activity.screen.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetsUtil {
    volatile boolean success;
    String errorMessage;
    Context context;
    Handler handler;
    FileOperateCallback callback;

    /**
     * An asset path that lists children is handled as a folder; one with no children is opened as
     * a file. Each recursive call overwrites success, so the loop ANDs it into allCopied after
     * every child. For example, children a and b with b failing give false even though a
     * succeeded.
     */
    final void copyAssets(Context context, String assetDir, String dir) {

        boolean allCopied = true;
        try {
            String[] files = context.getAssets().list(assetDir);

            if (files.length > 0)// If its a folder
            {
                File toDir = new File(Environment.getExternalStorageDirectory(), dir);
                if (!toDir.exists())
                    toDir.mkdirs();

                for (String file: files) {
                    // Joining onto an empty assetDir would add a leading separator, so the bare
                    // child name is used instead.
                    if (!assetDir.equals(""))
                        copyAssets(context, assetDir + File.separator + file, dir + File.separator + file);
                    else
                        copyAssets(context, file, dir + File.separator + file);
                    allCopied &= success;
                }
            }else {
                File toFile = new File(Environment.getExternalStorageDirectory(), dir);
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    in = context.getAssets().open(assetDir);
                    out = new FileOutputStream(toFile);

                    byte[] buff = new byte[1024];
                    int read = 0;
                    // Streams the asset in chunks of up to 1024 bytes; read returns -1 at the end
                    // of the asset.
                    while ((read = in.read(buff)) != -1) {
                        out.write(buff, 0, read);
                    }

                    out.flush();
                } finally {
                    // The nested finally blocks still close out even when closing in throws.
                    try {
                        if (in != null)
                            in.close();
                    } finally {
                        if (out != null)
                            out.close();
                    }
                }
            }
            // Reached only when no exception escaped. For a folder this is the combined result of
            // its children; for a single file it stays true.
            success = allCopied;
        } catch (Exception e) {
            // Records the message for CopyTask to post and marks this level of the copy as failed.
            Logger.logWarning("AssetsUtil", e);
            errorMessage = e.getMessage();
            success = false;
        }
    }

    /**
     * Two services match when both uids are non-null and equal, or else when ip and name are both
     * equal. TextUtils.equals treats two nulls as equal, so null ips and null names also match. A
     * null argument or an exception gives false.
     */
    public static boolean isSameService(LelinkServiceInfo info1, LelinkServiceInfo info2) {
        if (info1 == null || info2 == null) {
            return false;
        }
        try {
            if (info2.getUid() != null && info1.getUid() != null && TextUtils.equals(info2.getUid(), info1.getUid())) {
                return true;
            }
            return TextUtils.equals(info2.getIp(), info1.getIp()) && TextUtils.equals(info2.getName(), info1.getName());
        } catch (Exception e) {
            Logger.logWarning("AssetsUtil", e);
        }
        return false;
    }
    public interface FileOperateCallback {
        void onSuccess();

        void onFailed(String error);
    }

    /**
     * Message 1 means success. Message 0 means failure, and its obj goes through String.valueOf,
     * so a null error arrives as "null". With no callback set, the result is dropped.
     */
    static class CopyResultHandler extends Handler {
        AssetsUtil assetsUtil;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (assetsUtil.callback != null) {
                if (msg.what == 1) {
                    assetsUtil.callback.onSuccess();
                }
                if (msg.what == 0) {
                    assetsUtil.callback.onFailed(String.valueOf(msg.obj));
                }
            }
        }
    }

    static class CopyTask implements Runnable {
        AssetsUtil assetsUtil;
        String sourcePath;
        String targetPath;

        @Override
        public void run() {
            // The copy runs synchronously on the task's thread, and success and errorMessage are
            // read right after it. They describe this run only while no other copy uses the same
            // AssetsUtil.
            assetsUtil.copyAssets(assetsUtil.context, sourcePath, targetPath);
            if (assetsUtil.success) {
                assetsUtil.handler.obtainMessage(1).sendToTarget();
            } else {
                assetsUtil.handler.obtainMessage(0, assetsUtil.errorMessage).sendToTarget();
            }
        }
    }
}
