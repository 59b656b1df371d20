/*
 * Binds CartListActivity's views once its layout exists: the list, the empty view and the
 * select-all row are looked up and stored in the activity's fields. The select-all row, header
 * right button, checkout and bulk-delete views get debounced click listeners, which ignore rapid
 * repeat clicks and call checkAll or setOnclick. Each clicked view is kept in a field so that
 * unbind can remove its listener; unbind also nulls the activity fields and may run only once.
 */
package com.mirivex.ui.activity.shop;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.R;

public class CartListActivity_ViewBinding implements Unbinder {
  private CartListActivity target;

  private View viewCheckAll;

  private View viewRight;

  private View viewAccount;

  private View viewDeleteAll;

  public CartListActivity_ViewBinding(final CartListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or of another type, so the layout must
    // contain every id bound here.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    // One lookup serves both the field and the checkAll listener.
    view = Utils.findRequiredView(source, R.id.ll_checkAll, "field 'llCheckAll' and method 'checkAll'");
    target.llCheckAll = Utils.castView(view, R.id.ll_checkAll, "field 'llCheckAll'", LinearLayout.class);
    viewCheckAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkAll(v);
      }
    });
    // These three views share setOnclick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'setOnclick'");
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account, "method 'setOnclick'");
    viewAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_deleteAll, "method 'setOnclick'");
    viewDeleteAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CartListActivity target = this.target;
    // A second unbind throws instead of failing on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.emptyView = null;
    target.llCheckAll = null;

    // Removing the listeners means the views no longer hold the activity through them.
    viewCheckAll.setOnClickListener(null);
    viewCheckAll = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewAccount.setOnClickListener(null);
    viewAccount = null;
    viewDeleteAll.setOnClickListener(null);
    viewDeleteAll = null;
  }
}
