/*
 * A thin wrapper over android.util.Base64: encode emits one unbroken line (NO_WRAP), and decode
 * uses the DEFAULT flags.
 */
package com.mirivex.utils;

/**
 * SignUtils 用的 Base64：编码不换行，解码忽略换行和空白
 */
public final class Base64 {

    /**
     * Static methods only; the class cannot be instantiated.
     */
    private Base64() {
    }

    public static String encode(byte[] binaryData) {
        return android.util.Base64.encodeToString(binaryData, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String encoded) {
        return android.util.Base64.decode(encoded, android.util.Base64.DEFAULT);
    }
}
