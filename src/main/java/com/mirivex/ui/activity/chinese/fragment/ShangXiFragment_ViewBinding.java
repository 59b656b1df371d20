/*
 * Binds ShangXiFragment's sl_show and releases it: the constructor looks it up in source by id as
 * a ScrollView, and unbind nulls it again.
 */
package com.mirivex.ui.activity.chinese.fragment;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.R;

public class ShangXiFragment_ViewBinding implements Unbinder {
  private ShangXiFragment target;

  public ShangXiFragment_ViewBinding(ShangXiFragment target, View source) {
    this.target = target;

    target.sl_show = Utils.findRequiredViewAsType(source, R.id.sl_show, "field 'sl_show'", ScrollView.class);
  }

  @Override
  public void unbind() {
    ShangXiFragment target = this.target;
    // After the first unbind, target is null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sl_show = null;
  }
}
