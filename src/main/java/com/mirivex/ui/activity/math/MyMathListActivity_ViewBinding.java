/*
 * Fills the grid and iv_lession fields of MyMathListActivity by looking up their ids in the given
 * root view and clears both on unbind. Each lookup must find a view of the stated type, otherwise
 * binding throws, and calling unbind a second time throws an IllegalStateException.
 */
package com.mirivex.ui.activity.math;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.R;

public class MyMathListActivity_ViewBinding implements Unbinder {
  private MyMathListActivity target;

  public MyMathListActivity_ViewBinding(MyMathListActivity target, View source) {
    this.target = target;

    // The quoted field name only appears in the error raised when the view is missing.
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", GridView.class);
    target.iv_lession = Utils.findRequiredViewAsType(source, R.id.iv_lession, "field 'iv_lession'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyMathListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grid = null;
    target.iv_lession = null;
  }
}
