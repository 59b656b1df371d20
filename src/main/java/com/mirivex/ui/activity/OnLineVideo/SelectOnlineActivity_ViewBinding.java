/*
 * Butter Knife binding for SelectOnlineActivity: the constructor finds the required listview by id
 * and assigns it to the target's field, and unbind clears that field again.
 */
package com.mirivex.ui.activity.OnLineVideo;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.R;

public class SelectOnlineActivity_ViewBinding implements Unbinder {
  private SelectOnlineActivity target;

  public SelectOnlineActivity_ViewBinding(SelectOnlineActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name when the id is missing or has
    // another type.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectOnlineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes a second unbind call fail with the exception above.
    this.target = null;

    target.listview = null;
  }
}
