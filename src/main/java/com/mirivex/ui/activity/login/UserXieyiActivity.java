/*
 * Shows a web page with a header title. The launching intent supplies "title" for the header and
 * "info" as the URL loaded into the BridgeWebView, while a progress bar follows the loading.
 */
package com.mirivex.ui.activity.login;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class UserXieyiActivity extends BaseActivity {

    @BindView(R.id.bridgeWebView)
    BridgeWebView bridgeWebView;
    @BindView(R.id.prog)
    ProgressBar prog;
    /**
     * Holds the URL from the intent; it stays "" until initData runs.
     */
    String info = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xieyi;
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void initData() {
        setHeaderMidTitle(getIntent().getStringExtra("title"));
        // getStringExtra returns null when the launcher did not put "info".
        info = getIntent().getStringExtra("info");

        bridgeWebView.loadUrl(info);

        //设置WebChromeClient类
        bridgeWebView.setWebChromeClient(new WebChromeClient() {
            // The bar is shown on each update and hidden at 100, the same way as in
            // LoginActivity's agreement dialog.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //设置进度条显示
                prog.setVisibility(View.VISIBLE);
                //设置进度
                prog.setProgress(newProgress);
                //加载完毕
                if (newProgress == 100) {
                    prog.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
