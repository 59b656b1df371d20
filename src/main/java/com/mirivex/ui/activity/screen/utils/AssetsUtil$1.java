package com.mirivex.ui.activity.screen.utils;

import android.os.Handler;
import android.os.Message;

class AssetsUtil$1 extends Handler {
    AssetsUtil assetsUtil;

    @Override
    public void handleMessage(Message what) {
        super.handleMessage(what);
        if (assetsUtil.callback != null) {
            if (what.what == 1) {
                assetsUtil.callback.onSuccess();
            }
            if (what.what == 0) {
                assetsUtil.callback.onFailed(String.valueOf(what.obj));
            }
        }
    }
}
