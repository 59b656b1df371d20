/*
 * Shows one order from data passed in the launching intent. initData reads the cart list, status
 * code and order number, then setData maps the status to a label, sums price times quantity into
 * the total, fills a grid with one row per item and wires the pay button. Only status "1" keeps
 * the pay button, which opens the pay dialog; a successful payment reported through onPaid closes
 * the screen. initData must run before setData, because setData reads the fields it fills.
 */
package com.mirivex.ui.activity.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirivex.R;
import com.mirivex.bean.request.GoodDetailsBean;
import com.mirivex.weight.MyGridView;

import java.util.ArrayList;

/**
 * 订单详情：订单状态、订单号、商品和合计（我的订单列表带来的 cart、status、order_sn）。
 * 待付款（status 1）的订单可以在这里支付。
 */
public class OrderDetailsActivity extends BaseOrderPayActivity {

    /**
     * Grid of order items; it is bound in initData and is null before then.
     */
    MyGridView gridview;

    /**
     * The empty default is replaced by the intent's "status" extra in initData.
     */
    private String status = "";//1 待付款 2 待发货 3 待收货 4 已完成 5 已取消

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("订单详情");
        gridview = findViewById(R.id.gridview);
        // The cart extra is cast to a list of goods; both the total and the grid adapter read this
        // list.
        cart = (ArrayList<GoodDetailsBean>) getIntent().getSerializableExtra("cart");
        status = getIntent().getStringExtra("status");
        orderSn = getIntent().getStringExtra("order_sn");
    }

    @Override
    protected void setData() {
        // Any code outside "1" to "5" leaves tv_status as the layout set it.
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
        // Each item adds price times quantity onto the current totalPrice. For example, "12.5" ×2
        // and "3" ×1 add 28.0, which is shown after "￥" in priceFormat's form.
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
                // A recycled row view is reused as is; only a null view is inflated.
                if (view == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_order_detail_item, viewGroup, false);
                }
                GoodDetailsBean goods = cart.get(position);
                imageManager.loadUrlImage(goods.getImage(), (ImageView) view.findViewById(R.id.iv_img));
                ((TextView) view.findViewById(R.id.tv_title)).setText(goods.getTitle());
                ((TextView) view.findViewById(R.id.tv_price)).setText("￥" + priceFormat.format(Double.parseDouble(goods.getPrice())));
                ((TextView) view.findViewById(R.id.tv_num)).setText("×" + goods.getNum());
                // position is final, so each row's click opens the goods page for the item that
                // row was built for.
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
            // Any status other than "1" hides the pay button entirely.
            setViewVisiable(R.id.tv_pay, View.GONE);
        }
    }

    /**
     * 微信支付成功
     */
    @Override
    protected void onPaid() {
        // Reports success and closes the details screen.
        showToast("支付成功");
        finish();
    }
}
