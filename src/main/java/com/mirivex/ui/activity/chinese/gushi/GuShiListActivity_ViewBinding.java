/*
 * Binds GuShiListActivity's list, empty view and header image by id, failing when binding if any
 * view is absent or of another type, and nulls them on unbind.
 */
package com.mirivex.ui.activity.chinese.gushi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.R;

public class GuShiListActivity_ViewBinding implements Unbinder {
  private GuShiListActivity target;

  public GuShiListActivity_ViewBinding(GuShiListActivity target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
  }

  @Override
  public void unbind() {
    GuShiListActivity target = this.target;
    // Unbinding twice throws, since the target reference is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.emptyView = null;
    target.iv_pic = null;
  }
}
