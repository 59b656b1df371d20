/*
 * Binds BottomMeanActivity's three bottom-tab layouts to its fields and routes their clicks to
 * setOnclick. Each view is found once, cast into its field and also kept in a private field, so
 * unbind can remove the click listener it set. unbind clears the activity's fields and then the
 * listeners, and a second call throws instead of repeating this.
 */
package com.mirivex.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.R;

public class BottomMeanActivity_ViewBinding implements Unbinder {
  private BottomMeanActivity target;

  private View homeView;

  private View videoView;

  private View mineView;

  public BottomMeanActivity_ViewBinding(BottomMeanActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and then cast separately, so the same instance is stored in the
    // field and also receives the click listener.
    view = Utils.findRequiredView(source, R.id.ll_home, "field 'll_home' and method 'setOnclick'");
    target.ll_home = Utils.castView(view, R.id.ll_home, "field 'll_home'", LinearLayout.class);
    homeView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap does not call setOnclick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on unchanged, because setOnclick chooses the tab by switching
        // on its id.
        target.setOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_video, "field 'll_video' and method 'setOnclick'");
    target.ll_video = Utils.castView(view, R.id.ll_video, "field 'll_video'", LinearLayout.class);
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine, "field 'll_mine' and method 'setOnclick'");
    target.ll_mine = Utils.castView(view, R.id.ll_mine, "field 'll_mine'", LinearLayout.class);
    mineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setOnclick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomMeanActivity target = this.target;
    // After the first unbind target is null, so any further call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_home = null;
    target.ll_video = null;
    target.ll_mine = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity through target.
    homeView.setOnClickListener(null);
    homeView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    mineView.setOnClickListener(null);
    mineView = null;
  }
}
