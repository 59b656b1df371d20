/*
 * Shows the logged-in account's avatar, username, phone number and student number, and lets the
 * user log out to switch accounts. initData wires the switch button to a confirm dialog, and
 * setData calls loadUserInfo, which fills the views from get_userinfo. Confirming the dialog calls
 * logoutAccount. Both requests send the "userId" value saved through SPUtils as the token, and a
 * successful logout clears the stored login keys, closes every activity through App and opens
 * LoginActivity.
 */
package com.mirivex.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.UserInfoBean;
import com.mirivex.bean.res.BaseResBean;
import com.mirivex.ui.activity.login.LoginActivity;
import com.mirivex.weight.MakeSureDialog;

import okhttp3.Call;

/**
 * 账号管理：当前登录的账号（头像、用户名、手机号、学号），切换账号
 */
public class AccountManagerActivity extends BaseActivity {

    ImageView iv_head;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_manager;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("账号管理");
        // Kept as a field because the callback in loadUserInfo loads the avatar into it.
        iv_head = findViewById(R.id.iv_head);
        findViewById(R.id.tv_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换账号
                final MakeSureDialog dialog = new MakeSureDialog(mActivity);
                dialog.setTitleText("确定退出当前账号并切换账号吗?");
                dialog.show();
                // The left button only closes the dialog; the right button closes it and then
                // starts the logout request.
                dialog.setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        logoutAccount();
                    }
                });
            }
        });
    }

    @Override
    protected void setData() {
        loadUserInfo();
    }

    /**
     * 获取用户信息
     */
    private void loadUserInfo() {
        // The progress dialog is hidden in both callbacks; on a non-1 code that does not need
        // login, the views keep their layout text.
        showProgressDialog("正在加载");
        OkHttpUtils.post().url("https://www.app-server.example/user/User/get_userinfo")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<UserInfoBean>() {
                    @Override
                    public void onResponse(UserInfoBean bean, int id) {
                        hintProgressDialog();
                        if (bean.getCode() == 1) {
                            UserInfoBean.DataBean data = bean.getData();
                            setText(R.id.tv_name, data.getUsername());
                            imageManager.loadCircleImage(data.getAvatar(), iv_head);
                            setText(R.id.tv_phone, data.getTel());
                            setText(R.id.tv_stuno, data.getStuno());
                        } else if (bean.isNeedLogin()) {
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

    /**
     * 退出当前账号，回到登录页登录其他账号
     */
    private void logoutAccount() {
        OkHttpUtils.post().url("https://www.app-server.example/user/Index/logout")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<BaseResBean>() {
                    @Override
                    public void onResponse(BaseResBean response, int id) {
                        hintProgressDialog();
                        // The server message is shown whatever the code, but only code 1 clears
                        // the stored session.
                        showToast(response.getMsg());
                        if (response.getCode() == 1) {
                            // These four keys hold the login state; after removing them,
                            // finishAllActivities clears the back stack, LoginActivity opens and
                            // finish closes this screen, so the user cannot navigate back into the
                            // old account.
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
                        // A network or parsing failure leaves the stored login untouched, so the
                        // user stays on this screen still logged in.
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }
                });
    }
}
