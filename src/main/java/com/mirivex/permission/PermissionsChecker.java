/*
 * Reports whether any of the given permissions is currently denied to the app. Each name is
 * checked with ContextCompat against the application context kept at construction, and the check
 * stops at the first denial.
 */
package com.mirivex.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.bridarex.library.Utils.LogUtils;

/**
 * 权限检测的工具类
 */
public class PermissionsChecker {
    private final Context context;

    public PermissionsChecker(Context context) {
        // Holds the application context rather than the caller's, so the checker does not keep an
        // activity alive.
        this.context = context.getApplicationContext();
    }


    /**
     * 判断权限集合中是否缺少任一权限
     *
     * @param permissions 待检测的权限
     * @return 缺少任一权限时返回 true
     */
    public boolean lacksAnyPermission(String... permissions) {
        // Both a null array and an empty one give false, meaning nothing is reported missing.
        if (permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (isPermissionDenied(permission)) {
                return true;
            }
        }
        return false;

    }

    private boolean isPermissionDenied(String permission) {
        LogUtils.i("检测权限");
        return ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_DENIED;
    }


}
