/*
 * Builds the order confirmation screen from the cart passed in the intent, loads the user's
 * addresses to preselect one, and on submit either creates the order or, once an order number
 * exists, goes straight to payment. The total is computed once in initData, and the grid draws the
 * cart rows directly. Address changes come back through onActivityResult from the select and add
 * screens. submitOrder stores the returned order number in the inherited orderSn before opening
 * the pay dialog, and onPaid leads on to the order list.
 */
package com.mirivex.ui.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.mirivex.App;
import com.mirivex.R;
import com.mirivex.bean.request.GoodDetailsBean;
import com.mirivex.bean.request.MyAddresListBean;
import com.mirivex.ui.activity.mine.MyOrderActivity;
import com.mirivex.weight.MyGridView;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单：要买的商品（商品详情的立即购买或购物车结算带来的 cart）、收货地址，提交订单后选择支付方式支付。
 * 订单只有支付渠道回报成功才算支付；没有回报时订单保持待付款，可在我的订单里继续支付。
 */
public class ConfirmOrderActivity extends BaseOrderPayActivity {

    @BindView(R.id.gridview)
    MyGridView gridview;

    /**
     * Null until loadAddress finds an address or a picker returns one; submit is refused while it
     * is null.
     */
    private MyAddresListBean.DataBean address;//收货地址

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("确认订单");
        // The extra must be an ArrayList of GoodDetailsBean stored under "cart"; the cast is
        // unchecked.
        cart = (ArrayList<GoodDetailsBean>) getIntent().getSerializableExtra("cart");
        for (int i = 0; i < cart.size(); i++) {
            // Each price must parse as a double and each num as an int, or initData throws; for
            // example, "19.90"×2 plus "5"×1 gives 44.8, shown as "￥44.80".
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
            public View getView(int position, View view, ViewGroup viewGroup) {
                // A recycled row is reused when one is passed in; inflation happens only when
                // there is none.
                if (view == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_order_detail_item, viewGroup, false);
                }
                GoodDetailsBean goods = cart.get(position);
                imageManager.loadUrlImage(goods.getImage(), (ImageView) view.findViewById(R.id.iv_img));
                ((TextView) view.findViewById(R.id.tv_title)).setText(goods.getTitle());
                ((TextView) view.findViewById(R.id.tv_price)).setText("￥" + priceFormat.format(Double.parseDouble(goods.getPrice())));
                ((TextView) view.findViewById(R.id.tv_num)).setText("×" + goods.getNum());
                return view;
            }
        });
    }

    @Override
    protected void setData() {
        loadAddress();
    }

    @Override
    @OnClick({R.id.ll_addAddress, R.id.tv_submit, R.id.ll_address})
    public void setOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_address:
                //选择收货地址
                startActivityForResult(SelectAddressActivity.class, null, 1);
                break;
            case R.id.ll_addAddress:
                //新增收货地址，新增后地址直接带回来
                Bundle bundle = new Bundle();
                bundle.putString("info", "1");
                bundle.putString("type", "confirm");
                startActivityForResult(AddaddressActivity.class, bundle, 2);
                break;
            case R.id.tv_submit:
                if (address == null) {
                    showToast("请添加收货地址");
                    return;
                }
                // An empty orderSn means no order exists yet; once one is created, pressing submit
                // again reopens the pay dialog for that order instead of creating a second one.
                if (orderSn.equals("")) {
                    submitOrder();
                } else {
                    showPayDialog();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker gives no OK result, so the current address stays.
        if (resultCode == RESULT_OK && data != null) {
            address = (MyAddresListBean.DataBean) data.getSerializableExtra("info");
            showAddress();
        }
    }

    private void showAddress() {
        setViewVisiable(R.id.ll_addAddress, View.GONE);
        setViewVisiable(R.id.ll_address, View.VISIBLE);
        setText(R.id.tv_name, address.getUsername() + "," + address.getTel());
        setText(R.id.tv_address, address.getRegion() + address.getAddress());
    }

    /**
     * 我的收货地址，取默认地址（type 1），没有默认的取第一个，一个都没有时显示添加地址
     */
    private void loadAddress() {
        showProgressDialog("正在加载");
        OkHttpUtils.post().url("https://www.shopserver.example/portal/goods/my_user_access")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<MyAddresListBean>() {
                    @Override
                    public void onResponse(MyAddresListBean response, int id) {
                        hintProgressDialog();
                        if (response.getCode() == 1) {
                            List<MyAddresListBean.DataBean> list = response.getData();
                            if (list.size() > 0) {
                                // Starts with the first address, then the loop overwrites it with
                                // every type-1 address it meets, so the last default wins; types
                                // [0,1,1] pick the third. With an empty list, address stays null
                                // and showAddress is not called.
                                address = list.get(0);
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getType() == 1) {
                                        address = list.get(i);
                                    }
                                }
                                showAddress();
                            }
                        } else if (response.isNeedLogin()) {
                            App.getInstance().goToLogin(mContext);
                        }
                    }

                    // On failure the address stays as it was, so submit keeps asking for one until
                    // an address is picked.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("加载失败，请重试");
                        hintProgressDialog();
                    }
                });
    }

    /**
     * 提交订单：收货人和地址随订单一起提交，商品 id 和数量用逗号拼接、一一对应
     */
    private void submitOrder() {
        String gids = "";
        String nums = "";
        // Builds comma lists with no trailing comma: items (gid 5, num 2) and (gid 8, num 1) give
        // gid "5,8" and num "2,1", matched by position.
        for (int i = 0; i < cart.size(); i++) {
            if (i == cart.size() - 1) {
                gids += cart.get(i).getGoodId();
                nums += cart.get(i).getNum();
            } else {
                gids += cart.get(i).getGoodId() + ",";
                nums += cart.get(i).getNum() + ",";
            }
        }
        showProgressDialog("正在提交");
        // The recipient fields are copied from the address at submit time; changing the address
        // after the order exists has no effect, since later submits skip this request.
        OkHttpUtils.post().url("https://www.shopserver.example/portal/goods/add_order")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("gid", gids)
                .addParams("num", nums)
                .addParams("username", address.getUsername())
                .addParams("tel", address.getTel())
                .addParams("region", address.getRegion())
                .addParams("address", address.getAddress())
                .id(2)
                .build()
                .execute(new GenericsCallback<String>() {
                    @Override
                    public void onResponse(String response, int id) {
                        hintProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // code is compared as text, so either a numeric 1 or a string "1"
                            // matches through getString.
                            if (jsonObject.getString("code").equals("1")) {
                                orderSn = jsonObject.getJSONObject("data").getString("order_sn");
                                showPayDialog();
                            } else if (jsonObject.optBoolean("needLogin")) {
                                App.getInstance().goToLogin(mContext);
                            } else {
                                showToast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("提交失败，请重试");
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
     * 微信支付成功：去我的订单
     */
    @Override
    protected void onPaid() {
        // finish() removes this screen, so going back from the order list doesn't return to the
        // confirmation of a paid order.
        showToast("支付成功");
        startActivity(MyOrderActivity.class);
        finish();
    }
}
