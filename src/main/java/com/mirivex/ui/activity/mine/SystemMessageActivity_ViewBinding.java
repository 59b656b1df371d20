/*
 * Binds SystemMessageActivity's three view fields from the inflated layout by id and clears them
 * again on unbind. Each lookup goes through findRequiredViewAsType, which throws when the id is
 * missing or the view has another class. unbind may run once: it nulls target first, so a second
 * call finds it null and throws IllegalStateException.
 */
package com.mirivex.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.R;

public class SystemMessageActivity_ViewBinding implements Unbinder {
  private SystemMessageActivity target;

  public SystemMessageActivity_ViewBinding(SystemMessageActivity target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.iv_qingli = Utils.findRequiredViewAsType(source, R.id.iv_qingli, "field 'iv_qingli'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.emptyView = null;
    target.iv_qingli = null;
  }
}
