/*
 * Assigns MyWriteListActivity's list view from a root view and sets it to null on unbind.
 */
package com.mirivex.ui.activity.words;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.R;

public class MyWriteListActivity_ViewBinding implements Unbinder {
  private MyWriteListActivity target;

  public MyWriteListActivity_ViewBinding(MyWriteListActivity target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWriteListActivity target = this.target;
    // target is cleared before the field, so unbind works once and any repeat call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
