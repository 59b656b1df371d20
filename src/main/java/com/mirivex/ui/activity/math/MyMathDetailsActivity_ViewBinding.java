/*
 * Fills the videoView field of MyMathDetailsActivity from the given root view and clears it on
 * unbind. A missing or wrongly typed view throws during binding, and a second unbind throws as
 * well.
 */
package com.mirivex.ui.activity.math;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.R;
import com.mirivex.weight.CustomVideoView;

public class MyMathDetailsActivity_ViewBinding implements Unbinder {
  private MyMathDetailsActivity target;

  public MyMathDetailsActivity_ViewBinding(MyMathDetailsActivity target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", CustomVideoView.class);
  }

  @Override
  public void unbind() {
    MyMathDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
  }
}
