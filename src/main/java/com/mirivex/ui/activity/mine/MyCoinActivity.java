/*
 * Shows the user's points and balance, fetched again from the user-info request on every resume,
 * and links to the points shop and to a web page with the points rules. Both link rows share one
 * click listener, which forwards to setOnclick, and setOnclick switches on the view id.
 */
package com.mirivex.ui.activity.mine;

import android.os.Bundle;
import android.view.View;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.UserInfoBean;
import com.mirivex.ui.activity.WebViewLookActivity;
import com.mirivex.ui.activity.shop.JifenShopActivity;

import okhttp3.Call;

/**
 * 我的积分：积分（integral，与积分商城显示的相同）和余额（balance，即我的页面 tv_coin 显示的数），
 * 积分商城，积分规则
 */
public class MyCoinActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_coin;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("我的积分");
        // One listener delegates to setOnclick, so both rows are handled in a single switch.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOnclick(v);
            }
        };
        findViewById(R.id.ll_jifen_shop).setOnClickListener(listener);
        findViewById(R.id.ll_regular).setOnClickListener(listener);
    }

    @Override
    protected void setData() {

    }

    /**
     * 兑换商品后回到这里时余额已变，所以每次显示都重新获取
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Because the request runs on every resume, it also supplies the first display; setData
        // loads nothing.
        loadUserInfo();
    }

    @Override
    public void setOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_jifen_shop:
                //积分商城
                startActivity(JifenShopActivity.class);
                break;
            case R.id.ll_regular:
                //积分规则
                Bundle bundle = new Bundle();
                // WebViewLookActivity receives the page address under "url" and the header text
                // under "title".
                bundle.putString("url", "http://www.app.example/portal/practice/clock_rule_two");
                bundle.putString("title", "积分规则");
                startActivity(WebViewLookActivity.class, bundle);
                break;
        }
    }

    private void loadUserInfo() {
        // No progress dialog is shown here, so each resume refreshes the numbers silently.
        OkHttpUtils.post().url("https://www.app-server.example/user/User/get_userinfo")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<UserInfoBean>() {
                    @Override
                    public void onResponse(UserInfoBean bean, int id) {
                        if (bean.getCode() == 1) {
                            // getIntegral() is turned into text by appending an empty string,
                            // while getBalance() goes to setText as it is.
                            setText(R.id.tv_jifen, bean.getData().getIntegral() + "");
                            setText(R.id.tv_coin, bean.getData().getBalance());
                        } else if (bean.isNeedLogin()) {
                            App.getInstance().goToLogin(mContext);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a failed request the old values stay on screen and only a toast
                        // appears.
                        showToast("加载失败，请重试");
                    }
                });
    }
}
