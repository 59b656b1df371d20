/*
 * Binds four view fields of MouthaAnswerActivity from the given root view when constructed, and
 * findRequiredViewAsType fails if an id is missing or has the wrong type. unbind nulls those
 * fields and drops the target, so calling it a second time throws.
 */
package com.mirivex.ui.activity.Listening;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.R;
import com.mirivex.weight.MyGridView;

public class MouthaAnswerActivity_ViewBinding implements Unbinder {
  private MouthaAnswerActivity target;

  public MouthaAnswerActivity_ViewBinding(MouthaAnswerActivity target, View source) {
    this.target = target;

    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", MyGridView.class);
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.cb_hide = Utils.findRequiredViewAsType(source, R.id.cb_hide, "field 'cb_hide'", CheckBox.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
  }

  @Override
  public void unbind() {
    MouthaAnswerActivity target = this.target;
    // The target is cleared before the fields, so any later unbind call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grid = null;
    target.ll_left = null;
    target.cb_hide = null;
    target.tv_submit = null;
  }
}
