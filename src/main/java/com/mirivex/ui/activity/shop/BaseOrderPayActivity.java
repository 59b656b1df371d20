/*
 * Holds the cart, order number and total shared by the two order screens, and runs payment.
 * showPayDialog builds a title and price for PayHelper's dialog, and the chosen pay type goes to
 * payOrder, which posts the order number and hands the reply to a PayHelper callback. Subclasses
 * fill cart, totalPrice and orderSn before showing the dialog, and they implement onPaid, which
 * that callback runs.
 */
package com.mirivex.ui.activity.shop;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.BaseActivity;
import com.mirivex.bean.request.GoodDetailsBean;
import com.mirivex.wechat.PayHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 确认订单（ConfirmOrderActivity）和订单详情（OrderDetailsActivity）共用的订单支付：
 * 支付框显示订单的商品和合计，选好支付方式后请求订单的支付参数，回答由 PayHelper 处理（微信、支付宝、支付失败）。
 */
public abstract class BaseOrderPayActivity extends BaseActivity {

    ArrayList<GoodDetailsBean> cart = new ArrayList<>();
    String orderSn = "";//要支付的订单号（确认订单：提交成功后才有，再次点提交时直接支付这个订单）
    double totalPrice = 0.00;
    DecimalFormat priceFormat = new DecimalFormat("##0.00");//保留两位小数

    /**
     * 微信支付成功后
     */
    protected abstract void onPaid();

    /**
     * 选择支付宝或微信，确定后支付
     */
    void showPayDialog() {
        // Needs a non-empty cart; with three items whose first is titled "A", the title becomes
        // "A等3件商品", and with one item it stays "A".
        String goodsTitle = cart.get(0).getTitle();
        if (cart.size() > 1) {
            goodsTitle = goodsTitle + "等" + cart.size() + "件商品";
        }
        // The price text comes from priceFormat, so 12.5 shows as "￥12.50" and 0.5 as "￥0.50".
        PayHelper.showPayDialog(mActivity, goodsTitle, "￥" + priceFormat.format(totalPrice), new PayHelper.OnPayTypeListener() {
            @Override
            public void onPayType(String paytype) {
                payOrder(paytype);
            }
        });
    }

    /**
     * 向服务器请求订单的支付参数
     */
    private void payOrder(String paytype) {
        showProgressDialog("正在支付");
        // orderSn must already be set, because the pay request identifies the order only by it.
        OkHttpUtils.post().url("https://www.shopserver.example/portal/goods/pay")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("order_sn", orderSn)
                .addParams("paytype", paytype)
                .id(2)
                .build()
                .execute(PayHelper.payCallback(mActivity, paytype, new Runnable() {
                    @Override
                    public void run() {
                        onPaid();
                    }
                }));
    }
}
