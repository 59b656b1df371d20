/*
 * Connects GradeSelectActivity's views for ButterKnife. The constructor assigns the grid field and
 * routes clicks on the finish view to setOnclick. unbind clears both, so the activity no longer
 * holds them.
 */
package com.mirivex.ui.activity.select;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.R;

public class GradeSelectActivity_ViewBinding implements Unbinder {
  private GradeSelectActivity target;

  private View finishView;

  public GradeSelectActivity_ViewBinding(final GradeSelectActivity target, View source) {
    this.target = target;

    View view;
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview1, "field 'gridview'", GridView.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'setOnclick'");
    finishView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap triggers
    // setOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GradeSelectActivity target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridview = null;

    finishView.setOnClickListener(null);
    finishView = null;
  }
}
