/*
 * Binds MoXieCheckDetailsActivity1's grid by id with Butter Knife and clears it again on unbind,
 * which may run only once.
 */
package com.mirivex.ui.activity.words;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.R;

public class MoXieCheckDetailsActivity1_ViewBinding implements Unbinder {
  private MoXieCheckDetailsActivity1 target;

  public MoXieCheckDetailsActivity1_ViewBinding(MoXieCheckDetailsActivity1 target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoXieCheckDetailsActivity1 target = this.target;
    // A second unbind throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
  }
}
