/*
 * Sends clicks on PayFailedActivity's two buttons to its setOnclick, and keeps each view so unbind
 * can detach the listeners.
 */
package com.mirivex.ui.activity.words;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.R;

public class PayFailedActivity_ViewBinding implements Unbinder {
  private PayFailedActivity target;

  /**
   * Kept only so that unbind can remove this button's listener.
   */
  private View tohomeView;

  private View finishView;

  public PayFailedActivity_ViewBinding(final PayFailedActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_tohome, "method 'setOnclick'");
    tohomeView = view;
    // The clicked view is passed through unchanged, so setOnclick's switch on the view id chooses
    // the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setOnclick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'setOnclick'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setOnclick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayFailedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are removed before the references are dropped, so the buttons stop holding a
    // listener that refers to the activity.
    tohomeView.setOnClickListener(null);
    tohomeView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
