/*
 * Wires the activity's annotated fields and click handler to its layout. The constructor looks up
 * each required view in source, stores it on the target, and attaches debounced listeners to
 * tv_gointo and ll_zhujiao that both call setOnclick. unbind reverses this once: it nulls the
 * fields, detaches both listeners, and throws if called again.
 */
package com.mirivex.ui.activity.OnLineVideo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.R;
import com.mirivex.weight.MyGridView;

public class OnlineVideoDetailsActivtiy_ViewBinding implements Unbinder {
  private OnlineVideoDetailsActivtiy target;

  /**
   * Kept only so unbind can detach the listener; the activity has no field for this view.
   */
  private View goIntoView;

  private View assistantView;

  public OnlineVideoDetailsActivtiy_ViewBinding(final OnlineVideoDetailsActivtiy target,
      View source) {
    this.target = target;

    View view;
    target.iv_head1 = Utils.findRequiredViewAsType(source, R.id.iv_head1, "field 'iv_head1'", ImageView.class);
    target.iv_head2 = Utils.findRequiredViewAsType(source, R.id.iv_head2, "field 'iv_head2'", ImageView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
    target.tv_mid = Utils.findRequiredViewAsType(source, R.id.tv_mid, "field 'tv_mid'", TextView.class);
    target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.iv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
    // Utils.findRequiredView is given the method name as a description string for the lookup of this view.
    view = Utils.findRequiredView(source, R.id.tv_gointo, "method 'setOnclick'");
    goIntoView = view;
    // The debouncing listener from the binding library suppresses clicks that arrive in quick
    // succession, so a double tap does not run setOnclick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zhujiao, "method 'setOnclick'");
    assistantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OnlineVideoDetailsActivtiy target = this.target;
    // Because target is cleared before anything else, a second unbind fails here instead of
    // reaching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head1 = null;
    target.iv_head2 = null;
    target.gridView = null;
    target.tv_mid = null;
    target.iv_left = null;
    target.iv_level = null;

    goIntoView.setOnClickListener(null);
    goIntoView = null;
    assistantView.setOnClickListener(null);
    assistantView = null;
  }
}
