/*
 * Builds the parameter strings for a payment order. buildPayParams collects the order fields into
 * a map. buildQueryString turns a map into URL-encoded key=value pairs joined by &. getSign sorts
 * the keys, joins the raw values, signs that text through SignUtils and returns the URL-encoded
 * signature as a sign= pair, leaving the caller to join it to the query string.
 */
package com.mirivex.utils;

import com.mirivex.bean.request.ZhifuPayBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderInfoUtil2_0 {


    /**
     * 按照 name=value 的格式拼接单个参数
     *
     * @param needEncoder 是否需要 encode
     */
    private static String appendKeyValue(String key, String value, boolean needEncoder) {
        StringBuilder builder = new StringBuilder();
        builder.append(key).append("=");
        if (needEncoder) {
            try {
                // If UTF-8 encoding fails, the raw value is appended instead.
                builder.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                builder.append(value);
            }
        } else {
            builder.append(value);
        }
        return builder.toString();
    }

    /**
     * 拼接键值对
     */
    public static String buildQueryString(Map<String, String> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        StringBuilder queryParam = new StringBuilder();
        // Every key but the last gets a trailing &, so the string has no dangling separator. The
        // order is the map's iteration order, not sorted. The map must hold at least one key, or
        // keys.get(-1) below throws.
        for (int i = 0; i < keys.size() - 1; i++) {
            String key = keys.get(i);
            String value = params.get(key);
            queryParam.append(appendKeyValue(key, value, true)).append("&");
        }
        String lastKey = keys.get(keys.size() - 1);
        String lastValue = params.get(lastKey);
        queryParam.append(appendKeyValue(lastKey, lastValue, true));
        return queryParam.toString();
    }

    /**
     * 构造支付参数
     *
     * @param useRSA2 是否使用 RSA2
     * @return 支付参数信息
     */

    public static Map<String, String> buildPayParams(boolean useRSA2, ZhifuPayBean.DataBean params) {
        Map<String, String> keyValues = new HashMap<>();
        keyValues.put("app_id", params.getApp_id());
        keyValues.put("biz_content", params.getBiz_content());
        keyValues.put("charset", params.getCharset());
        keyValues.put("method", params.getMethod());
        // Only the sign_type value is chosen here; the signature algorithm itself follows the
        // useRSA2 flag passed to getSign.
        keyValues.put("sign_type", useRSA2 ? "RSA2" : "RSA");
        keyValues.put("timestamp", params.getTimestamp());
        keyValues.put("version", params.getVersion());
        keyValues.put("notify_url", params.getNotify_url());

        return keyValues;
    }

    /**
     * 对参数排序拼接后签名，返回 sign=签名
     */
    public static String getSign(Map<String, String> map, String rsa2PrivateKey, boolean useRSA2) {
        List<String> keys = new ArrayList<>(map.keySet());
        // key 排序
        Collections.sort(keys);
        StringBuilder authInfo = new StringBuilder();
        for (int i = 0; i < keys.size() - 1; i++) {
            String key = keys.get(i);
            String value = map.get(key);
            authInfo.append(appendKeyValue(key, value, false)).append("&");
        }
        String tailKey = keys.get(keys.size() - 1);
        String tailValue = map.get(tailKey);
        authInfo.append(appendKeyValue(tailKey, tailValue, false));
        String newSign = SignUtils.sign(authInfo.toString(), rsa2PrivateKey, useRSA2);
        // If encoding fails, the result is "sign=" with an empty value.
        String tailSign = "";
        try {
            tailSign = URLEncoder.encode(newSign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "sign=" + tailSign;
    }

}
