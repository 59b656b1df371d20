/*
 * Wires ClozeTestActivity to its layout. The constructor looks up the list, the empty view and two
 * text views in the given root view and stores them in the activity's fields. It also routes taps
 * on the next and preview views to the activity's setOnclick. unbind undoes all of this; it can
 * run only once, after the constructor.
 */
package com.mirivex.ui.activity.homework;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.R;

public class ClozeTestActivity_ViewBinding implements Unbinder {
  private ClozeTestActivity target;

  /**
   * Kept so that unbind can detach the click listener from the next view; the preview field does
   * the same for its view.
   */
  private View viewTvNext;

  private View viewTvPreview;

  @UiThread
  public ClozeTestActivity_ViewBinding(final ClozeTestActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field if the id is missing or the
    // view has another type, so a layout mismatch fails at bind time.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'setOnclick'");
    viewTvNext = view;
    // DebouncingOnClickListener ignores rapid repeat taps before forwarding a tap to setOnclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setOnclick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_preview, "method 'setOnclick'");
    viewTvPreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setOnclick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClozeTestActivity target = this.target;
    // Nulling target first means a second call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.emptyView = null;
    target.tv_right = null;
    target.tv_content = null;

    // Removing the listeners drops their reference to the activity, so the views can no longer
    // call into it.
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewTvPreview.setOnClickListener(null);
    viewTvPreview = null;
  }
}
