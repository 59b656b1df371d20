/*
 * Acts as the entry screen. If the UserXieyi preference is still 0, it shows the agreement dialog;
 * otherwise it goes straight to PermissionsActivity and finishes. Accepting in the dialog records
 * 1, and initServices then sets up the push and screen-casting helpers before moving on. Declining
 * records 0 and closes the activity, so the dialog appears again on the next launch.
 */
package com.mirivex.ui.activity;

import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.jpush.android.api.JPushInterface;

import com.bridarex.library.Utils.SPUtils;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.permission.PermissionsActivity;
import com.mirivex.ui.activity.screen.LelinkHelper;
import com.mirivex.weight.YinsiUrlDialog;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class SplashActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash0;
    }

    /**
     * 初始化推送和乐播，然后进入权限页
     */
    private void initServices() {
        // Runs only from the accept button, so none of these services start until the agreement is
        // accepted.
        App.getInstance().initGallery();
        JPushInterface.setDebugMode(true); //设置开启日志
        JPushInterface.init(this); //初始化极光推送 JPushInterface.getRegistrationID
        String registrationId = JPushInterface.getRegistrationID(getApplicationContext());
        SPUtils.put(this, "register_id", registrationId);
        Log.e("ID为", registrationId);
        //乐播
        App.lelinkHelper = LelinkHelper.getInstance(getApplicationContext());

        // isSend defaults to 1, so push stays on unless the preference was set to 0.
        if (((String) SPUtils.get(getApplicationContext(), "isSend", "1")).equals("0")) {
            JPushInterface.stopPush(getApplicationContext());
        } else {
            JPushInterface.resumePush(getApplicationContext());
        }
        // Finishing after starting the next screen removes the splash from the back stack.
        startActivity(PermissionsActivity.class);
        finish();
    }

    /**
     * 提示用户协议
     */
    private void showAgreementDialog() {
        final YinsiUrlDialog dialog = new YinsiUrlDialog(mActivity);
        final BridgeWebView bridgeWebView = dialog.findViewById(R.id.bridgeWebView);
        final ProgressBar prog = dialog.findViewById(R.id.prog);
        bridgeWebView.loadUrl("http://www.learning.example/portal/index/agreement_2");
        // The bar is shown and updated on each progress report and hidden once loading reaches
        // 100.
        bridgeWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                prog.setVisibility(View.VISIBLE);
                prog.setProgress(newProgress);
                if (newProgress == 100) {
                    prog.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // The dialog can't be cancelled, so back or an outside tap won't dismiss it; one of the
        // two buttons must be pressed.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.put(mActivity, "UserXieyi", "1");
                dialog.dismiss();
                initServices();
            }
        });
        dialog.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining stores 0 and closes the splash without starting any service.
                SPUtils.put(mActivity, "UserXieyi", "0");
                finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void initData() {
        //1：已经同意 0：没有同意
        Log.e("qqq", "initData: 300000" );
        // An absent preference counts as 0, so a first launch shows the dialog.
        if (((String) SPUtils.get(mContext, "UserXieyi", "0")).equals("0")) {
            showAgreementDialog();
        } else {
            startActivity(PermissionsActivity.class);
            finish();
        }
    }
}
