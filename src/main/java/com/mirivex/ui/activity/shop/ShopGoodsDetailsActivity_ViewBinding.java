package com.mirivex.ui.activity.shop;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.mirivex.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.youth.banner.Banner;

public class ShopGoodsDetailsActivity_ViewBinding implements Unbinder {
  private ShopGoodsDetailsActivity target;

  private View viewCart;

  private View viewAddCart;

  private View viewOnceBuy;

  private View viewBackShopHome;

  public ShopGoodsDetailsActivity_ViewBinding(final ShopGoodsDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.bridgeWebView = c_2.c(source, R.id.webview, "field 'bridgeWebView'", BridgeWebView.class);
    target.prog = c_2.c(source, R.id.prog, "field 'prog'", ProgressBar.class);
    target.banner = c_2.c(source, R.id.banner, "field 'banner'", Banner.class);
    view = c_2.b(source, R.id.ll_cart, "method 'setOnclick'");
    viewCart = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.setOnclick(v);
      }
    });
    view = c_2.b(source, R.id.tv_addCart, "method 'setOnclick'");
    viewAddCart = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.setOnclick(v);
      }
    });
    view = c_2.b(source, R.id.tv_onceBuy, "method 'setOnclick'");
    viewOnceBuy = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.setOnclick(v);
      }
    });
    view = c_2.b(source, R.id.ll_backshopHome, "method 'setOnclick'");
    viewBackShopHome = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.setOnclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShopGoodsDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bridgeWebView = null;
    target.prog = null;
    target.banner = null;

    viewCart.setOnClickListener(null);
    viewCart = null;
    viewAddCart.setOnClickListener(null);
    viewAddCart = null;
    viewOnceBuy.setOnClickListener(null);
    viewOnceBuy = null;
    viewBackShopHome.setOnClickListener(null);
    viewBackShopHome = null;
  }
}
