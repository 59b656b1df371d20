/*
 * Shows the details of one shop item. It takes the item id from the launching Intent and posts it,
 * with the "userId" value stored in SPUtils as the token, to a goods-info endpoint. A code-1 reply
 * fills the text views, the description WebView, the square image banner and the cart badge, and
 * also stores the name, price and main image in fields. The buy-now click later reads those fields
 * and passes a one-item list to ConfirmOrderActivity. The add-to-cart click posts the same id with
 * quantity 1, and a progress bar follows WebView page loading.
 */
package com.mirivex.ui.activity.shop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.GenericsCallback;
import com.bridarex.library.Utils.SPUtils;
import com.bridarex.library.View.imagelooker.ImageLookerActivity;
import com.mirivex.BaseActivity;
import com.mirivex.R;
import com.mirivex.bean.request.GoodDetailsBean;
import com.mirivex.bean.request.GoodsDetailsBean;
import com.mirivex.bean.res.BaseResBean;
import com.mirivex.utils.Glideloader;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.youth.banner.Banner;

import okhttp3.Call;

import java.util.ArrayList;

/**
 * 商品详情
 */
public class ShopGoodsDetailsActivity extends BaseActivity {


    @BindView(R.id.webview)
    BridgeWebView bridgeWebView;

    @BindView(R.id.prog)
    ProgressBar prog;

    @BindView(R.id.banner)
    Banner banner;
    /**
     * Set from the "id" Intent extra. getStringExtra gives null if that extra is missing, and the
     * null is then sent as the request parameter.
     */
    String goodsId = "";
    /**
     * Filled, like the next two fields, only by a code-1 details reply. Until then the buy-now
     * item carries empty strings.
     */
    String imageUrl = "";
    String goodsName = "";
    String goodsPrice = "";
    /**
     * Gallery URLs for the banner, also handed to ImageLookerActivity with the tapped position.
     * Each code-1 reply appends to it and never clears it.
     */
    ArrayList<String> imageList = new ArrayList<>();

    @Override
    protected void initData() {

        setHeaderMidTitle("详情");
        // The item id is needed before the request below, because loadGoodsDetails sends it as
        // "id".
        goodsId = getIntent().getStringExtra("id");
        loadGoodsDetails();
    }

