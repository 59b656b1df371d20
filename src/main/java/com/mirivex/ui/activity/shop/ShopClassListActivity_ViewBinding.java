/*
 * Connects ShopClassListActivity's seven annotated view fields and its doFilter handler to an
 * inflated layout, and clears them again in unbind. Both filter rows, rl_filter1 and rl_filter2,
 * send clicks to doFilter, which tells them apart by view id. The binding keeps references to
 * those two rows so unbind can remove their listeners.
 */
package com.mirivex.ui.activity.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.R;

public class ShopClassListActivity_ViewBinding implements Unbinder {
  private ShopClassListActivity target;

  private View filter1View;

  private View filter2View;

  public ShopClassListActivity_ViewBinding(final ShopClassListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is absent or the view
    // has a different type, so the layout must contain all of these views.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.tvFilter1 = Utils.findRequiredViewAsType(source, R.id.tv_filter1, "field 'tvFilter1'", TextView.class);
    target.iv_filter1 = Utils.findRequiredViewAsType(source, R.id.iv_filter1, "field 'iv_filter1'", ImageView.class);
    target.tvFilter2 = Utils.findRequiredViewAsType(source, R.id.tv_filter2, "field 'tvFilter2'", TextView.class);
    target.ivFilter2 = Utils.findRequiredViewAsType(source, R.id.iv_filter2, "field 'ivFilter2'", ImageView.class);
    // divView uses plain findRequiredView because the field is typed as View and needs no cast.
    target.divView = Utils.findRequiredView(source, R.id.div, "field 'divView'");
    view = Utils.findRequiredView(source, R.id.rl_filter1, "method 'doFilter'");
    filter1View = view;
    // Debouncing ignores a rapid repeat click, so one tap opens the popup only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doFilter(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_filter2, "method 'doFilter'");
    filter2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doFilter(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShopClassListActivity target = this.target;
    // Unbinding twice throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled here, so the activity must not use these views after unbind.
    target.listview = null;
    target.emptyView = null;
    target.tvFilter1 = null;
    target.iv_filter1 = null;
    target.tvFilter2 = null;
    target.ivFilter2 = null;
    target.divView = null;

    // Removing the listeners stops the filter rows from calling doFilter on a target whose views
    // are already cleared.
    filter1View.setOnClickListener(null);
    filter1View = null;
    filter2View.setOnClickListener(null);
    filter2View = null;
  }
}
