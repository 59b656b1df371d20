/*
 * Binds AnswerActivity's grid, ll_left and cb_hide from the given root view and sends clicks on
 * tv_preview and tv_next to the activity's setOnclick. It keeps both clickable views so unbind can
 * detach their listeners and then clear the activity's fields.
 */
package com.mirivex.ui.activity.Listening;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.R;
import com.mirivex.weight.MyGridView;

public class AnswerActivity_ViewBinding implements Unbinder {
  private AnswerActivity target;

  /**
   * Kept only so unbind can remove the click listener installed on this view.
   */
  private View viewTvPreview;

  private View viewTvNext;

  public AnswerActivity_ViewBinding(final AnswerActivity target, View source) {
    this.target = target;

    View view;
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", MyGridView.class);
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.cb_hide = Utils.findRequiredViewAsType(source, R.id.cb_hide, "field 'cb_hide'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_preview, "method 'setOnclick'");
    viewTvPreview = view;
    // Butter Knife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled. Both buttons call the same setOnclick, which receives the clicked view as
    // its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.setOnclick(source);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'setOnclick'");
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.setOnclick(source);
      }
    });
  }

  @Override
  public void unbind() {
    AnswerActivity target = this.target;
    // A second unbind fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.grid = null;
    target.ll_left = null;
    target.cb_hide = null;

    viewTvPreview.setOnClickListener(null);
    viewTvPreview = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
