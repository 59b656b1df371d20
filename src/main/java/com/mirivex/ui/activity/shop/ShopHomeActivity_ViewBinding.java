/*
 * Connects a ShopHomeActivity to the views inside a source view and sends clicks on seven of them
 * to the activity's setOnclick. The constructor first finds eleven required views by id, casts
 * each to Banner, MyGridView or ImageView, and stores it in a field of the target. It then
 * attaches a debouncing listener to each clickable view and keeps that view in a private field.
 * unbind reverses all of this using those fields. Calling it a second time throws, because the
 * first call sets target to null.
 */
package com.mirivex.ui.activity.shop;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.R;
import com.mirivex.weight.MyGridView;
import com.youth.banner.Banner;

public class ShopHomeActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can clear the activity's fields; becoming null after unbind is how a
   * repeated unbind is detected.
   */
  private ShopHomeActivity target;

  /**
   * Each of these view fields holds a clickable view only so unbind can later detach its listener;
   * none is read anywhere else.
   */
  private View moreJifenView;

  private View buyMemberView;

  private View englishMoreView;

  private View vipMoreView;

  private View moreChineseView;

  private View moreMathView;

  private View imgRightView;

  public ShopHomeActivity_ViewBinding(final ShopHomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted text only names the field in that error.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.jifengrid = Utils.findRequiredViewAsType(source, R.id.jifengrid, "field 'jifengrid'", MyGridView.class);
    target.Vipgrid = Utils.findRequiredViewAsType(source, R.id.Vipgrid, "field 'Vipgrid'", MyGridView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.iv_chinese = Utils.findRequiredViewAsType(source, R.id.iv_chinese, "field 'iv_chinese'", ImageView.class);
    target.iv_math = Utils.findRequiredViewAsType(source, R.id.iv_math, "field 'iv_math'", ImageView.class);
    target.iv_english = Utils.findRequiredViewAsType(source, R.id.iv_english, "field 'iv_english'", ImageView.class);
    target.Chinesegrid = Utils.findRequiredViewAsType(source, R.id.Chinesegrid, "field 'Chinesegrid'", MyGridView.class);
    target.Mathgrid = Utils.findRequiredViewAsType(source, R.id.Mathgrid, "field 'Mathgrid'", MyGridView.class);
    target.Englishgrid = Utils.findRequiredViewAsType(source, R.id.Englishgrid, "field 'Englishgrid'", MyGridView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    // The clickable views need no activity field, so they are found with findRequiredView and are
    // never cast to a type.
    view = Utils.findRequiredView(source, R.id.ll_moreJifen, "method 'setOnclick'");
    this.moreJifenView = view;
    // The debouncing listener ignores a second tap that arrives before the first is handled, so a
    // fast double tap calls setOnclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every view shares one handler, which has to branch on v.getId().
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_buyMember, "method 'setOnclick'");
    this.buyMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more_chinese, "method 'setOnclick'");
    this.moreChineseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more_math, "method 'setOnclick'");
    this.moreMathView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_english_more, "method 'setOnclick'");
    this.englishMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vip_more, "method 'setOnclick'");
    this.vipMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    // img_right is wired like the others, so setOnclick must also handle this id, or its clicks do
    // nothing.
    view = Utils.findRequiredView(source, R.id.img_right, "method 'setOnclick'");
    this.imgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShopHomeActivity target = this.target;
    // Guard against a second unbind, which would otherwise call setOnClickListener on view fields
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so an exception in the steps below still leaves the binding marked as used.
    this.target = null;

    target.banner = null;
    target.jifengrid = null;
    target.Vipgrid = null;
    target.iv_vip = null;
    target.iv_chinese = null;
    target.iv_math = null;
    target.iv_english = null;
    target.Chinesegrid = null;
    target.Mathgrid = null;
    target.Englishgrid = null;
    target.iv_head = null;

    // Removing each listener drops the anonymous class that captured target, so the views no
    // longer keep the activity reachable.
    this.moreJifenView.setOnClickListener(null);
    this.moreJifenView = null;
    this.buyMemberView.setOnClickListener(null);
    this.buyMemberView = null;
    this.moreChineseView.setOnClickListener(null);
    this.moreChineseView = null;
    this.moreMathView.setOnClickListener(null);
    this.moreMathView = null;
    this.englishMoreView.setOnClickListener(null);
    this.englishMoreView = null;
    this.vipMoreView.setOnClickListener(null);
    this.vipMoreView = null;
    this.imgRightView.setOnClickListener(null);
    this.imgRightView = null;
  }
}
