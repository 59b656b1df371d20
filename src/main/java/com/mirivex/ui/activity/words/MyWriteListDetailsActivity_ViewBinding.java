/*
 * Assigns MyWriteListDetailsActivity's banner, avatar image and status layout from a root view,
 * and sets all three to null on unbind.
 */
package com.mirivex.ui.activity.words;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.R;
import com.youth.banner.Banner;

public class MyWriteListDetailsActivity_ViewBinding implements Unbinder {
  private MyWriteListDetailsActivity target;

  public MyWriteListDetailsActivity_ViewBinding(MyWriteListDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has the wrong type, so the details layout must
    // define banner, iv_head and ll_status.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.ll_status = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'll_status'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWriteListDetailsActivity target = this.target;
    // A repeat unbind throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.iv_head = null;
    target.ll_status = null;
  }
}
