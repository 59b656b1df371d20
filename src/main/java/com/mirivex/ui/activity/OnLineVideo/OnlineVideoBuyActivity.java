package com.mirivex.ui.activity.OnLineVideo;

import android.view.View;
import android.widget.ImageView;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.OnlineVideoDetailsBean;
import com.mirivex.ui.activity.words.PayFailedActivity;
import com.mirivex.wechat.WechatPay;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买课程包：下单后用微信支付。是否已购买只看服务器返回的 paytype，这里不改。
 */
public class OnlineVideoBuyActivity extends BaseActivity {

    OnlineVideoDetailsBean.DataBean videoDetail;
    String infoId = "";//课程包id

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_buy;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("购买课程");
        videoDetail = (OnlineVideoDetailsBean.DataBean) getIntent().getSerializableExtra("video");
        infoId = getIntent().getStringExtra("infoid");
        findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                placeOrder();
            }
        });
    }

    @Override
    protected void setData() {
        setText(R.id.tv_title, videoDetail.getTitle());
        setText(R.id.tv_class, videoDetail.getCourse());
        setText(R.id.tv_time, videoDetail.getTime());
        setText(R.id.tv_youxiaoqi, videoDetail.getValidity_period());
        setText(R.id.tv_name1, videoDetail.getT_name());
        setText(R.id.tv_name2, videoDetail.getT_a_name());
        imageManager.loadCircleImage(videoDetail.getT_avatar(), (ImageView) findViewById(R.id.iv_head1));
        imageManager.loadCircleImage(videoDetail.getT_a_avatar(), (ImageView) findViewById(R.id.iv_head2));
        //如果辅导老师名称为空，那么不显示辅导老师
        if (videoDetail.getT_a_name().equals("")) {
            setViewVisiable(R.id.ll_fudao, View.GONE);
        }
        setText(R.id.tv_price, "￥" + videoDetail.getPrice());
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
                .addParams("live_id", "0")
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
