/*
 * Attaches the shared LelinkHelper's listeners to the SDK and stops device search, holding only
 * the application context.
 */
package com.mirivex.ui.activity.screen;

import android.content.Context;

import com.hpplay.sdk.source.api.LelinkSdk;

/**
 * 投屏页用的 SDK：init() 把 SDK 的搜索、连接、播放回调接到 LelinkHelper；
 * release() 停止搜索设备（选定设备或离开投屏页时），已建立的连接和回调不受影响。
 */
public class SDKManager {
    private Context context;

    public SDKManager(Context context) {
        // Keeping the application context means this object does not keep an activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Until this runs, none of LelinkHelper's listeners are attached by this code, so it must come
     * before search or connect results are expected.
     */
    public void init() {
        LelinkHelper helper = LelinkHelper.getInstance(context);
        LelinkSdk sdk = LelinkSdk.getInstance();
        sdk.setBrowseListener(helper.browseListener);
        sdk.setConnectListener(helper.connectListener);
        sdk.setPlayerListener(helper.playerListener);
    }

    public void release() {
        LelinkSdk.getInstance().stopBrowse();
    }
}
