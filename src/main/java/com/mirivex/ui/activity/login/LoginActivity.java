/*
 * Drives the login screen, which offers SMS-code login by phone and password login by student
 * number, switched through loginType; both start from setOnclick. Before either request runs, the
 * agreement checkbox iv_check must be selected and every entry of PERMISSIONS must be granted;
 * otherwise a toast, a confirm dialog or a permission request comes first. A successful login
 * stores the returned token under "userId", and loadUserInfo posts that token to choose between
 * PerfectInformationActivity and BottomMeanActivity, while code 1002 goes straight to
 * PerfectInformationActivity. setData shows the agreement dialog on each start until the
 * "UserXieyi" flag holds "1".
 */
package com.mirivex.ui.activity.login;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.UserInfoBean;
import com.mirivex.permission.PermissionsChecker;
import com.mirivex.ui.activity.BottomMeanActivity;
import com.mirivex.ui.activity.PerfectInformationActivity;
import com.mirivex.ui.activity.mine.PasswordChangeActivity;
import com.mirivex.utils.TimecountUtils;
import com.mirivex.weight.MakeSureDialog;
import com.mirivex.weight.YinsiUrlDialog;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_msg)
    EditText et_msg;
    @BindView(R.id.tv_sendCode)
    TextView tv_sendCode;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.iv_check)
    ImageView iv_check;

    /**
     * "1" selects the phone plus SMS-code form and request; any other value (tv_pwd_login sets
     * "2") selects student number plus password. setOnclick reads it both to pick the login call
     * and to flip the form.
     */
    String loginType = "1";


    //手机信息的方法
    public static String getDeviceIdentifier(Context context) {

        // Result is sent as "model_id" by both login requests, so it may be null. On Android 10
        // (Q) and later it reads the ANDROID_ID key through the content resolver; on older
        // versions it asks TelephonyManager for the device id only when READ_PHONE_STATE is
        // granted, else null; any exception also yields null.
        String deviceId;

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                deviceId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            else {
                // The permission check comes before getDeviceId because that call needs
                // READ_PHONE_STATE; without the guard a denied permission would raise an exception
                // instead of giving null.
                deviceId = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ? null : telephonyManager.getDeviceId();
            }

        } catch (Exception e) {

            e.printStackTrace();

            deviceId = null;

        }
        return deviceId;
    }

    /**
     * Runs after a login response with code 1 has stored the token. It posts the token saved under
     * "userId" (empty string if none) and routes by the profile's verification flag. For example,
     * verification 0 saves the avatar under "UserImage" and opens PerfectInformationActivity; any
     * other value opens BottomMeanActivity. Both branches finish this activity so back does not
     * return to login.
     */
    private void loadUserInfo() {

        OkHttpUtils.post().url("https://www.school-portal.example/user/User/get_userinfo").addParams("token", (String) SPUtils.get(mContext, "userId", "")).id(2).build().execute(new GenericsCallback<UserInfoBean>() {
            @Override
            public void onResponse(UserInfoBean response, int id) {
                hintProgressDialog();

                // Any other code leaves the user on the login screen with no message.
                if (response.getCode() == 1) {

                    UserInfoBean.DataBean userInfo = response.getData();

                    if (userInfo.getVerification() == 0) {
                        SPUtils.put(mContext, "UserImage", userInfo.getAvatar());
                        startActivity(PerfectInformationActivity.class);
                        finish();
                    } else {
                        startActivity(BottomMeanActivity.class);
                        finish();
                    }

                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("加载失败，请重试");
                hintProgressDialog();

            }
        });
    }


    //----------------权限方法-------------------

    /**
     * 所需的全部权限
     */
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * Built in initData and read by setOnclick before any login, so it must exist before the first
     * tap on tv_login.
     */
    private PermissionsChecker permissionsChecker; // 权限检测器


    private void requestPermissions(String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, 0);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {

        permissionsChecker = new PermissionsChecker(mContext);


        // The selected state of iv_check is the only record of consent on this screen; setOnclick
        // refuses to log in while it is unselected. It is separate from the "UserXieyi" flag set
        // by the dialog.
        iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_check.setSelected(!iv_check.isSelected());
            }
        });
    }

    @Override
    protected void setData() {

        // Default "0" makes the dialog appear when nothing has been stored yet, such as on first
        // launch.
        String UserXieyiTag = (String) SPUtils.get(mContext, "UserXieyi", "0");
        //1：已经同意 0：没有同意
        if (UserXieyiTag.equals("0")) {
            showAgreementDialog();
        }
    }

    /**
     * 提示用户协议
     */
    private void showAgreementDialog() {
        // Loads the privacy page into the dialog's BridgeWebView. The left button stores "1", so
        // later starts skip the dialog. The right button stores "0", so the dialog comes back the
        // next time setData runs. Neither button changes iv_check.
        final YinsiUrlDialog dialog = new YinsiUrlDialog(mActivity);
        final BridgeWebView bridgeWebView = dialog.findViewById(R.id.bridgeWebView);
        final ProgressBar progressBar = dialog.findViewById(R.id.prog);
        bridgeWebView.loadUrl("http://www.school-portal.example/portal/index/agreement_2");
        // The bar is made visible on every progress update and hidden once progress reaches 100.
        bridgeWebView.setWebChromeClient(new WebChromeClient() {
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
        });
        // With cancel disabled, back or an outside touch cannot close the dialog, so one of the
        // two buttons has to be pressed.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPUtils.put(mActivity,"UserXieyi","1");
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPUtils.put(mActivity,"UserXieyi","0");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //发送验证码
    private void sendSmsCode() {

        // Exactly 11 characters are required. For example, "1380013800" (10 characters) is
        // rejected here with a toast and no request is sent.
        if (getTextStr(R.id.et_phone).length() != 11) {
            showToast("请输入正确的手机号码");
            return;
        }

        OkHttpUtils.post().url("http://www.school-portal.example/portal/port/sendsms").addParams("mobile", getTextStr(R.id.et_phone)).id(2).build().execute(new GenericsCallback<String>() {
            @Override
            public void onResponse(String response, int id) {
                hintProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String code = jsonObject.getString("code");

                    // Android's JSONObject.getString also converts a numeric code to text, so both
                    // 1 and "1" match here.
                    if (code.equals("1")) {
                        int num = jsonObject.getInt("num");
                        showToast("发送成功");

                        // Countdown of 60 * 1000 ms in 1000 ms steps, tied to tv_sendCode, which
                        // is the send-code button.
                        TimecountUtils timecountUtils = new TimecountUtils(60 * 1000, 1000, tv_sendCode);
                    } else if (code.equals("0")) {
                        // Code "0" shows the server's message. Any other code does nothing
                        // visible.
                        String msg = jsonObject.getString("msg");
                        showToast(msg);
                    }

                } catch (JSONException e) {
                    // Malformed JSON or a missing key ends here with no message to the user.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("加载失败，请重试");
                hintProgressDialog();
            }
        });
    }


    //手机登陆
    private void loginWithPhone() {
        // Only emptiness is checked here, not the 11-character rule used by sendSmsCode.
        if (getTextStr(R.id.et_phone).length() == 0) {
            showToast("请输入手机号码");
            return;
        }
        if (getTextStr(R.id.et_msg).length() == 0) {
            showToast("请输入短信验证码");
            return;
        }

        // "subject" is set to "1" before the request, whatever the outcome.
        SPUtils.put(mContext, "subject", "1");


        showProgressDialog("正在加载");

        // Sends the phone, the SMS code, a fixed "android" sys, an empty model and the device id
        // from getDeviceIdentifier.
        OkHttpUtils.post().url("https://www.school-portal.example/user/Index/login").addParams("mobile", getTextStr(R.id.et_phone)).addParams("code", getTextStr(R.id.et_msg)).addParams("sys", "android").addParams("model", "").addParams("model_id", getDeviceIdentifier(mContext)).id(2).build().execute(new GenericsCallback<String>() {
            @Override
            public void onResponse(String response, int id) {
                hintProgressDialog();

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // "data" is read before "msg", so a response missing it throws JSONException
                    // before the toast and shows nothing.
                    String data = jsonObject.getString("data");
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    showToast(msg);
                    // Code 1 stores the token and hands routing to loadUserInfo. Code 1002 stores
                    // the token and opens PerfectInformationActivity directly. Any other code
                    // shows only the toast.
                    if (code.equals("1")) {

                        JSONObject userData = new JSONObject(data);
                        String token = userData.getString("token");
                        SPUtils.put(mContext, "userId", token);

                        loadUserInfo();

                    }else if (code.equals("1002")){
                        JSONObject userData = new JSONObject(data);
                        String token = userData.getString("token");
                        SPUtils.put(mContext, "userId", token);

                        startActivity(PerfectInformationActivity.class);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("登录失败，请重试");
                hintProgressDialog();
            }
        });
    }


    //学号登陆
    private void loginWithAccount() {
        // Only emptiness of student number and password is checked before sending.
        if (getTextStr(R.id.et_account).length() == 0) {
            showToast("请输入学号");
            return;
        }
        if (getTextStr(R.id.et_pwd).length() == 0) {
            showToast("请输入密码");
            return;
        }

        showProgressDialog("正在加载");

        // Same request shape as loginWithPhone, with stuno and password in place of mobile and
        // code.
        OkHttpUtils.post().url("https://www.school-portal.example/user/Index/stuno_login").addParams("stuno", getTextStr(R.id.et_account)).addParams("password", getTextStr(R.id.et_pwd)).addParams("sys", "android").addParams("model", "").addParams("model_id", getDeviceIdentifier(mContext)).id(2).build().execute(new GenericsCallback<String>() {
            @Override
            public void onResponse(String response, int id) {
                hintProgressDialog();

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String data = jsonObject.getString("data");
                    String code = jsonObject.getString("code");
                    String msg = jsonObject.getString("msg");
                    showToast(msg);



                    // Branches exactly as the phone login does: 1 goes through loadUserInfo, 1002
                    // opens PerfectInformationActivity, and other codes only show the toast.
                    if (code.equals("1")) {

                        JSONObject userData = new JSONObject(data);
                        String token = userData.getString("token");
                        SPUtils.put(mContext, "userId", token);

                        loadUserInfo();
                    } else if (code.equals("1002")) {

                        JSONObject userData = new JSONObject(data);
                        String token = userData.getString("token");
                        SPUtils.put(mContext, "userId", token);

                        startActivity(PerfectInformationActivity.class);
                        finish();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("登录失败，请重试");
                hintProgressDialog();
            }
        });
    }


    /**
     * Single handler that the view binding wires to six views. Each case is chosen by the clicked
     * view's id.
     */
    @Override
    @OnClick
    public void setOnclick(View view) {
        switch (view.getId()) {
            case R.id.tv_sendCode:
                sendSmsCode();
                break;

            case R.id.tv_login:

                // The consent check runs first, so neither the permission dialog nor any login
                // starts without consent.
                if (!iv_check.isSelected()) {
                    showToast("请同意用户协议隐私条款");
                    return;
                }

                // When any permission is missing, a dialog explains why they are needed. The left
                // button only closes it. The right button checks again, because the grants may
                // have changed while the dialog was open, then either asks the system for the
                // permissions or logs in.
                if (permissionsChecker.lacksAnyPermission(PERMISSIONS)) {
                    MakeSureDialog dialog = new MakeSureDialog(mActivity);
                    dialog.show();
                    dialog.setTitleText("登陆需要获取手机设备编号和信息存储,用于帐号安全");
                    dialog.setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            if (permissionsChecker.lacksAnyPermission(PERMISSIONS)) {
                                requestPermissions(PERMISSIONS);
                            } else {
                                if (loginType.equals("1")) {
                                    loginWithPhone();
                                } else {
                                    loginWithAccount();
                                }
                            }
                        }
                    });
                } else {
                    if (loginType.equals("1")) {
                        loginWithPhone();
                    } else {
                        loginWithAccount();
                    }
                }
                break;

            // Flips loginType between "1" and "2", swaps which form (ll_account or ll_phone) is
            // visible and swaps the two labels so tv_pwd_login always names the other mode.
            case R.id.tv_pwd_login:
                if (loginType.equals("1")) {
                    loginType = "2";
                    setViewVisiable(R.id.ll_account, View.VISIBLE);
                    setViewVisiable(R.id.ll_phone, View.GONE);
                    setText(R.id.tv_login_type, "密码登录");
                    setText(R.id.tv_pwd_login, "验证码登录");
                } else {
                    loginType = "1";
                    setViewVisiable(R.id.ll_account, View.GONE);
                    setViewVisiable(R.id.ll_phone, View.VISIBLE);
                    setText(R.id.tv_login_type, "验证码登录");
                    setText(R.id.tv_pwd_login, "密码登录");
                }
                break;
            // PasswordChangeActivity receives only a "title" extra.
            case R.id.tv_forgetpwd:
                Bundle bundle = new Bundle();
                bundle.putString("title", "重置密码");
                startActivity(PasswordChangeActivity.class, bundle);
                break;
            // UserXieyiActivity loads the "info" extra as the page URL and shows "title" in its
            // header.
            case R.id.tv_userXieyi:
                Bundle bundle5 = new Bundle();
                bundle5.putString("info", "http://www.school-portal.example/portal/index/agreement");
                bundle5.putString("title", "用户协议");
                startActivity(UserXieyiActivity.class, bundle5);
                break;

            case R.id.tv_userYinsi:
                Bundle bundle6 = new Bundle();
                bundle6.putString("info", "http://www.school-portal.example/portal/index/agreement_2");
                bundle6.putString("title", "隐私条款");
                startActivity(UserXieyiActivity.class, bundle6);
                break;
        }
    }


}
