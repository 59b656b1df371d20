/*
 * Settings screen that shows the account name and phone, the cache size and a push-notification
 * switch, and routes taps on ten rows to other screens, confirmation dialogs or server calls. The
 * switch state is stored in SPUtils under "isSend" and mirrored to JPush by resuming or stopping
 * push. Three methods post the stored "userId" value as the token. loadUserInfo fills the name and
 * phone rows; it runs from setData and again on every onResume. logoutAccount and logoutUser are
 * reached only through a confirmation dialog. On success they clear the saved session keys and
 * open LoginActivity.
 */
package com.mirivex.ui.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.UserInfoBean;
import com.mirivex.bean.res.BaseResBean;
import com.mirivex.ui.activity.login.LoginActivity;
import com.mirivex.ui.activity.login.UserXieyiActivity;
import com.mirivex.utils.CleanDataUtils;
import com.mirivex.weight.MakeSureDialog;

import okhttp3.Call;

/**
 * 设置
 */
public class SettingsActivity extends BaseActivity {

    @BindView(R.id.tg_message)
    ToggleButton tg_message ;

    @Override
    protected void setData() {

        // onResume repeats this request, so returning from another screen refreshes the name and
        // phone rows.
        loadUserInfo();
        /**
         * 获取缓存大小
         */
        try {
            // Any exception while measuring or setting the size leaves tv_cache with its layout
            // text.
            String catch_size = CleanDataUtils.getCacheSize(this);
            setText(R.id.tv_cache,catch_size);
        }catch (Exception e){
        }

        /**
         * 监听tg_message
         */
        tg_message.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // "1" means push on and "0" means off; the same string is read back below to
                // restore the switch.
                if (isChecked) {
                    SPUtils.put(mContext, "isSend", "1");
                    JPushInterface.resumePush(mContext);
                } else {
                    SPUtils.put(mContext, "isSend", "0");
                    JPushInterface.stopPush(mContext);
                }

            }
        });

        // A missing key counts as "1", so push is on by default. Because the listener is attached
        // above, this setChecked call fires it whenever the state changes. The listener then saves
        // the same value again and calls resumePush or stopPush.
        if(((String)SPUtils.get(getApplicationContext(),"isSend","1")).equals("0")){
            tg_message.setChecked(false);
        } else {
            tg_message.setChecked(true);
        }

    }

     @OnClick({R.id.ll_version, R.id.ll_updatepassword, R.id.ll_DeleteAccount, R.id.ll_logout, R.id.ll_clearCatch, R.id.ll_accoutmanager,
             R.id.ll_permission,R.id.ll_secret, R.id.ll_use_competition,R.id.ll_bangding})
    @Override
    public void setOnclick(View view) {
        // Shared by the two agreement rows, each of which builds a fresh Bundle.
        Bundle bundle;
        switch (view.getId()) {
            case R.id.ll_accoutmanager:
                //账号管理
                startActivity(AccountManagerActivity.class);
                break;
            case R.id.ll_bangding:
                //绑定手机
                startActivity(PhoneBindActivity.class);
                break;
            case R.id.ll_permission:
                //权限
                startActivity(PermissionActivity.class);
                break;
            case R.id.ll_updatepassword:
                //密码修改
                startActivity(PasswordChangeActivity.class);
                break;
            case R.id.ll_DeleteAccount:
                //账号注销
                MakeSureDialog notice_dialog = new MakeSureDialog(mActivity);
                notice_dialog.show();
                notice_dialog.setTitleText("确定注销账号吗?");
                notice_dialog.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notice_dialog.dismiss();
                        logoutUser();
                    }
                });
                break;
            case R.id.ll_logout:
                //退出
                MakeSureDialog dialog = new MakeSureDialog(this);
                dialog.setTitleText("退出后将收不到消息");
                dialog.show();
                dialog.setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logoutAccount();
                    }
                });
                break;
            case R.id.ll_clearCatch:
                //清除缓存
                MakeSureDialog clearCatchDialog = new MakeSureDialog(mActivity);
                clearCatchDialog.setHeaderText("确定清除本地缓存");
                clearCatchDialog.show();
                clearCatchDialog.setTitleVisibility(View.GONE);
                clearCatchDialog.setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearCatchDialog.dismiss();
                    }
                });
                clearCatchDialog.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The size is read again after clearing so tv_cache shows what remains. A
                        // failure in either step is only printed.
                        clearCatchDialog.dismiss();
                        try {
                            CleanDataUtils.clearCache(SettingsActivity.this);
                            showToast("清除成功");
                            String catch_size = CleanDataUtils.getCacheSize(SettingsActivity.this);
                            setText(R.id.tv_cache,catch_size);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.ll_version:
                //关于我们
                startActivity(AboutUsActivity.class);
                break;
            case R.id.ll_use_competition:
                //用户协议
                bundle = new Bundle();
                bundle.putString("info", "http://www.app-server.example/portal/index/agreement");
                bundle.putString("title", "用户使用协议");
                startActivity(UserXieyiActivity.class, bundle);
                break;
            case R.id.ll_secret:
                //隐私权政策
                bundle = new Bundle();
                bundle.putString("info", "http://www.app-server.example/portal/index/agreement_2");
                bundle.putString("title", "隐私权政策");
                startActivity(UserXieyiActivity.class, bundle);

                break;
            default:
                break;
        }
    }

    /**
     * 退出账号
     */
    private void logoutAccount() {
        // The token is the "userId" value from SPUtils, or empty when none is stored.
        OkHttpUtils.post().url("https://www.app-server.example/user/Index/logout")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<BaseResBean>() {
                    @Override
                    public void onResponse(BaseResBean response, int id) {
                        hintProgressDialog();
                        showToast(response.getMsg());
                        // Only code 1 counts as success. The four saved session keys are removed,
                        // all activities are closed through App, LoginActivity is opened and this
                        // screen finishes. On any other code only the server message is shown.
                        if (response.getCode() == 1) {
                            SPUtils.remove(mContext, "userId");
                            SPUtils.remove(mContext, "show");
                            SPUtils.remove(mContext, "uid");
                            SPUtils.remove(mContext, "isVerification");
                            App.finishAllActivities();
                            startActivity(LoginActivity.class);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }
                });
    }

    /**
     * 注销账号
     */
    private void logoutUser() {
        // Same request shape and success handling as logoutAccount, but against a different
        // endpoint. The account-deletion dialog in setOnclick is its only caller.
        OkHttpUtils.post().url("https://www.app-server.example/portal/port/logout_user")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<BaseResBean>() {
                    @Override
                    public void onResponse(BaseResBean response, int id) {
                        hintProgressDialog();
                        showToast(response.getMsg());
                        if (response.getCode() == 1) {
                            SPUtils.remove(mContext, "userId");
                            SPUtils.remove(mContext, "show");
                            SPUtils.remove(mContext, "uid");
                            SPUtils.remove(mContext, "isVerification");
                            App.finishAllActivities();
                            startActivity(LoginActivity.class);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }
                });
    }

    /**
     * 获取用户信息
     */
    private void loadUserInfo() {
        OkHttpUtils.post().url("https://www.app-server.example/user/User/get_userinfo")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<UserInfoBean>() {
                    @Override
                    public void onResponse(UserInfoBean userInfoBean, int id) {
                        hintProgressDialog();
                        UserInfoBean.DataBean data =  userInfoBean.getData();
                        // With no data object, the name and phone rows keep their current text.
                        if (data!=null){
                            setText(R.id.tv_name,data.getUsername());
                            // An empty tel means no bound phone, so tv_phone shows the bind prompt
                            // instead. tv_phonechange is only set when a number exists.
                            if (!data.getTel().equals("")){
                                setText(R.id.tv_phone,data.getTel());
                                setText(R.id.tv_phonechange,"修改手机号码");

                            }else {
                                setText(R.id.tv_phone,"点击绑定手机号码");
                            }
                        }

                        // Checked separately from data, so a reply that asks for login sends the
                        // user to the login screen through App even after the rows were filled.
                        if (userInfoBean.isNeedLogin()){
                            App.getInstance().goToLogin(mContext);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }
                });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs in addition to the call made in setData.
        loadUserInfo();
    }
    @Override
    protected void initData() {
        setHeaderMidTitle("系统设置");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }
}
