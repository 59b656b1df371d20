/*
 * Shows a web page from the url extra under the title extra, with a progress bar driven by load
 * progress. When the title is 热门新闻, a share icon appears that opens a two-button dialog. The
 * dialog shares the page link through WxShareUtils, to a friend with scene 0 or to the timeline
 * with scene 1, using the app logo as the thumbnail. The WebView follows the activity's pause,
 * resume and destroy.
 */
package com.mirivex.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.utils.WxShareUtils;
import com.mirivex.weight.MakeSureDialog;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class WebViewLookActivity extends BaseActivity {
    @BindView(R.id.bridgeWebView)
    BridgeWebView bridgeWebView;
    @BindView(R.id.prog)
    ProgressBar prog;
    /**
     * Both fields start empty and are overwritten from the intent extras in initData. The share
     * click reads url at the moment it is tapped.
     */
    String url = "";
    String title = "";
    @BindView(R.id.img_share)
    ImageView img_share;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_look;
    }

    /**
     * 先设置一个空的 WebChromeClient
     */
    private void setEmptyWebChromeClient() {
        bridgeWebView.setWebChromeClient(new WebChromeClient() {
        });
    }


    @Override
    protected void initData() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        setHeaderMidTitle(title);
        // title comes from getStringExtra, which returns null when the extra is absent, so callers
        // must pass it for this comparison to run.
        if (title.equals("热门新闻")) {
            img_share.setVisibility(View.VISIBLE);
            img_share.setImageResource(R.drawable.share_black);
            img_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty url has nothing to share, so a toast is shown instead of the
                    // dialog.
                    if (url.equals("")) {
                        showToast("该段不支持分享");
                        return;
                    }
                    final MakeSureDialog shareDialog = new MakeSureDialog(mActivity);
                    // After the dialog is shown, its texts are set and its tv_title is hidden,
                    // leaving only the header and the two buttons.
                    shareDialog.show();
                    shareDialog.setHeaderText("分享");
                    shareDialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
                    shareDialog.setLeftText("分享给朋友");
                    shareDialog.setRightText("分享到朋友圈");
                    shareDialog.setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareDialog.dismiss();
                            // Both buttons pass the same link, title, description and logo bitmap;
                            // only the final scene argument differs.
                            Bitmap b = BitmapFactory.decodeResource(getResources(), R.mipmap.applogo);
                            // 0：分享给朋友
                            WxShareUtils.shareWebpageToWx(mContext, "YOUR_WECHAT_APP_ID", url, "热门新闻", "热门新闻", b, 0);
                        }
                    });
                    shareDialog.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareDialog.dismiss();
                            Bitmap b = BitmapFactory.decodeResource(getResources(), R.mipmap.applogo);
                            // 1：分享到朋友圈
                            WxShareUtils.shareWebpageToWx(mContext, "YOUR_WECHAT_APP_ID", url, "热门新闻", "热门新闻", b, 1);
                        }
                    });
                }
            });
        }


        // This empty client is replaced a few lines later by the progress-reporting one, and only
        // the last setWebChromeClient takes effect.
        setEmptyWebChromeClient();
        bridgeWebView.loadUrl(url);
        bridgeWebView.getSettings().setSavePassword(false);
        bridgeWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Load progress 100 hides the bar. Below that, for example at 60, the bar is shown
                // and set to 60.
                if (newProgress == 100) {
                    prog.setVisibility(View.GONE);
                } else {
                    prog.setVisibility(View.VISIBLE);
                    prog.setProgress(newProgress);
                }

            }
        });
        // Removes these named JavaScript interfaces so that pages loaded here can't call them by
        // those names.
        bridgeWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        bridgeWebView.removeJavascriptInterface("accessibility");
        bridgeWebView.removeJavascriptInterface("accessibilityTraversal");
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView after the activity is destroyed. The pause and resume overrides
        // forward the matching lifecycle steps to it.
        if (bridgeWebView != null) {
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
