/*
 * Shows a fixed web page for buying membership inside a bridge web view, with a progress bar that
 * tracks loading. initData sets the title and turns off password saving. It loads the page and
 * installs a client that shows the bar while loading and hides it at 100 percent. Finally it
 * removes three named JavaScript interfaces.
 */
package com.mirivex.ui.activity.shop;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class BuyMemberDetailsActivity extends BaseActivity {

    @BindView(R.id.webview)
    BridgeWebView bridgeWebView;
    @BindView(R.id.prog)
    ProgressBar prog;

    @Override
    protected void setData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buymember_details;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("购买");
        initWebChromeClient();
        bridgeWebView.getSettings().setSavePassword(false);
        bridgeWebView.loadUrl("https://yq.aliyun.com/zt/300288");
        bridgeWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Progress runs from 0 to 100; at 100 the bar is hidden, and below that it is
                // shown with the current value.
                if (newProgress == 100) {
                    prog.setVisibility(View.GONE);
                } else {
                    prog.setVisibility(View.VISIBLE);
                    prog.setProgress(newProgress);
                }

            }
        });
        // drop JavaScript interfaces that the system may register by default
        bridgeWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        bridgeWebView.removeJavascriptInterface("accessibility");
        bridgeWebView.removeJavascriptInterface("accessibilityTraversal");
    }

    /**
     * initData calls this before its own setWebChromeClient, so the progress-tracking client
     * replaces the one set here.
     */
    private void initWebChromeClient() {
        bridgeWebView.setWebChromeClient(new WebChromeClient() {

        });

    }
}
