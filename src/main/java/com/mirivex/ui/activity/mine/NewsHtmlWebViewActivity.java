/*
 * Loads the page given by the intent's "url" extra into a bridge web view and shows the "title"
 * extra in the header. A share icon opens a two-button dialog that sends the page to WeChat,
 * either to a friend or to Moments, using the app logo as the thumbnail in both cases. A progress
 * bar tracks loading, and the activity forwards pause, resume and destroy to the web view.
 */
package com.mirivex.ui.activity.mine;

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

public class NewsHtmlWebViewActivity extends BaseActivity {
    @BindView(R.id.bridgeWebView)
    BridgeWebView bridgeWebView;
    /**
     * Both fields start empty and are overwritten from the intent extras in initData.
     */
    String url = "";
    String title = "";
    @BindView(R.id.prog)
    ProgressBar prog;
    @BindView(R.id.img_share)
    ImageView img_share;

    private void initWebChromeClient() {
        bridgeWebView.setWebChromeClient(new WebChromeClient() {
        });
    }

    @Override
    protected void initData() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        setHeaderMidTitle(title);

        img_share.setVisibility(View.VISIBLE);
        img_share.setImageResource(R.drawable.share_black);
        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty url means there is nothing to share, so a toast is shown instead of the
                // dialog.
                if(url.equals("")){
                    showToast("该段不支持分享");
                }else{
                    MakeSureDialog dialog=new MakeSureDialog(mActivity);
                    dialog.show();
                    dialog.setHeaderText("分享");
                    // The dialog's own title view is hidden, and the header text carries the label
                    // instead.
                    dialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
                    dialog.setLeftText("分享给朋友");
                    dialog.setRightText("分享到朋友圈");
                    dialog.setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // The logo bitmap serves as the share thumbnail and is decoded again
                            // on each click.
                            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.applogo);
                            // This differs from the right-hand handler only in its last argument,
                            // 0 here and 1 there, matching the left text (share to a friend) and
                            // the right text (share to Moments).
                            WxShareUtils.shareWebpageToWx(mContext, "YOUR_WECHAT_APP_ID", url, title, "你的好友在示例应用分享了新闻,快来看看吧", bmp, 0);
                        }
                    });
                    dialog.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.applogo);
                            WxShareUtils.shareWebpageToWx(mContext, "YOUR_WECHAT_APP_ID", url, title, "你的好友在示例应用分享了新闻,快来看看吧", bmp, 1);
                        }
                    });

                }
            }
        });




        initWebChromeClient();
        //保存密码设置false
        bridgeWebView.getSettings().setSavePassword(false);
        //加载html地址
        bridgeWebView.loadUrl(url);
        // This client replaces the one set by initWebChromeClient, because a web view keeps only
        // the last client it was given.
        bridgeWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden, and any lower value shows it again, so a new
                // navigation brings the bar back.
                if (newProgress == 100) {
                    prog.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    prog.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    prog.setProgress(newProgress);//设置进度值
                }
            }
        });
        //下面是消除WebView安全漏洞
        bridgeWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        // Like searchBoxJavaBridge_ above, these are names that older Android WebView builds may
        // register on their own. Removing them drops those objects from page script.
        bridgeWebView.removeJavascriptInterface("accessibility");
        bridgeWebView.removeJavascriptInterface("accessibilityTraversal");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check skips the call when the field was never bound or has already been
        // cleared.
        if (bridgeWebView != null) {
            bridgeWebView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (bridgeWebView != null) {
            // This is forwarded so the web view pauses its own processing while the screen is not
            // in front, and onResume undoes it.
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
    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_look;
    }

    /**
     * Nothing happens here, because all setup lives in initData.
     */
    @Override
    protected void setData() {
    }
}
