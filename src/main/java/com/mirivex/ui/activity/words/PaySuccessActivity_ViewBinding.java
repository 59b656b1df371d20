/*
 * Connects PaySuccessActivity's tv_tohome button to setOnclick, and detaches it again on unbind.
 */
package com.mirivex.ui.activity.words;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  private PaySuccessActivity target;

  private View tohomeView;

  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_tohome, "method 'setOnclick'");
    tohomeView = view;
    // The clicked view is handed to setOnclick, which matches it by id.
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
    PaySuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The listener is cleared before the view reference; because target is already null, a second
    // unbind throws.
    tohomeView.setOnClickListener(null);
    tohomeView = null;
  }
}
