/*
 * Maps null and empty strings to "" and returns any other string unchanged.
 */
package com.mirivex.utils;

import android.text.TextUtils;

public class StringUtils {
    public static String nullToEmpty(String string){
        return TextUtils.isEmpty(string) ?"":string;
    }

}
