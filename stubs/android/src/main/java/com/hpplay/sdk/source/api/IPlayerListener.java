// Stand-in for the Lelink cast SDK (com.hpplay), a closed vendor SDK that no registry serves: what the receiver reports about what it plays, on the main thread.
package com.hpplay.sdk.source.api;

/**
 * 播放状态回调。时间都以秒计；时长为 0 表示不知道时长（例如直播流），这时不会播完。
 */
public interface IPlayerListener {
    /**
     * 开始加载地址
     */
    void onLoading();

    /**
     * 开始播放，或暂停后继续播放
     */
    void onStart();

    void onPause();

    /**
     * 播到了结尾
     */
    void onCompletion();

    /**
     * 被停止
     */
    void onStop();

    void onSeekComplete(int position);

    /**
     * 播放中每秒一次
     */
    void onPositionUpdate(long duration, long position);

    void onError(String message);
}
