package com.mirivex.ui.activity.login;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

class LoginActivity$2 extends WebChromeClient {
    ProgressBar progressBar;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        //设置进度条显示
        progressBar.setVisibility(View.VISIBLE);
        //设置进度
        progressBar.setProgress(newProgress);
        //加载完毕
        if (newProgress == 100) {
            progressBar.setVisibility(View.GONE);
        }
        super.onProgressChanged(view, newProgress);
    }
}
