/*
 * Links MeiWenShangxiActivity's tab layout, pager and left button to views found by id under the
 * given root, failing at once if one is missing or has the wrong type. unbind sets the fields back
 * to null.
 */
package com.mirivex.ui.activity.chinese.meiwen;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.R;
import com.google.android.material.tabs.TabLayout;

public class MeiWenShangxiActivity_ViewBinding implements Unbinder {
  private MeiWenShangxiActivity target;

  public MeiWenShangxiActivity_ViewBinding(MeiWenShangxiActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeiWenShangxiActivity target = this.target;
    // Unbinding works once: the target is cleared first, so a repeated call throws rather than
    // touching a stale activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.llLeft = null;
  }
}
