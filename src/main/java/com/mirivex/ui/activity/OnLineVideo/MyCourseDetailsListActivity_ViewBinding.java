/*
 * Connects MyCourseDetailsListActivity's annotated fields and its click handler to views in a
 * given root. The constructor looks up each required view and routes taps on tv_status to
 * setOnclick. unbind clears all of it and can run only once.
 */
package com.mirivex.ui.activity.OnLineVideo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.R;

public class MyCourseDetailsListActivity_ViewBinding implements Unbinder {
  private MyCourseDetailsListActivity target;

  private View tvStatusView;

  /**
   * Each lookup fails if the id is missing or has the wrong view type; the text names the field or
   * method that needed it.
   */
  public MyCourseDetailsListActivity_ViewBinding(final MyCourseDetailsListActivity target,
      View source) {
    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LRecyclerView.class);
    target.tv_mid = Utils.findRequiredViewAsType(source, R.id.tv_mid, "field 'tv_mid'", TextView.class);
    target.tv_zb_num = Utils.findRequiredViewAsType(source, R.id.tv_zb_num, "field 'tv_zb_num'", TextView.class);
    target.tv_lb_num = Utils.findRequiredViewAsType(source, R.id.tv_lb_num, "field 'tv_lb_num'", TextView.class);
    // The listener is debounced, so rapid repeat taps do not call setOnclick again. The view is
    // kept so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_status, "method 'setOnclick'");
    tvStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target was already set to null. Clearing
   * the fields and the listener drops every reference to the activity's views.
   */
  @Override
  public void unbind() {
    MyCourseDetailsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.tv_mid = null;
    target.tv_zb_num = null;
    target.tv_lb_num = null;

    tvStatusView.setOnClickListener(null);
    tvStatusView = null;
  }
}
