// Stand-in for the Lelink cast SDK (com.hpplay), a closed vendor SDK that no registry serves: search, connect and play control against the one in-process receiver.
package com.hpplay.sdk.source.api;

import android.os.Handler;
import android.os.Looper;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 投屏 SDK。网络上只有一台接收端（LelinkReceiver），搜索总能找到它；连接它成功，连接别的设备失败；
 * 播放控制发给已连接的接收端，接收端的播放报告经 IPlayerListener 送回。回调都在主线程。
 */
public class LelinkSdk {
    private static LelinkSdk instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LelinkReceiver receiver = new LelinkReceiver();
    private IBrowseListener browseListener;
    private IConnectListener connectListener;
    private boolean browsing;
    private boolean connected;

    private LelinkSdk() {
    }

    public static synchronized LelinkSdk getInstance() {
        if (instance == null) {
            instance = new LelinkSdk();
        }
        return instance;
    }

    public void setBrowseListener(IBrowseListener browseListener) {
        this.browseListener = browseListener;
    }

    public void setConnectListener(IConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    public void setPlayerListener(IPlayerListener playerListener) {
        receiver.setPlayerListener(playerListener);
    }

    /**
     * 开始搜索接收端
     */
    public void startBrowse() {
        browsing = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (browsing && browseListener != null) {
                    browseListener.onServicesFound(Collections.singletonList(receiver.info));
                }
            }
        });
    }

    public void stopBrowse() {
        if (!browsing) {
            return;
        }
        browsing = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (browseListener != null) {
                    browseListener.onBrowseStopped();
                }
            }
        });
    }

    public void connect(final LelinkServiceInfo info) {
        final boolean found = info != null && receiver.info.getUid().equals(info.getUid());
        if (found) {
            connected = true;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (connectListener == null) {
                    return;
                }
                if (found) {
                    connectListener.onConnect(info);
                } else {
                    connectListener.onConnectFailed(info, "设备不在线");
                }
            }
        });
    }

    public void disconnect(final LelinkServiceInfo info) {
        if (!connected || info == null || !receiver.info.getUid().equals(info.getUid())) {
            return;
        }
        connected = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (connectListener != null) {
                    connectListener.onDisconnect(info);
                }
            }
        });
    }

    /**
     * 已连接的接收端
     */
    public List<LelinkServiceInfo> getConnectedServices() {
        List<LelinkServiceInfo> list = new ArrayList<>();
        if (connected) {
            list.add(receiver.info);
        }
        return list;
    }

    /**
     * 让已连接的接收端播放 url；没有连接时报播放错误。带了投屏码（电视二维码里的码，即它的 uid）时，
     * 码不是这台电视的就报投屏码错误
     */
    public void play(String url, String screenCode) {
        if (!connected) {
            receiver.error("未连接设备");
        } else if (screenCode != null && !screenCode.equals(receiver.info.getUid())) {
            receiver.error("投屏码错误");
        } else {
            receiver.play(url);
        }
    }

    public void pause() {
        if (connected) {
            receiver.pause();
        }
    }

    public void resume() {
        if (connected) {
            receiver.resume();
        }
    }

    public void stop() {
        if (connected) {
            receiver.stop();
        }
    }

    /**
     * @param position 秒
     */
    public void seekTo(int position) {
        if (connected) {
            receiver.seekTo(position);
        }
    }
}
