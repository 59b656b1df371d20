/*
 * Fullscreen splash that shows a cached welcome image and fetches a newer one. It then runs a
 * ProgressCircleView; when the progress finishes or is tapped, it routes the user. Routing goes to
 * the guide if isWelcome is not "3", to login if no userId is stored, to
 * PerfectInformationActivity if the stored isVerification is "0", and to the main screen
 * otherwise. If no verification is cached yet, it asks the server first. A permission result with
 * all grants restarts the progress; any denial shows a dialog offering quit or app settings.
 */
package com.mirivex.permission;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.UserInfoBean;
import com.mirivex.bean.request.WelcomeBean;
import com.mirivex.ui.activity.BottomMeanActivity;
import com.mirivex.ui.activity.PerfectInformationActivity;
import com.mirivex.ui.activity.login.LoginActivity;
import com.mirivex.utils.FastUtils;
import com.mirivex.weight.ProgressCircleView;

import okhttp3.Call;

import java.util.List;

public class PermissionsActivity extends BaseActivity {

    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    private PermissionsChecker permissionsChecker; // 权限检测器
    /**
     * Set on each permission result; true only when the result came with PERMISSION_REQUEST_CODE
     * and nothing was denied.
     */
    private boolean permissionGranted;

    private ProgressCircleView progressView;

    ImageView imageView;

    @Override
    protected int getLayoutId() {
        if (getIntent() == null) {
            throw new RuntimeException("PermissionsActivity需要使用静态startActivityForResult方法启动!");
        }
        // Android accepts requestWindowFeature only before the content view is set, which is why
        // window setup sits in the layout hook.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_splash;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void initData() {
        progressView = (ProgressCircleView) findViewById(R.id.progress);
        imageView = findViewById(R.id.img);
        FastUtils.matchScreen(mContext, imageView);
        // URL cached by a previous successful welcome fetch; when it is empty the layout's own
        // image stays until the network response arrives.
        String welcomeImage = (String) SPUtils.get(mContext, "welcomeImage", "");
        if (welcomeImage.length() != 0) {
            Glide.with(this).load(welcomeImage).into(imageView);
            imageManager.loadUrlImage(welcomeImage, imageView);
        }
        // The fetch runs alongside the progress countdown and may replace the image while the
        // splash is still showing.
        loadWelcomeInfo();
        permissionsChecker = new PermissionsChecker(mContext);

        initProgress();
    }

