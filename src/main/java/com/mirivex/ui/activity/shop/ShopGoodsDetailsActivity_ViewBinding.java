/*
 * ButterKnife view binding for ShopGoodsDetailsActivity. The constructor looks up the three
 * annotated view fields in the source view and puts debouncing click listeners on four views, each
 * of which calls the activity's setOnclick. unbind reverses this: it nulls the fields and
 * listeners and marks the binding as used up.
 */
package com.mirivex.ui.activity.shop;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.youth.banner.Banner;

public class ShopGoodsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ShopGoodsDetailsActivity target;

  /**
   * Each clickable view is kept, like the three below, so that unbind can remove its listener.
   */
  private View viewCart;

  private View viewAddCart;

  private View viewOnceBuy;

  private View viewBackShopHome;

  public ShopGoodsDetailsActivity_ViewBinding(final ShopGoodsDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception when the id is missing from the layout or the
    // view has a different type. The label string names the field in that message.
    target.bridgeWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'bridgeWebView'", BridgeWebView.class);
    target.prog = Utils.findRequiredViewAsType(source, R.id.prog, "field 'prog'", ProgressBar.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.ll_cart, "method 'setOnclick'");
    viewCart = view;
    // A DebouncingOnClickListener drops further clicks that come right after one it has accepted,
    // so a double tap does not, for example, add the item to the cart twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addCart, "method 'setOnclick'");
    viewAddCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_onceBuy, "method 'setOnclick'");
    viewOnceBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_backshopHome, "method 'setOnclick'");
    viewBackShopHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShopGoodsDetailsActivity target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bridgeWebView = null;
    target.prog = null;
    target.banner = null;

    // Removing each listener stops the views from keeping a reference to the activity through the
    // anonymous listener classes.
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
