/*
 * A payment flow shared by purchase screens. showPayDialog lets the user pick Alipay or WeChat and
 * reports "wx" or "ali". The caller then sends its own request with payCallback as the callback.
 * On code "1", payCallback either hands data to wxPay or opens WebViewLookActivity on the returned
 * url. wxPay builds a WechatPay request and routes success to the caller's Runnable, failure to
 * PayFailedActivity and cancel to a toast.
 */
package com.mirivex.wechat;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.bridarex.library.Http.callback.GenericsCallback;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.ui.activity.WebViewLookActivity;
import com.mirivex.ui.activity.words.PayFailedActivity;
import com.mirivex.weight.ZhiFuDialog;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各支付页共用的支付流程：支付框里选支付宝或微信；服务器给的支付参数交给微信客户端（WechatPay）或打开支付宝页面；
 * 微信支付的结果：成功做各页自己的事，失败去支付失败页，取消提示已取消。
 * 各页不同的只有支付接口和参数、成功后做什么。
 */
public class PayHelper {

    /**
     * 支付框确定后选中的支付方式："wx" 微信，"ali" 支付宝
     */
    public interface OnPayTypeListener {
        void onPayType(String paytype);
    }

    /**
     * 支付框：商品名和价格；点支付宝或微信那一行选中它、取消另一个；确定后按选中的方式支付并关闭
     */
    public static void showPayDialog(Activity activity, String goodsTitle, String price, final OnPayTypeListener listener) {
        final ZhiFuDialog dialog = new ZhiFuDialog(activity);
        dialog.setGoodsTitle(goodsTitle);
        dialog.setPriceText(price);
        // The two row listeners below handle selection: each checks one button and clears the
        // other.
        final RadioButton rbZhifubao = (RadioButton) dialog.findViewById(R.id.rb_zhifubao);
        LinearLayout llZhifubao = (LinearLayout) dialog.findViewById(R.id.ll_zhifubao);
        final RadioButton rbWeixin = (RadioButton) dialog.findViewById(R.id.rb_weixin);
        LinearLayout llWeixin = (LinearLayout) dialog.findViewById(R.id.ll_weixin);
        dialog.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the WeChat button is tested. Anything else, including neither button
                // checked, reports "ali".
                listener.onPayType(rbWeixin.isChecked() ? "wx" : "ali");
                dialog.dismiss();
            }
        });
        llZhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbZhifubao.setChecked(true);
                rbWeixin.setChecked(false);
            }
        });
        llWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rbZhifubao.setChecked(false);
                rbWeixin.setChecked(true);
            }
        });
        dialog.show();
    }

    /**
     * 支付请求（接口和参数由各页给）的回答。code 为 1 时 data 是支付参数：微信交给 wxPay，支付宝打开服务器给的支付页面；
     * 要登录时去登录；服务器不给支付参数即支付未成功：提示 msg，去支付失败页。
     * 调用方在发请求前显示"正在支付"，这里收到回答后关闭。
     */
    public static GenericsCallback<String> payCallback(final BaseActivity activity, final String paytype, final Runnable onSuccess) {
        return new GenericsCallback<String>() {
            @Override
            public void onResponse(String response, int id) {
                // Closes the progress dialog the caller opened before sending. The error path
                // below closes it too.
                activity.hintProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // code is read as a string and compared with "1". getString also turns a
                    // numeric 1 into "1", so either JSON type matches.
                    if (jsonObject.getString("code").equals("1")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // Any paytype other than "wx" takes the web-page path.
                        if (paytype.equals("wx")) {
                            wxPay(activity, data, onSuccess);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", data.getString("url"));
                            bundle.putString("title", "支付宝支付");
                            activity.startActivity(WebViewLookActivity.class, bundle);
                        }
                    } else if (jsonObject.optBoolean("needLogin")) {
                        App.getInstance().goToLogin(activity.mContext);
                    } else {
                        activity.showToast(jsonObject.getString("msg"));
                        activity.startActivity(PayFailedActivity.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.showToast("支付失败，请重试");
                    activity.startActivity(PayFailedActivity.class);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error only shows a toast. Unlike a bad response, it does not open the
                // failure page.
                activity.showToast("支付失败，请重试");
                activity.hintProgressDialog();
            }
        };
    }

    /**
     * 用服务器给的支付参数 data 调起微信支付，结果由 WechatPay 回调：成功执行 onSuccess，失败去支付失败页，取消提示已取消
     */
    public static void wxPay(final BaseActivity activity, JSONObject data, final Runnable onSuccess) throws JSONException {
        // Each field is required: getString throws JSONException on a missing key. That exception
        // propagates to the caller, which payCallback turns into a failure.
        WechatPay.Builder builder = new WechatPay.Builder(activity)
                .setAppId(data.getString("appid"))
                .setPartnerId(data.getString("partnerid"))
                .setPrepayId(data.getString("prepayid"))
                .setNonceStr(data.getString("noncestr"))
                .setTimeStamp(data.getString("timestamp"))
                .setSign(data.getString("sign"))
                .initApi();
        builder.setListener(new WechatPay.Builder.PayCallBackListener() {
            @Override
            public void onSuccess() {
                onSuccess.run();
            }

            @Override
            public void onFail() {
                activity.startActivity(PayFailedActivity.class);
            }

            @Override
            public void onCancel() {
                activity.showToast("已取消支付");
            }
        });
        builder.pay();
    }
}