    /**
     * Fetches the welcome info. With code 1 and at least two items, it caches the second item's
     * image URL for the next launch and shows it now. On an error it only dismisses the progress
     * dialog, so the splash carries on unchanged.
     */
    private void loadWelcomeInfo() {
        OkHttpUtils
                .get()
                .id(2)
                .url("http://api.learning.example/portal/port/welcome")
                .build()
                .execute(new GenericsCallback<WelcomeBean>() {

                    @Override
                    public void onResponse(WelcomeBean response, int id) {
                        hintProgressDialog();
                        if (response.getCode() == 1) {
                            List<WelcomeBean.DataBean.InfoItem> list = response.getData().getInfo();
                            // 使用第二张图片作为启动图
                            if (list.size() > 1) {
                                if (imageView != null && list.get(1).getImage() != null) {
                                    SPUtils.put(mContext, "welcomeImage", list.get(1).getImage());
                                    Glide.with(PermissionsActivity.this).load(list.get(1).getImage()).into(imageView);
                                }

                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hintProgressDialog();
                    }

                });
    }

    /**
     * 获取用户信息
     */
    private void loadUserInfo() {
        // Sends the stored userId as the token. Code 1 routes by verification status. needLogin
        // hands over to App.goToLogin without finishing this activity. Any other failure, or a
        // network error, goes to LoginActivity.
        OkHttpUtils
                .post()
                .url("https://api.learning.example/user/User/get_userinfo")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<UserInfoBean>() {
                    @Override
                    public void onResponse(UserInfoBean bean, int id) {
                        hintProgressDialog();
                        if (bean.getCode() == 1) {
                            UserInfoBean.DataBean dataBean = bean.getData();
                            // Stored as a string so the splash routing can read it with an empty
                            // default next launch and skip this request; e.g. verification 0 is
                            // saved as "0".
                            SPUtils.put(mContext, "isVerification", dataBean.getVerification() + "");
                            if (dataBean.getVerification() == 0) {
                                SPUtils.put(mContext, "UserImage", dataBean.getAvatar());
                                startActivity(PerfectInformationActivity.class);
                                finish();
                            } else {
                                startActivity(BottomMeanActivity.class);
                                finish();
                            }
                        } else if (bean.isNeedLogin()) {
                            App.getInstance().goToLogin(mContext);
                        } else {
                            startActivity(LoginActivity.class);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hintProgressDialog();
                        startActivity(LoginActivity.class);
                        finish();
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so the splash cannot be left that way; all other keys get
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 请求码
    private static final int PERMISSION_REQUEST_CODE = 0;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both conditions are required; a result under another code, or with any denial, shows the
        // dialog.
        if (requestCode == PERMISSION_REQUEST_CODE && allGranted(grantResults)) {
            permissionGranted = true;
            startLoading();
        } else {
            permissionGranted = false;
            showPermissionDialog();
        }
    }

    /**
     * Only an explicit PERMISSION_DENIED entry fails the check, so an empty array counts as all
     * granted.
     */
    private boolean allGranted(int[] grantResults) {
        for (int i : grantResults) {
            if (i == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }


    private void initProgress() {

        // Tap and finish share the same routing: guide first, then login, then the cached
        // verification status, or a fetch of user info when none is cached. This method runs again
        // from startLoading, registering both listeners afresh.
        progressView.startProgress(2000);
        progressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userId = (String) SPUtils.get(mContext, "userId", "");
                String isWelcome = (String) SPUtils.get(mContext, "isWelcome", "0");
                // The default "0" sends first-time users to the guide; only GideImageActivity
                // writes "3".
                if (!isWelcome.equals("3")) {
                    startActivity(GideImageActivity.class);
                    finish();
                } else {
                    if (userId.equals("")) {
                        startActivity(LoginActivity.class);
                        finish();
                    } else {
                        String isVerification = (String) SPUtils.get(mContext, "isVerification", "");
                        // With no cached status, loadUserInfo routes when its response arrives, so
                        // this activity stays open until then.
                        if (TextUtils.isEmpty(isVerification)) {
                            loadUserInfo();
                        } else {
                            if (isVerification.equals("0")) {
                                startActivity(PerfectInformationActivity.class);
                                finish();
                            } else {
                                startActivity(BottomMeanActivity.class);
                                finish();
                            }
                        }
                    }
                }
                // Runs after every branch except the guide one, including while loadUserInfo is
                // still pending.
                progressView.stopProgress();
            }
        });
        progressView.setOnLoadFinishListener(new ProgressCircleView.OnLoadFinishListener() {
            @Override
            public void onLoadFinish() {
                //加载完成后跳转
                String userId = (String) SPUtils.get(mContext, "userId", "");
                String isWelcome = (String) SPUtils.get(mContext, "isWelcome", "0");
                if (!isWelcome.equals("3")) {
                    startActivity(GideImageActivity.class);
                    finish();
                    // This return skips stopProgress for the guide branch, unlike the tap
                    // listener, which stops it in every branch.
                    return;
                } else {
                    if (userId.equals("")) {
                        startActivity(LoginActivity.class);
                        finish();
                    } else {
                        String isVerification = (String) SPUtils.get(mContext, "isVerification", "");
                        if (TextUtils.isEmpty(isVerification)) {
                            loadUserInfo();
                        } else {
                            if (isVerification.equals("0")) {
                                startActivity(PerfectInformationActivity.class);
                                finish();
                            } else {
                                startActivity(BottomMeanActivity.class);
                                finish();
                            }
                        }
                    }
                }
                progressView.stopProgress();
            }
        });
        //渐变展示启动屏
        AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
        // Fades the progress view in from fully transparent to opaque over 3000 ms.
        aa.setDuration(3000);
        findViewById(R.id.progress).setAnimation(aa);

    }

    /**
     * The dialog cannot be cancelled, so the user must pick a button. Quit finishes with
     * RESULT_FIRST_USER; settings opens the system details page for this app and leaves this
     * activity open.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.help);
        alertDialog.setMessage(R.string.string_help_text);
        alertDialog.setNegativeButton(R.string.quit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(RESULT_FIRST_USER);
                finish();
            }
        });
        alertDialog.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings();
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    // 打开 APP 的详情设置
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" scheme with this app's package name points the settings screen at this
        // app.
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * 开始加载
     */
    private void startLoading() {
        // Restarts the progress and re-registers its listeners once all permissions are granted.
        initProgress();
    }

}
