/*
 * Binds ConfirmOrderActivity's views: the grid is stored in its gridview field, and the
 * add-address, submit and address views get debounced click listeners that all call setOnclick,
 * which must tell them apart by view id. The clicked views are kept so that unbind can detach
 * their listeners, and unbind throws if it is called a second time.
 */
package com.mirivex.ui.activity.shop;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.R;
import com.mirivex.weight.MyGridView;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  private ConfirmOrderActivity target;

  private View viewAddAddress;

  private View viewSubmit;

  private View viewAddress;

  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no MyGridView with this id.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.ll_addAddress, "method 'setOnclick'");
    viewAddAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'setOnclick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'setOnclick'");
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmOrderActivity target = this.target;
    // A second unbind throws instead of failing on the already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridview = null;

    // Detaching the listeners drops their references to the activity.
    viewAddAddress.setOnClickListener(null);
    viewAddAddress = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
  }
}
