/*
 * Links ChineseReadingListActivity's grid, left button and course image to views found by id under
 * the given root, failing at once if one is missing or has the wrong type. unbind sets the fields
 * back to null.
 */
package com.mirivex.ui.activity.chinese.read;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.R;
import com.mirivex.weight.MyGridView;

public class ChineseReadingListActivity_ViewBinding implements Unbinder {
  private ChineseReadingListActivity target;

  public ChineseReadingListActivity_ViewBinding(ChineseReadingListActivity target, View source) {
    this.target = target;

    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", MyGridView.class);
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.iv_lession = Utils.findRequiredViewAsType(source, R.id.iv_lession, "field 'iv_lession'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChineseReadingListActivity target = this.target;
    // Unbinding works once: the target is cleared first, so a second call throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grid = null;
    target.ll_left = null;
    target.iv_lession = null;
  }
}
