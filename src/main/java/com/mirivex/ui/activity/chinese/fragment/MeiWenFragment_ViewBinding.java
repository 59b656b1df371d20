/*
 * Binds the fragment's listview and emptyView fields to views found by id in the given root view.
 * unbind clears those fields and the stored target, so a second unbind throws.
 */
package com.mirivex.ui.activity.chinese.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.R;

public class MeiWenFragment_ViewBinding implements Unbinder {
  private MeiWenFragment target;

  public MeiWenFragment_ViewBinding(MeiWenFragment target, View source) {
    this.target = target;

    // Lookup fails if no view with this id exists or it has another type.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeiWenFragment target = this.target;
    // Clearing target first makes a repeated unbind fail instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.emptyView = null;
  }
}
