/*
 * Shared purchase screen for buying a course package or a recorded lesson: subclasses fill infoId
 * and liveId in initData and call placeOrder from their pay button. placeOrder posts the order
 * with pay_type "wx" and, when the code is "1", hands the response's data object to
 * PayHelper.wxPay. That call's success callback shows a toast, sets RESULT_OK and closes the
 * screen. This class supplies only the layout and the order request, and the subclasses supply the
 * screen data.
 */
package com.mirivex.ui.activity.OnLineVideo;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.wechat.PayHelper;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买课程包（OnlineVideoBuyActivity）和录播课（RecordVideoBuyActivity）共用：购买页布局，下单后用微信支付。
 * 是否已购买只看服务器返回的 paytype，这里不改。
 */
public abstract class BaseVideoBuyActivity extends BaseActivity {

    String infoId = "";//课程包id
    /**
     * OnlineVideoBuyActivity never changes this, so it always orders the whole package.
     */
    String liveId = "0";//课时id，"0" 为整个课程包

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_buy;
    }

    /**
     * 下单，post:token,classid,live_id("0" 为整个课程包),pay_type；
     * 用下单返回的参数调起微信支付，支付结果由微信回调，成功与否以服务器为准
     */
    void placeOrder() {
        showProgressDialog("正在提交");
        OkHttpUtils.post()
                .url("https://www.courses.example/portal/live/add_live_order")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("classid", infoId)
                .addParams("live_id", liveId)
                .addParams("pay_type", "wx")
                .id(2)
                .build()
                .execute(new GenericsCallback<String>() {
                    @Override
                    public void onResponse(String response, int id) {
                        // The dialog is hidden before parsing, so it also closes when the response
                        // is malformed.
                        hintProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The code is read with getString, so a numeric 1 in the JSON also
                            // matches "1".
                            if (jsonObject.getString("code").equals("1")) {
                                PayHelper.wxPay(mActivity, jsonObject.getJSONObject("data"), new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast("支付成功");
                                        // Lets the screen that started this one know the payment
                                        // went through.
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                            } else {
                                // Any other code shows the server's msg and keeps the screen open
                                // for another try.
                                showToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("提交失败，请重试");
                        hintProgressDialog();
                    }
                });
    }
}
