/*
 * Shows one topic's web page and offers two follow-ups. initData reads the "id" and "url" extras
 * and starts an asynchronous request to write_info for a second URL. It then sets the
 * BridgeWebView to load the page without cache while a progress bar tracks loading, and removes
 * three named JavaScript interfaces. The tv_jiqi button opens WebViewLookActivity on the URL
 * fetched by loadDetail, and tv_teacher opens ArticleWriteActivity with the same id.
 */
package com.mirivex.ui.activity.words;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.ui.activity.WebViewLookActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class EnglishBookExpressDetailsActivity extends BaseActivity {
    @BindView(R.id.bridgeWebView)
    BridgeWebView bridgeWebView;
    @BindView(R.id.prog)
    ProgressBar prog;

    String url = "";
    String articleTitle = "";
    String articleId = "";
    /**
     * Filled only when the write_info response arrives; until then it is the empty string.
     */
    String htmlUrl = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_english_book_details;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("详情");
        articleId = getIntent().getStringExtra("id");
        url = getIntent().getStringExtra("url");
        // loadDetail only queues the request, so setup continues at once and htmlUrl is set later
        // in the callback.
        loadDetail();
        setupWebView();
        bridgeWebView.loadUrl(url);
        WebSettings settings = bridgeWebView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // This client replaces the plain one set by setupWebView just above, so it is the one that
        // receives progress updates.
        bridgeWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar hides; any lower value shows it again, so a reload after
                // completion makes it visible once more.
                if (newProgress == 100) {
                    prog.setVisibility(View.GONE);
                } else {
                    prog.setVisibility(View.VISIBLE);
                    prog.setProgress(newProgress);
                }

            }
        });
        // These three interface names are removed from the WebView, so they are not exposed to the
        // page's scripts.
        bridgeWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        bridgeWebView.removeJavascriptInterface("accessibility");
        bridgeWebView.removeJavascriptInterface("accessibilityTraversal");
    }

    /**
     * 加载详情
     */
    private void loadDetail() {
        showProgressDialog("正在加载");
        OkHttpUtils.post()
                .url("http://www.app-server.example/portal/port/write_info")
                .addParams("id", articleId)
                .id(2).build().execute(new GenericsCallback<String>() {
            @Override
            public void onResponse(String response, int id) {
                hintProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The reply is read as {"data": {"url": ...}}; getString turns the nested
                    // object into its JSON text, which is parsed again to read url, and a missing
                    // key throws JSONException and shows the failure toast.
                    String data = jsonObject.getString("data");
                    JSONObject jsonObject1 = new JSONObject(data);
                    htmlUrl = jsonObject1.getString("url");
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("加载失败，请重试");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("加载失败，请重试");
                hintProgressDialog();
            }
        });
    }


    private void setupWebView() {
        bridgeWebView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    @OnClick({R.id.tv_teacher, R.id.tv_jiqi})
    public void setOnclick(View view) {
        switch (view.getId()) {
            case R.id.tv_jiqi:
                Bundle bundle = new Bundle();
                // If tapped before loadDetail's response arrives, or after it failed, htmlUrl is
                // still the empty string and that is what is passed on.
                bundle.putString("url", htmlUrl);
                bundle.putString("title", "机器批改");
                startActivity(WebViewLookActivity.class, bundle);
                break;
            case R.id.tv_teacher:
                Bundle bundle1 = new Bundle();
                bundle1.putString("id", articleId);
                startActivity(ArticleWriteActivity.class, bundle1);
                break;
        }
    }

    @Override
    protected void setData() {

    }
}