    @Override
    protected void setData() {
        initWebChromeClient();
        // A WebView holds only one chrome client, so this one replaces the client set by
        // initWebChromeClient just above and is the one that reports progress.
        bridgeWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // 100 means the page has finished loading, so the bar is hidden. Any other value
                // shows it at that value, for example 40 shows the bar at 40.
                if (newProgress == 100) {
                    prog.setVisibility(View.GONE);
                } else {
                    prog.setVisibility(View.VISIBLE);
                    prog.setProgress(newProgress);
                }
            }
        });
    }


    /**
     * ButterKnife binds all four listed views to this method, and it branches on the id of the
     * clicked view.
     */
    @Override
    @OnClick({R.id.ll_cart, R.id.tv_addCart,R.id.tv_onceBuy,R.id.ll_backshopHome})
    public void setOnclick(View v) {
        switch (v.getId()) {
            case R.id.ll_cart:
                startActivity(CartListActivity.class);
                break;
            case R.id.tv_addCart:
                addToCart();
                break;
            case R.id.tv_onceBuy:
                // Buy-now skips the server cart: it builds a single-item list with quantity "1"
                // and the stored id, image, price and title. The list is passed as a Serializable
                // under the key "cart".
                ArrayList<GoodDetailsBean> cart = new ArrayList<>();
                GoodDetailsBean goodDetailsBean = new GoodDetailsBean();
                goodDetailsBean.setGoodId(goodsId);
                goodDetailsBean.setImage(imageUrl);
                goodDetailsBean.setNum("1");
                goodDetailsBean.setPrice(goodsPrice);
                goodDetailsBean.setTitle(goodsName);
                cart.add(goodDetailsBean);
                Bundle bundle = new Bundle();
                bundle.putSerializable("cart", cart);
                startActivity(ConfirmOrderActivity.class, bundle);
                break;
            case  R.id.ll_backshopHome:
                startActivity(ShopHomeActivity.class);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_goods_details;
    }


    private void initWebChromeClient() {


        bridgeWebView.setWebChromeClient(new WebChromeClient() {


        });


    }

    /**
     * Shows a dialog and posts token, gid and num=1. The dialog is closed on every reply and on
     * error.
     */
    private void addToCart() {

        showProgressDialog("正在加载");
        OkHttpUtils.post()
                .url("https://www.shop.example/portal/goods/add_shoppingcart")
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .addParams("gid", goodsId)
                .addParams("num", "1")
                .id(2)
                .build()
                .execute(new GenericsCallback<BaseResBean>() {


                    @Override
                    public void onResponse(BaseResBean response, int id) {

                        hintProgressDialog();
                        // Only code 1 counts as success. Any other code just closes the dialog and
                        // shows no message.
                        if (response.getCode() == 1) {
                            showToast("添加成功");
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
     * Fetches the item and fills the screen. Every UI update happens inside the callback, so
     * nothing changes until a reply with code 1 arrives.
     */
    private void loadGoodsDetails() {
        OkHttpUtils.post()
                .url("https://www.shop.example/portal/goods/goods_info")
                .addParams("id", goodsId)
                .addParams("token", (String) SPUtils.get(mContext, "userId", ""))
                .id(2)
                .build()
                .execute(new GenericsCallback<GoodsDetailsBean>() {


                    @Override
                    public void onResponse(GoodsDetailsBean response, int id) {
                        hintProgressDialog();
                        // Any other code leaves every view and field unchanged.
                        if (response.getCode() == 1) {
                            GoodsDetailsBean.DataBean data = response.getData();
                            goodsName = data.getInfo().getName();
                            goodsPrice = data.getInfo().getPrice();
                            setText(R.id.tv_name, data.getInfo().getName());
                            // The price is shown as given, prefixed with the yuan sign.
                            setText(R.id.tv_price, "￥" + data.getInfo().getPrice());
                            setText(R.id.tv_nums, "销量:" + data.getInfo().getNums());
                            setText(R.id.tv_introduction, data.getInfo().getIntroduction());
                            setText(R.id.tv_brachName, data.getInfo().getBrand());
                            // The item's long description is a web page, loaded from the URL in
                            // the reply.
                            bridgeWebView.loadUrl(data.getInfo().getWeb_url());
                            bridgeWebView.getSettings().setSavePassword(false);
                            imageUrl = data.getInfo().getImage();
                            String[] image = data.getInfo().getImagearr();
                            // When imagearr is absent, the banner keeps its layout height and gets
                            // no images.
                            if (image != null) {
                                for (int i = 0; i < image.length; i++) {
                                    imageList.add(image[i]);
                                }
                                // The banner height is set equal to the display width, so it is
                                // square. For example, a width of 1080 px gives a height of 1080
                                // px.
                                int width = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
                                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
                                linearParams.height = width * 1 / 1;
                                banner.setLayoutParams(linearParams);
                                // The banner switches every 3000 ms and loads images through
                                // Glideloader. A tap opens the full-screen viewer at that index in
                                // imageList.
                                banner.setImages(imageList).setDelayTime(3000).setImageLoader(new Glideloader()).setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        ImageLookerActivity.startActivity(mContext,
                                                imageList, position);
                                    }
                                }).isAutoPlay(true).start();
                            }
                            // The cart badge shows the count when it is above zero, for example 3
                            // shows "3". At zero or below, the badge is hidden.
                            int cart = data.getInfo().getCart();
                            if (cart > 0) {
                                setViewVisiable(R.id.tv_cart, View.VISIBLE);
                                setText(R.id.tv_cart, cart + "");
                            } else {
                                setViewVisiable(R.id.tv_cart, View.GONE);
                            }
                            // Removes these three named JavaScript interface objects from the
                            // WebView after the page load has started.
                            bridgeWebView.removeJavascriptInterface("searchBoxJavaBridge_");
                            bridgeWebView.removeJavascriptInterface("accessibility");
                            bridgeWebView.removeJavascriptInterface("accessibilityTraversal");
                        }


                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("提交失败，请重试");
                        hintProgressDialog();
                    }
                });
    }

}
