/*
 * Shows the URL passed in the data extra in a BridgeWebView under a fixed header title, with a
 * progress bar that tracks page loading. The activity's pause, resume and destroy are forwarded to
 * the WebView.
 */
package com.mirivex.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class ScanResultActivity extends BaseActivity {
    @BindView(R.id.bridgeWebView)
    BridgeWebView bridgeWebView;
    @BindView(R.id.prog)
    ProgressBar prog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_result;
    }

    /**
     * 先设置一个空的 WebChromeClient
     */
    private void setEmptyWebChromeClient() {
        // An empty client keeps the default WebChromeClient behaviour. setData installs the
        // progress-reporting client, and whichever call runs last is the client in effect.
        bridgeWebView.setWebChromeClient(new WebChromeClient() {
        });
    }


    @Override
    protected void initData() {
        setHeaderMidTitle("视频播放");
        setEmptyWebChromeClient();
        String url = getIntent().getStringExtra("data");
        bridgeWebView.loadUrl(url);
        bridgeWebView.getSettings().setSavePassword(false);
        // Removes these named JavaScript interfaces so that pages loaded here can't call them by
        // those names.
        bridgeWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        bridgeWebView.removeJavascriptInterface("accessibility");
        bridgeWebView.removeJavascriptInterface("accessibilityTraversal");
    }

    @Override
    protected void setData() {
        bridgeWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden. Any lower value, such as 45, shows the bar and sets it
                // to 45.
                if (newProgress == 100) {
                    prog.setVisibility(View.GONE);
                } else {
                    prog.setVisibility(View.VISIBLE);
                    prog.setProgress(newProgress);
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bridgeWebView != null) {
            // destroy releases the WebView's resources once the activity is torn down. The pause
            // and resume overrides below likewise stop and restart the WebView along with the
            // screen.
            bridgeWebView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bridgeWebView != null) {
            bridgeWebView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bridgeWebView != null) {
            bridgeWebView.onResume();
        }
    }
}
