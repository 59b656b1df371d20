package com.mirivex.ui.activity.screen.utils;

class AssetsUtil$2 implements Runnable {
    AssetsUtil assetsUtil;
    String sourcePath;
    String targetPath;

    @Override
    public void run() {
        assetsUtil.copyAssets(assetsUtil.context, sourcePath, targetPath);
        if (assetsUtil.success) {
            assetsUtil.handler.obtainMessage(1).sendToTarget();
        } else {
            assetsUtil.handler.obtainMessage(0, assetsUtil.errorMessage).sendToTarget();
        }
    }
}
