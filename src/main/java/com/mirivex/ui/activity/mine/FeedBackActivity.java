/*
 * Collects free-text feedback, refuses it when it is blank after trimming, and posts it with the
 * stored token; on success it shows the server's message and closes the screen.
 */
package com.mirivex.ui.activity.mine;

import android.view.View;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.res.BaseResBean;

import okhttp3.Call;

/**
 * 帮助与反馈：填写问题或建议并提交
 */
public class FeedBackActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("帮助与反馈");
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input made only of spaces counts as empty and is never
                // sent.
                String content = getTextStr(R.id.et_content).trim();
                if (content.equals("")) {
                    showToast("请输入反馈内容");
                    return;
                }
                submitFeedBack(content);
            }
        });
    }

    @Override
    protected void setData() {

    }

    /**
     * 提交反馈
     */
    private void submitFeedBack(String content) {
        showProgressDialog("正在提交");
        // The token is read from preferences under the key "userId", with an empty string when
        // nothing is stored.
        OkHttpUtils.post().url("https://www.app-server.example/user/User/feedback")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("content", content)
                .id(2)
                .build()
                .execute(new GenericsCallback<BaseResBean>() {
                    @Override
                    public void onResponse(BaseResBean response, int id) {
                        hintProgressDialog();
                        // Only code 1 closes the screen; a login-required answer opens the login
                        // flow, and any other code keeps the typed text and shows the server's
                        // message.
                        if (response.getCode() == 1) {
                            showToast(response.getMsg());
                            finish();
                        } else if (response.isNeedLogin()) {
                            App.getInstance().goToLogin(mContext);
                        } else {
                            showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request keeps the screen and the entered text, so the user can
                        // tap submit again.
                        showToast("提交失败，请重试");
                        hintProgressDialog();
                    }
                });
    }
}
