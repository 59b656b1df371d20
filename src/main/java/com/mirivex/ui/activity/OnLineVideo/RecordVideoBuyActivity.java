/*
 * Buys a recorded lesson, or its whole package when the "live_id" extra is "0", using the price,
 * package id, title and live_id passed in the intent. setData shows only the title and price and
 * hides the course, time, validity and teacher rows of the shared layout.
 */
package com.mirivex.ui.activity.OnLineVideo;

import android.view.View;

import com.mirivex.R;

/**
 * 购买录播课：live_id 为 "0" 时买整个课程包，否则买这一讲。下单和支付见 BaseVideoBuyActivity。
 */
public class RecordVideoBuyActivity extends BaseVideoBuyActivity {

    String price = "";
    String title = "";

    @Override
    protected void initData() {
        price = getIntent().getStringExtra("price");
        infoId = getIntent().getStringExtra("infoid");
        title = getIntent().getStringExtra("title");
        // Overrides the base "0" default, so the intent must carry live_id for the equals check
        // below.
        liveId = getIntent().getStringExtra("live_id");
        // For example, live_id "0" gives the package title and live_id "35" gives the
        // single-lesson title.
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
}
