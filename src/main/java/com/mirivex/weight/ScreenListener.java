/*
 * Turns the system's screen-on, screen-off and user-present broadcasts into calls on one
 * ScreenStateListener. The outer class holds one receiver, made in the constructor, and the
 * listener that begin() sets. The inner receiver reads that listener field on each broadcast, so
 * begin() stores the listener before it registers and before it queries the current state.
 */
package com.mirivex.weight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

/**
 * 监听屏幕亮、灭和解锁。begin() 注册广播并马上按屏幕当前的亮灭回调一次；
 * unregisterListener() 注销，没有注册过也可以调。
 */
public class ScreenListener {
    private Context mContext;
    /**
     * Made once, so the same instance is registered in begin() and later unregistered.
     */
    private ScreenBroadcastReceiver mScreenReceiver;
    /**
     * Also serves as the registered flag: it is non-null from begin() until unregisterListener()
     * sets it back to null.
     */
    private ScreenStateListener mScreenStateListener;

    public ScreenListener(Context context) {
        mContext = context;
        mScreenReceiver = new ScreenBroadcastReceiver();
    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter lets only the three actions below through; any other action would fall
            // through with no call.
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
                mScreenStateListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                mScreenStateListener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁
                mScreenStateListener.onUserPresent();
            }
        }
    }

    /**
     * 开始监听
     */
    public void begin(ScreenStateListener listener) {
        // Set first so that a broadcast arriving right after registration, and the state query
        // below, both find a listener.
        mScreenStateListener = listener;
        registerScreenReceiver();
        getScreenState();
    }

    /**
     * 按屏幕当前的亮灭回调一次
     */
    private void getScreenState() {
        PowerManager manager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // isInteractive() reports whether the device is awake for interaction, and that is taken
        // here as the screen being on.
        if (manager.isInteractive()) {
            mScreenStateListener.onScreenOn();
        } else {
            mScreenStateListener.onScreenOff();
        }
    }

    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(mScreenReceiver, filter);
    }

    /**
     * 停止监听
     */
    public void unregisterListener() {
        if (mScreenStateListener == null) {
            return;
        }
        mContext.unregisterReceiver(mScreenReceiver);
        mScreenStateListener = null;
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }
}
