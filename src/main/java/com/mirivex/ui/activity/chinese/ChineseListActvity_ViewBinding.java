/*
 * Binds the activity's grid view from the inflated layout and clears it on unbind; unbind may run
 * only once, and a second call throws IllegalStateException.
 */
package com.mirivex.ui.activity.chinese;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.R;

public class ChineseListActvity_ViewBinding implements Unbinder {
  private ChineseListActvity target;

  public ChineseListActvity_ViewBinding(ChineseListActvity target, View source) {
    this.target = target;

    // Fails at once if the layout has no such view or it is not a GridView.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
  }

  @Override
  public void unbind() {
    ChineseListActvity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
  }
}
