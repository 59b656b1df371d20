/*
 * Connects CalendarDakaActivity to its layout. The constructor stores the grid in the activity's
 * grid_daka field and gives four text views click listeners that all forward to the activity's
 * setOnclick, which switches on the view id. The four views are kept in fields so that unbind can
 * detach each listener and null each reference. After unbind, target is null and a second call
 * throws.
 */
package com.mirivex.ui.activity.daka;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.R;
import com.mirivex.weight.MyGridView;

public class CalendarDakaActivity_ViewBinding implements Unbinder {
  private CalendarDakaActivity target;

  private View viewRegular;

  private View viewDaka;

  private View viewReward;

  private View viewOnceBuy;

  public CalendarDakaActivity_ViewBinding(final CalendarDakaActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, naming the field or method in its
    // message.
    target.grid_daka = Utils.findRequiredViewAsType(source, R.id.grid_daka, "field 'grid_daka'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.tv_regular, "method 'setOnclick'");
    viewRegular = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // produces one setOnclick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_daka, "method 'setOnclick'");
    viewDaka = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reward, "method 'setOnclick'");
    viewReward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_onceBuy, "method 'setOnclick'");
    viewOnceBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local first lets the fields be cleared after the reference is nulled.
    CalendarDakaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grid_daka = null;

    viewRegular.setOnClickListener(null);
    viewRegular = null;
    viewDaka.setOnClickListener(null);
    viewDaka = null;
    viewReward.setOnClickListener(null);
    viewReward = null;
    viewOnceBuy.setOnClickListener(null);
    viewOnceBuy = null;
  }
}
