/*
 * Binds GuShiResultActivity's list and empty view to their ids, throwing when binding if either is
 * missing, and clears both on unbind.
 */
package com.mirivex.ui.activity.chinese.gushi;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.R;

public class GuShiResultActivity_ViewBinding implements Unbinder {
  private GuShiResultActivity target;

  public GuShiResultActivity_ViewBinding(GuShiResultActivity target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GuShiResultActivity target = this.target;
    // The target is nulled first, so a second call to unbind throws instead of passing without
    // effect.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.emptyView = null;
  }
}
