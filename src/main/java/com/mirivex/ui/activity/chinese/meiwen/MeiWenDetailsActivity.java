/*
 * Shows a reading page in a bridge web view and reports how long the user stayed. initData stamps
 * the start time in SPUtils under "studytime", loads the url from the intent and drives the
 * progress bar from load progress. Both ways out (the header's left button and the hardware back
 * key) work out the elapsed seconds from that stamp and call uploadStudyTime. The server's reply
 * then decides whether the screen closes, shows a reward dialog or sends the user to login.
 */
package com.mirivex.ui.activity.chinese.meiwen;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.UpdatestydyTimeBean;
import com.mirivex.ui.activity.daka.CalendarDakaActivity;
import com.mirivex.weight.StudySuccessDialog;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import okhttp3.Call;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MeiWenDetailsActivity extends BaseActivity {
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.bridgeWebView)
    BridgeWebView bridgeWebView;
    @BindView(R.id.prog)
    ProgressBar prog;
    /**
     * Both fields are filled from intent extras in initData; url is the page the web view loads.
     */
    String url = "";
    String title = "";
    DecimalFormat decimalFormat = new DecimalFormat("0.##");
    /**
     * Holds the last measured stay in milliseconds; it is overwritten on each exit attempt before
     * being sent as seconds.
     */
    long duration = 0;
    boolean uploading = false;

    /**
     * Posts the seconds with the stored "userId" as token. On code 1 it re-stamps "studytime" to
     * now, so a later exit counts only the time since this upload. A daka of 1 shows "+" plus the
     * integral in a dialog and keeps the screen open; a daka of 0 finishes the activity. Another
     * daka leaves the screen open; another code or a failure finishes it.
     */
    private void uploadStudyTime(long time) {
        if (uploading) {
            return;
        }
        uploading = true;
        OkHttpUtils.post().url("https://www.edu-portal.example/user/User/setusetime")
                .addParams("usetime", time + "")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<UpdatestydyTimeBean>() {
                    @Override
                    public void onResponse(UpdatestydyTimeBean response, int id) {
                        uploading = false;
                        hintProgressDialog();
                        if (response.getCode() == 1) {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            SPUtils.put(mContext, "studytime", format.format(new Date()));
                            if (response.getData().getDaka() == 1) {
                                StudySuccessDialog dialog = new StudySuccessDialog(mActivity);
                                dialog.setTitleText("+" + response.getData().getIntegral());
                                dialog.show();
                                // The "look" button opens the check-in calendar before closing the
                                // dialog; the activity itself stays open underneath.
                                dialog.setLookClickListener(v -> {
                                    startActivity(CalendarDakaActivity.class);
                                    dialog.dismiss();
                                });
                                dialog.setKnowClickListener(v -> {
                                    dialog.dismiss();
                                });
                            } else if (response.getData().getDaka() == 0) {
                                finish();
                            }
                        } else if (response.isNeedLogin()) {
                            App.getInstance().goToLogin(mContext);
                        } else {
                            finish();
                        }
                    }

                    // On failure the stamp is not reset and the screen closes.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        uploading = false;
                        showToast("提交失败，请重试");
                        hintProgressDialog();
                        finish();
                    }
                });
    }

    @Override
    protected void initData() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        setHeaderMidTitle(title);

        // This stamp is the start point that both exit paths measure from.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SPUtils.put(mContext, "studytime", format.format(new Date()));

        ll_left.setOnClickListener(v -> {
            try {
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String endTime = format1.format(new Date());
                // If the key is missing, the default is the current time, which makes the duration
                // 0.
                String startTime = (String) SPUtils.get(mContext, "studytime", format1.format(new Date()));

                Date endDate = format1.parse(endTime);
                Date startDate = format1.parse(startTime);

                // Both values pass through the seconds-precision format, so milliseconds drop out.
                // For example, a stamp taken 150 seconds earlier gives 150000 here, which is
                // uploaded as 150.
                duration = endDate.getTime() - startDate.getTime();
                uploadStudyTime(duration / 1000);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        });

        // initWebView installs a plain WebChromeClient; the client set below replaces it, so the
        // progress-bar client is the one that takes effect.
        initWebView();
        bridgeWebView.loadUrl(url);
        //不保存密码
        bridgeWebView.getSettings().setSavePassword(false);
        bridgeWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is hidden only at exactly 100; any lower value shows it and moves it to
                // that value.
                if (newProgress == 100) {
                    prog.setVisibility(View.GONE);
                } else {
                    prog.setVisibility(View.VISIBLE);
                    prog.setProgress(newProgress);
                }
            }
        });
        // 移除系统默认注入的 JS 接口
        bridgeWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        bridgeWebView.removeJavascriptInterface("accessibility");
        bridgeWebView.removeJavascriptInterface("accessibilityTraversal");
    }

    @Override
    protected void setData() {

    }

    private void initWebView() {
        bridgeWebView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meiwen_details;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the down event of the back key is intercepted; every other key, and back's up
        // event, go to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            try {
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String endTime = format1.format(new Date());
                String startTime = (String) SPUtils.get(mContext, "studytime", format1.format(new Date()));

                Date endDate = format1.parse(endTime);
                Date startDate = format1.parse(startTime);

                duration = endDate.getTime() - startDate.getTime();
                uploadStudyTime(duration / 1000);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Returning false without calling super means this press does not close the screen by
            // itself; closing comes from finish() in the upload reply (daka 0, another code, or a
            // failure).
            return false;
        }
        return super.dispatchKeyEvent(event);
    }
}
