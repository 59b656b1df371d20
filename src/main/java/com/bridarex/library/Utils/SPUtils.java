/*
 * Stores and reads single values in one private SharedPreferences file, choosing the typed editor
 * or getter from the runtime type of the value or of the default.
 */
package com.bridarex.library.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取工具，按值的类型存取
 */
public final class SPUtils {
    /**
     * 保存在手机里面的文件名
     */
    private static final String FILE_NAME = "share_data";

    private SPUtils() {
    }

    /**
     * 保存数据：String、Integer、Long、Boolean、Float 各用对应的方法
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Any other type, including null, matches no branch, so nothing is written, though apply
        // still runs.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        }
        // apply updates memory at once and writes the file in the background, so a get right after
        // put sees the new value.
        editor.apply();
    }

    /**
     * 读取数据：默认值的类型决定读取的类型，没有保存过时返回默认值
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The default must have the type the value was stored with: get(ctx, "n", 0) returns an
        // Integer, but reading a key stored as an Integer with a 0L default throws
        // ClassCastException from SharedPreferences.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        // A null default or an unsupported type returns null without reading.
        return null;
    }

    /**
     * 移除某个 key 对应的值
     */
    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().remove(key).apply();
    }
}
