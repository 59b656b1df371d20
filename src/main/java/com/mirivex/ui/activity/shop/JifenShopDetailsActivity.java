/*
 * Shows one points-shop item and lets the user exchange it for points. initData reads the "shopId"
 * extra and requests the item details, which fill in the title, image, HTML description, price and
 * buyer count, and store the title and credit. The buy button opens a payment dialog built from
 * those stored values. Confirming the dialog posts an exchange for one unit and closes the screen
 * on success. Three tab headers switch which indicator view is visible and record the choice in
 * currentTab.
 */
package com.mirivex.ui.activity.shop;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.App;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.ShopDetailsBean;
import com.mirivex.bean.res.BaseResBean;
import com.mirivex.weight.ZhiFuDialog;

import okhttp3.Call;

public class JifenShopDetailsActivity extends BaseActivity {

    @BindView(R.id.listview)
    LRecyclerView listview;
    @BindView(R.id.ll_introduction)
    LinearLayout ll_introduction;
    @BindView(R.id.ll_course)
    LinearLayout ll_course;
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.tv_content)
    TextView tv_content;

    private int currentTab = 0; //当前选中页面 0简介 1课程 2评论
    String shopId = ""; //商品id
    /**
     * Filled only by a successful detail response. Until then the buy dialog shows an empty title
     * and a price of "0积分".
     */
    String title = "";
    int credit = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_details;
    }

    @Override
    protected void initData() {
        setHeaderMidTitle("详情");
        ll_introduction.setSelected(true); //默认基本信息选中
        // Must be under the same key that the list screen uses when it opens this one.
        shopId = getIntent().getStringExtra("shopId");
        loadShopDetail(shopId);
    }

    @Override
    protected void setData() {
        loadEmpty();
    }

    //兑换商品
    private void exchangeShop(String id) {
        showProgressDialog("正在加载");

        // Sends the token, the item id and a fixed num of "1", so each confirmation exchanges
        // exactly one unit.
        OkHttpUtils.post().url("https://www.edu-shop.example/user/Credit/exchange")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("id", id)
                .addParams("num", "1")
                .id(2).build().execute(new GenericsCallback<BaseResBean>() {
            @Override
            public void onResponse(BaseResBean bean, int id) {
                hintProgressDialog();
                // The server's message is shown for both success and failure.
                showToast(bean.getMsg());
                if (bean.getCode() == 1) {
                    // Closing returns to the list screen, whose onResume reloads the points
                    // balance.
                    finish();
                } else {
                    if (bean.isNeedLogin()) {
                        App.getInstance().goToLogin(mContext);
                    }
                }
                listview.setDone();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("加载失败，请重试");
                hintProgressDialog();
            }
        });
    }

    //简介
    private void loadShopDetail(String id) {
        showProgressDialog("正在加载");

        OkHttpUtils.post().url("https://www.edu-shop.example/user/Credit/detail")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("id", id)
                .id(2).build().execute(new GenericsCallback<ShopDetailsBean>() {
            @Override
            public void onResponse(ShopDetailsBean bean, int id) {
                hintProgressDialog();
                if (bean.getCode() == 1) {
                    ShopDetailsBean.DataBean data = bean.getData();
                    setText(R.id.tv_content, data.getInfo());
                    // This replaces the raw text set on the line above, so tv_content ends up
                    // showing the rendered HTML.
                    tv_content.setText(Html.fromHtml(data.getInfo()));//显示图文详情
                    setText(R.id.tv_title, data.getTitle());
                    imageManager.loadRoundImage(data.getImgurl(), iv_pic);
                    setText(R.id.tv_price, data.getCredit() + "积分");
                    setText(R.id.tv_buy_num, "已有" + data.getBuy_num() + "人购买");
                    // Kept for the buy dialog, which is built later from these fields rather than
                    // from the response.
                    title = data.getTitle();
                    credit = data.getCredit();

                } else {
                    if (bean.isNeedLogin()) {
                        App.getInstance().goToLogin(mContext);
                    }
                }
                listview.setDone();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("加载失败，请重试");
                hintProgressDialog();
            }
        });
    }

    @Override
    @OnClick({R.id.ll_introduction, R.id.ll_course, R.id.ll_comment, R.id.tv_buy})
    public void setOnclick(View view) {
        // Each tab case shows its own indicator view, hides the other two and marks only its own
        // header as selected. This keeps exactly one tab active, matching currentTab.
        switch (view.getId()) {
            case R.id.ll_introduction://简介
                setViewVisiable(R.id.view1, View.VISIBLE);
                setViewVisiable(R.id.view2, View.GONE);
                setViewVisiable(R.id.view3, View.GONE);
                ll_introduction.setSelected(true);
                ll_course.setSelected(false);
                ll_comment.setSelected(false);
                currentTab = 0;
                break;
            case R.id.ll_course://课程
                setViewVisiable(R.id.view1, View.GONE);
                setViewVisiable(R.id.view2, View.VISIBLE);
                setViewVisiable(R.id.view3, View.GONE);
                ll_introduction.setSelected(false);
                ll_course.setSelected(true);
                ll_comment.setSelected(false);
                currentTab = 1;
                break;

            case R.id.ll_comment://评论
                setViewVisiable(R.id.view1, View.GONE);
                setViewVisiable(R.id.view2, View.GONE);
                setViewVisiable(R.id.view3, View.VISIBLE);
                ll_introduction.setSelected(false);
                ll_course.setSelected(false);
                ll_comment.setSelected(true);
                currentTab = 2;
                break;
            case R.id.tv_buy://立即购买
                // A new dialog is built on every buy click, using the title and credit stored by
                // loadShopDetail.
                final ZhiFuDialog dialog = new ZhiFuDialog(mActivity);
                dialog.setGoodsTitle(title);
                dialog.setPriceText(credit + "积分");
                // The payment radio buttons are found inside the dialog's own view. The row
                // handlers below check one button and uncheck the other, so exactly one stays
                // checked.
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
                        // The exchange request is sent before the dialog closes; its result
                        // arrives later in exchangeShop's callback.
                        exchangeShop(shopId);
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

                break;
        }

        //Loading indicator off
        listview.setRefreshing(false);
    }

    //加载空白页
    private void loadEmpty() {

    }
}
