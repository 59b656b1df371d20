/*
 * Fills the three view fields of MathReadingListActivity by looking up their ids in the given root
 * view and clears them again on unbind. Each lookup must find a view of the stated type, or Butter
 * Knife throws instead of leaving the field null.
 */
package com.mirivex.ui.activity.math;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.R;

public class MathReadingListActivity_ViewBinding implements Unbinder {
  private MathReadingListActivity target;

  public MathReadingListActivity_ViewBinding(MathReadingListActivity target, View source) {
    this.target = target;

    // The field name in quotes is only used in the error message when the view is missing or of
    // another type.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.iv_lession = Utils.findRequiredViewAsType(source, R.id.iv_lession, "field 'iv_lession'", ImageView.class);
  }

  @Override
  public void unbind() {
    MathReadingListActivity target = this.target;
    // A second unbind is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.emptyView = null;
    target.iv_lession = null;
  }
}
