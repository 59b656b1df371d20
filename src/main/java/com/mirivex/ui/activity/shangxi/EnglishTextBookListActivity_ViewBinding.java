/*
 * Binds EnglishTextBookListActivity's chapter grid, back button and cover image to their views in
 * the layout, and clears them again. Each lookup by id under the source view casts to the field's
 * type and fails if the view is missing. unbind nulls the three fields and throws if called a
 * second time.
 */
package com.mirivex.ui.activity.shangxi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.R;
import com.mirivex.weight.MyGridView;

public class EnglishTextBookListActivity_ViewBinding implements Unbinder {
  private EnglishTextBookListActivity target;

  public EnglishTextBookListActivity_ViewBinding(EnglishTextBookListActivity target, View source) {
    this.target = target;

    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", MyGridView.class);
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.iv_lession = Utils.findRequiredViewAsType(source, R.id.iv_lession, "field 'iv_lession'", ImageView.class);
  }

  @Override
  public void unbind() {
    EnglishTextBookListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grid = null;
    target.ll_left = null;
    target.iv_lession = null;
  }
}
