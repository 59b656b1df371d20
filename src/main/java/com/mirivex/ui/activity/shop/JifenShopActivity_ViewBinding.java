/*
 * Looks up the four views of JifenShopActivity in the inflated source by resource id and stores
 * them in its fields. findRequiredViewAsType reports the quoted field name if a view is missing or
 * has the wrong type.
 */
package com.mirivex.ui.activity.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.R;

public class JifenShopActivity_ViewBinding implements Unbinder {
  private JifenShopActivity target;

  public JifenShopActivity_ViewBinding(JifenShopActivity target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.ll_buy = Utils.findRequiredViewAsType(source, R.id.ll_buy, "field 'll_buy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JifenShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.emptyView = null;
    target.iv_head = null;
    target.ll_buy = null;
  }
}
