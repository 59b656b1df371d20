package com.mirivex.ui.activity.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.GoodDetailsBean;
import com.mirivex.ui.activity.WebViewLookActivity;
import com.mirivex.ui.activity.words.PayFailedActivity;
import com.mirivex.wechat.WechatPay;
import com.mirivex.weight.MyGridView;
import com.mirivex.weight.ZhiFuDialog;

import okhttp3.Call;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情：订单状态、订单号、商品和合计（我的订单列表带来的 cart、status、order_sn）。
 * 待付款（status 1）的订单可以在这里支付。
 */
public class OrderDetailsActivity extends BaseActivity {

    MyGridView gridview;

    private ArrayList<GoodDetailsBean> cart = new ArrayList<>();
    private String status = "";//1 待付款 2 待发货 3 待收货 4 已完成 5 已取消
    private String orderSn = "";
    private double totalPrice = 0.00;
    private DecimalFormat priceFormat = new DecimalFormat("##0.00");//保留两位小数

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("订单详情");
        gridview = findViewById(R.id.gridview);
        cart = (ArrayList<GoodDetailsBean>) getIntent().getSerializableExtra("cart");
        status = getIntent().getStringExtra("status");
        orderSn = getIntent().getStringExtra("order_sn");
    }

    @Override
    protected void setData() {
        if (status.equals("1")) {
            setText(R.id.tv_status, "待付款");
        } else if (status.equals("2")) {
            setText(R.id.tv_status, "待发货");
        } else if (status.equals("3")) {
            setText(R.id.tv_status, "待收货");
        } else if (status.equals("4")) {
            setText(R.id.tv_status, "已完成");
        } else if (status.equals("5")) {
            setText(R.id.tv_status, "已取消");
        }
        setText(R.id.tv_sn, orderSn);
        for (int i = 0; i < cart.size(); i++) {
            totalPrice = totalPrice + Double.parseDouble(cart.get(i).getPrice()) * Integer.parseInt(cart.get(i).getNum());
        }
        setText(R.id.tv_totalprice, "￥" + priceFormat.format(totalPrice));
        gridview.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() { return cart.size(); }

            @Override
            public Object getItem(int i) { return cart.get(i); }

            @Override
            public long getItemId(int i) { return i; }

            @Override
            public View getView(final int position, View view, ViewGroup viewGroup) {
                if (view == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_order_detail_item, viewGroup, false);
                }
                GoodDetailsBean goods = cart.get(position);
                imageManager.loadUrlImage(goods.getImage(), (ImageView) view.findViewById(R.id.iv_img));
                ((TextView) view.findViewById(R.id.tv_title)).setText(goods.getTitle());
                ((TextView) view.findViewById(R.id.tv_price)).setText("￥" + priceFormat.format(Double.parseDouble(goods.getPrice())));
                ((TextView) view.findViewById(R.id.tv_num)).setText("×" + goods.getNum());
                view.findViewById(R.id.ll_goodsDetails).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", cart.get(position).getGoodId());
                        startActivity(ShopGoodsDetailsActivity.class, bundle);
                    }
                });
                return view;
            }
        });
        // 只有待付款的订单可以支付
        if (status.equals("1")) {
            findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPayDialog();
                }
            });
        } else {
            setViewVisiable(R.id.tv_pay, View.GONE);
        }
    }

    /**
     * 选择支付宝或微信，确定后支付
     */
    private void showPayDialog() {
        final ZhiFuDialog dialog = new ZhiFuDialog(mActivity);
        if (cart.size() > 1) {
            dialog.setGoodsTitle(cart.get(0).getTitle() + "等" + cart.size() + "件商品");
        } else {
            dialog.setGoodsTitle(cart.get(0).getTitle());
        }
        dialog.setPriceText("￥" + priceFormat.format(totalPrice));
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
                payOrder(orderSn, rbWeixin.isChecked() ? "wx" : "ali");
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
     * 向服务器请求订单的支付参数。微信：交给微信客户端支付，结果由 WechatPay 回调；支付宝：打开服务器给的支付页面。
     * 服务器不给支付参数（code 不为 1）即支付未成功。
     */
    private void payOrder(String sn, final String paytype) {
        showProgressDialog("正在支付");
        OkHttpUtils.post().url("http://www.shopserver.example/portal/goods/pay")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("order_sn", sn)
                .addParams("paytype", paytype)
                .id(2)
                .build()
                .execute(new GenericsCallback<String>() {
                    @Override
                    public void onResponse(String response, int id) {
                        hintProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals("1")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                if (paytype.equals("wx")) {
                                    WechatPay.Builder builder = new WechatPay.Builder(mActivity)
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
                                            showToast("支付成功");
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
                                    builder.pay();
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", data.getString("url"));
                                    bundle.putString("title", "支付宝支付");
                                    startActivity(WebViewLookActivity.class, bundle);
                                }
                            } else if (jsonObject.optBoolean("needLogin")) {
                                App.getInstance().goToLogin(mContext);
                            } else {
                                showToast(jsonObject.getString("msg"));
                                startActivity(PayFailedActivity.class);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("支付失败，请重试");
                        hintProgressDialog();
                    }
                });
    }
}
