package com.mirivex.ui.activity.OnLineVideo;

import android.view.View;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.ui.activity.words.PayFailedActivity;
import com.mirivex.wechat.WechatPay;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买录播课：live_id 为 "0" 时买整个课程包，否则买这一讲。下单后用微信支付；
 * 是否已购买只看服务器返回的 paytype，这里不改。
 */
public class RecordVideoBuyActivity extends BaseActivity {

    String price = "";
    String infoId = "";//课程包id
    String title = "";
    String liveId = "";//课时id，"0" 为整个课程包

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_buy;
    }

    @Override
    protected void initData() {
        price = getIntent().getStringExtra("price");
        infoId = getIntent().getStringExtra("infoid");
        title = getIntent().getStringExtra("title");
        liveId = getIntent().getStringExtra("live_id");
        setHeaderMidTitle(liveId.equals("0") ? "购买课程包" : "购买课程");
        findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placeOrder();
            }
        });
    }

    @Override
    protected void setData() {
        setText(R.id.tv_title, title);
        setViewVisiable(R.id.tv_class, View.GONE);
        setViewVisiable(R.id.tv_time, View.GONE);
        setViewVisiable(R.id.tv_youxiaoqi, View.GONE);
        setViewVisiable(R.id.ll_teacher, View.GONE);
        setText(R.id.tv_price, "￥" + price);
    }

    /**
     * 下单，post:token,classid,live_id("0" 为整个课程包),pay_type
     */
    private void placeOrder() {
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
                        hintProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals("1")) {
                                wxPay(jsonObject.getJSONObject("data"));
                            } else {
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

    /**
     * 用下单返回的参数调起微信支付；支付结果由微信回调，成功与否以服务器为准
     */
    private void wxPay(JSONObject data) throws JSONException {
        WechatPay.Builder builder = new WechatPay.Builder(mActivity)
                .setAppId(data.getString("appid"))
                .setPartnerId(data.getString("partnerid"))
                .setPrepayId(data.getString("prepayid"))
                .setNonceStr(data.getString("noncestr"))
                .setTimeStamp(data.getString("timestamp"))
                .setSign(data.getString("sign"));
        builder.setListener(new WechatPay.Builder.PayCallBackListener() {
            @Override
            public void onSuccess() {
                showToast("支付成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail() {
                startActivity(PayFailedActivity.class);
            }

            @Override
            public void onCancel() {
                showToast("已取消支付");
            }
        });
        builder.initApi().pay();
    }
}
