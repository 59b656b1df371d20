/*
 * Keeps one shared helper that passes search, connect and playback commands to the LelinkSdk
 * singleton and turns the SDK's callbacks into numbered events for a single UI listener. This
 * class never registers its own three listener fields with the SDK. Every callback goes through
 * update, which wraps a text and optional data in a MessageDeatail and drops the event when no UI
 * listener is set. The last list of found devices is kept so the UI can read it after a search
 * event.
 */
package com.mirivex.ui.activity.screen;

import android.content.Context;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.IPlayerListener;
import com.hpplay.sdk.source.api.LelinkSdk;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.mirivex.ui.activity.screen.bean.MessageDeatail;

import java.util.ArrayList;
import java.util.List;

/**
 * 乐播投屏的封装（单例）：搜索、连接、播放控制都转给 SDK，SDK 的回调变成事件码交给界面的 IUIUpdateListener。
 * SDK 的回调由 SDKManager.init() 接到这里。
 */
public class LelinkHelper {
    // 搜索
    private static final int STATE_SEARCH_SUCCESS = 1;
    /**
     * The UI receives these raw ints through onUpdate, so its handling must use the same values:
     * search codes in the ones, connection in the tens, playback in the twenties.
     */
    private static final int STATE_SEARCH_STOPPED = 3;
    // 连接
    private static final int STATE_CONNECT_SUCCESS = 10;
    private static final int STATE_DISCONNECT = 11;
    private static final int STATE_CONNECT_FAILURE = 12;
    // 播放
    private static final int STATE_PLAY = 20;
    private static final int STATE_PAUSE = 21;
    private static final int STATE_COMPLETION = 22;
    private static final int STATE_STOP = 23;
    private static final int STATE_SEEK = 24;
    private static final int STATE_POSITION_UPDATE = 25;
    private static final int STATE_PLAY_ERROR = 26;
    private static final int STATE_LOADING = 27;

    /**
     * Created lazily under the class lock in getInstance and never reset.
     */
    private static LelinkHelper instance;

    /**
     * Holds one listener at a time; a later setUIUpdateListener replaces the earlier one, and null
     * silences all events.
     */
    private IUIUpdateListener uiUpdateListener;
    // 最近一次搜索找到的设备
    private List<LelinkServiceInfo> services = new ArrayList<>();

    final IBrowseListener browseListener = new IBrowseListener() {
        @Override
        public void onServicesFound(List<LelinkServiceInfo> list) {
            // Copies the SDK's list so later changes to that list don't change what getServices
            // returns; the event itself carries no data, so the UI must call getServices.
            services = new ArrayList<>(list);
            update(STATE_SEARCH_SUCCESS, "搜索成功", null);
        }

        @Override
        public void onBrowseStopped() {
            update(STATE_SEARCH_STOPPED, "搜索停止", null);
        }
    };

    final IConnectListener connectListener = new IConnectListener() {
        @Override
        public void onConnect(LelinkServiceInfo info) {
            // The text is built from the device name; a device named "Living Room" gives "Living
            // Room连接成功".
            update(STATE_CONNECT_SUCCESS, info.getName() + "连接成功", null);
        }

        @Override
        public void onDisconnect(LelinkServiceInfo info) {
            update(STATE_DISCONNECT, info.getName() + "已断开连接", null);
        }

        @Override
        public void onConnectFailed(LelinkServiceInfo info, String reason) {
            update(STATE_CONNECT_FAILURE, "连接失败：" + reason, null);
        }
    };

    final IPlayerListener playerListener = new IPlayerListener() {
        @Override
        public void onLoading() {
            update(STATE_LOADING, "开始加载", null);
        }

        @Override
        public void onStart() {
            update(STATE_PLAY, "开始播放", null);
        }

        @Override
        public void onPause() {
            update(STATE_PAUSE, "暂停播放", null);
        }

        @Override
        public void onCompletion() {
            update(STATE_COMPLETION, "播放完成", null);
        }

        @Override
        public void onStop() {
            update(STATE_STOP, "播放结束", null);
        }

        @Override
        public void onSeekComplete(int position) {
            // The seek event carries the position only as text in detail.text, and detail.data
            // stays null.
            update(STATE_SEEK, String.valueOf(position), null);
        }

        @Override
        public void onPositionUpdate(long duration, long position) {
            // Text and data both carry the progress: duration 300 and position 45 give the text
            // "45/300" and the data long[]{300, 45}.
            update(STATE_POSITION_UPDATE, position + "/" + duration, new long[]{duration, position});
        }

        @Override
        public void onError(String message) {
            update(STATE_PLAY_ERROR, message, null);
        }
    };

    private LelinkHelper() {
    }

    /**
     * Synchronized so that two threads calling it for the first time at once can't create two
     * helpers.
     */
    public static synchronized LelinkHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LelinkHelper();
        }
        return instance;
    }

    public void setUIUpdateListener(IUIUpdateListener listener) {
        this.uiUpdateListener = listener;
    }

    /**
     * 搜索设备
     *
     * @param type 0 为全部设备类型；替身网络上只有一种接收端，所以都一样
     */
    public void browse(int type) {
        LelinkSdk.getInstance().startBrowse();
    }

    public void stopBrowse() {
        LelinkSdk.getInstance().stopBrowse();
    }

    /**
     * 最近一次搜索找到的设备
     */
    public List<LelinkServiceInfo> getServices() {
        // Returns a new copy on each call, so callers can change the returned list without
        // touching the stored one.
        return new ArrayList<>(services);
    }

    /**
     * Read live from the SDK instead of being tracked from the connect events above.
     */
    public List<LelinkServiceInfo> getConnectedServices() {
        return LelinkSdk.getInstance().getConnectedServices();
    }

    public void connect(LelinkServiceInfo info) {
        LelinkSdk.getInstance().connect(info);
    }

    public void disconnect(LelinkServiceInfo info) {
        LelinkSdk.getInstance().disconnect(info);
    }

    /**
     * 让已连接的设备播放 url
     *
     * @param mediaType  媒体类型（102 为视频）；替身接收端什么都能播
     * @param screenCode 扫到的投屏码，没扫为 null
     */
    public void play(String url, int mediaType, String screenCode) {
        LelinkSdk.getInstance().play(url, screenCode);
    }

    public void pause() {
        LelinkSdk.getInstance().pause();
    }

    public void resume() {
        LelinkSdk.getInstance().resume();
    }

    public void stop() {
        LelinkSdk.getInstance().stop();
    }

    private void update(int what, String text, Object data) {
        // Events that arrive before a listener is set, or after it is cleared with null, are
        // dropped, not queued.
        if (uiUpdateListener == null) {
            return;
        }
        MessageDeatail detail = new MessageDeatail();
        detail.text = text;
        detail.data = data;
        // Runs on whichever thread the SDK used for its callback; this method does not switch
        // threads.
        uiUpdateListener.onUpdate(what, detail);
    }
}
