/*
 * Attaches Code2DActivity's five view fields to views found by id under a source view, and
 * detaches them again in unbind. The constructor fills every field at once, and unbind clears the
 * fields together with its own reference to the activity, so each binding can be released only
 * once.
 */
package com.mirivex.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.R;

public class Code2DActivity_ViewBinding implements Unbinder {
  private Code2DActivity target;

  public Code2DActivity_ViewBinding(Code2DActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted field name is used in that error message.
    target.flMyContainer = Utils.findRequiredViewAsType(source, R.id.fl_my_container, "field 'flMyContainer'", FrameLayout.class);
    target.activitySecond = Utils.findRequiredViewAsType(source, R.id.activity_second, "field 'activitySecond'", FrameLayout.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Code2DActivity target = this.target;
    // A second unbind call fails here, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to the views once the bindings
    // are released.
    target.flMyContainer = null;
    target.activitySecond = null;
    target.llLeft = null;
    target.tvRight = null;
    target.llRight = null;
  }
}
