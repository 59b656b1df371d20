/*
 * Buys a whole course package. initData reads the serialized course details from the "video" extra
 * and the package id from "infoid", and wires the pay button to placeOrder with liveId left at its
 * "0" default. setData then fills the purchase layout with the title, course, time, validity,
 * teacher and tutor names and avatars, and price.
 */
package com.mirivex.ui.activity.OnLineVideo;

import android.view.View;
import android.widget.ImageView;

import com.mirivex.R;
import com.mirivex.bean.request.OnlineVideoDetailsBean;

/**
 * 购买课程包：live_id 为 "0"，下单和支付见 BaseVideoBuyActivity。
 */
public class OnlineVideoBuyActivity extends BaseVideoBuyActivity {

    OnlineVideoDetailsBean.DataBean videoDetail;

    @Override
    protected void initData() {
        setHeaderMidTitle("购买课程");
        // The details must be in the intent, because setData reads them without a null check.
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
        // For example, a price of "199" shows "￥199".
        setText(R.id.tv_price, "￥" + videoDetail.getPrice());
    }
}
