/*
 * Screen where the user enters a phone number, requests an SMS code, and then submits the number
 * and code to bind the phone to the logged-in account. setOnclick sends taps on the two buttons to
 * sendSmsCode or bindPhone. Both methods read et_phone through getTextStr, post to the server with
 * OkHttpUtils, and parse the "code" field of the JSON reply, treating "1" as success. A successful
 * bind closes the activity. The code button is bound as a field so it can be handed to
 * TimecountUtils once a code has been sent.
 */
package com.mirivex.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.utils.TimecountUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机
 */

public class PhoneBindActivity extends BaseActivity {

    @BindView(R.id.tv_getCode)
    TextView tv_getCode;

    @Override
    protected void setData() {

    }

    @Override
    @OnClick({ R.id.tv_getCode,R.id.tv_submit})
    public void setOnclick(View view) {
        // Only the two ids listed in @OnClick reach this switch; any other id falls to default and
        // is ignored.
        switch (view.getId()) {
            case R.id.tv_getCode:
                sendSmsCode();
                break;
            case R.id.tv_submit:
                bindPhone();
                break;
            default:
                break;
        }
    }


    @Override
    protected void initData() {
        setHeaderMidTitle("填写手机号码");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_bind;
    }

    /**
     * 发送验证码
     */
    private void sendSmsCode() {
        // The only check is that getTextStr returns exactly 11 characters; digits and format are
        // not validated here.
        if (getTextStr(R.id.et_phone).length()!=11){
            showToast("请输入正确的手机号码");
            return;
        }
        OkHttpUtils.post().url("http://www.app-server.example/portal/port/sendsms")
                .addParams("mobile", getTextStr(R.id.et_phone))
                .id(2)
                .build()
                .execute(new GenericsCallback<String>() {
                    @Override
                    public void onResponse(String response, int id) {
                        hintProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            // Code "1" shows the success toast and constructs TimecountUtils with
                            // 60000, 1000 and the button. Code "0" shows the server's msg. Any
                            // other code shows nothing.
                            if (code.equals("1")){
                                jsonObject.getInt("num");
                                showToast("发送成功");
                                new TimecountUtils(60000, 1000, tv_getCode);
                            }else if (code.equals("0")) {
                                String msg = jsonObject.getString("msg");
                                showToast(msg);
                            }
                        } catch (JSONException e) {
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



    /**
     * 绑定手机
     */
    private void bindPhone() {
        if (getTextStr(R.id.et_phone).length()!=11){
            showToast("请输入正确的手机号码");
            return;
        }

        // Only emptiness is checked; the code's length and content are left to the server.
        if (getTextStr(R.id.et_code).length()==0){
            showToast("请输入验证码");
            return;
        }

        // Dismissed in both onResponse and onError, so the dialog closes whatever the outcome.
        showProgressDialog("正在加载");
        OkHttpUtils.post().url("https://www.app-server.example/user/Index/binding_tel")
                .addParams("mobile", getTextStr(R.id.et_phone))
                .addParams("code", getTextStr(R.id.et_code))
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<String>() {
                    @Override
                    public void onResponse(String response, int id) {
                        hintProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            String code = jsonObject.getString("code");
                            String msg = jsonObject.getString("msg");

                            // The server's msg is shown on success and on failure alike. If "msg"
                            // is missing, getString throws before the toast and the catch block
                            // runs.
                            showToast(msg);
                            if (code.equals("1")){
                                // Only code "1" closes the screen; on any other code the user
                                // stays to correct the input.
                                finish();
                            }
                        } catch (JSONException e) {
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
}
