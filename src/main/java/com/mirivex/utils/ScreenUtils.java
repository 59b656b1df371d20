/*
 * Reads the current system screen brightness setting through the context's content resolver,
 * returning 0 when the setting does not exist.
 */
package com.mirivex.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

public class ScreenUtils {
    public static int getScreenBrightness(Context context){
        int nowBrightnessValue=0;
        ContentResolver resolver = context.getContentResolver();
        try {
            //获取系统屏幕亮度值
            //system：系统
            //Settings：系统设置
            //将获取亮度的值返回给nowBrightnessValue
            nowBrightnessValue=android.provider.Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            //未找到设置时返回 0
        }
        return nowBrightnessValue;
    }
}
