package com.mirivex.ui.activity.OnLineVideo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.mirivex.R;
import com.mirivex.weight.MyGridView;

/**
 * Binds the activity's views and routes both click targets to setOnclick; unbind releases them.
 */
public class OnlineVideoDetailsActivtiy_ViewBinding implements Unbinder {
  private OnlineVideoDetailsActivtiy target;

  /**
   * Kept so unbind can detach the listener that holds the activity.
   */
  private View goIntoView;

  private View assistantView;

  public OnlineVideoDetailsActivtiy_ViewBinding(final OnlineVideoDetailsActivtiy target,
      View source) {
    this.target = target;

    View view;
    target.iv_head1 = c_2.c(source, R.id.iv_head1, "field 'iv_head1'", ImageView.class);
    target.iv_head2 = c_2.c(source, R.id.iv_head2, "field 'iv_head2'", ImageView.class);
    target.gridView = c_2.c(source, R.id.gridView, "field 'gridView'", MyGridView.class);
    target.tv_mid = c_2.c(source, R.id.tv_mid, "field 'tv_mid'", TextView.class);
    target.iv_left = c_2.c(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.iv_level = c_2.c(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
    // c_2.b is given the method name as a description string for the lookup of this view.
    view = c_2.b(source, R.id.tv_gointo, "method 'setOnclick'");
    goIntoView = view;
    // Both views share one handler, which switches on the view id.
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.setOnclick(p0);
      }
    });
    view = c_2.b(source, R.id.ll_zhujiao, "method 'setOnclick'");
    assistantView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.setOnclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OnlineVideoDetailsActivtiy target = this.target;
    // A second unbind throws instead of silently passing, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head1 = null;
    target.iv_head2 = null;
    target.gridView = null;
    target.tv_mid = null;
    target.iv_left = null;
    target.iv_level = null;

    // Listeners are removed before the references are dropped so the views no longer hold the
    // activity.
    goIntoView.setOnClickListener(null);
    goIntoView = null;
    assistantView.setOnClickListener(null);
    assistantView = null;
  }
}
