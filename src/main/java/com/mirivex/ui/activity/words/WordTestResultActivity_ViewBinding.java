/*
 * Binds WordTestResultActivity to its layout. The constructor looks up the grid view into the
 * activity field and puts debounced click listeners on the back, add and return views, all of
 * which forward to setOnclick. It keeps those three views so unbind can detach their listeners,
 * clear the grid field, and fail if it is called a second time.
 */
package com.mirivex.ui.activity.words;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.R;
import com.mirivex.weight.MyGridView;

public class WordTestResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already cleared.
   */
  private WordTestResultActivity target;

  private View llLeftView;

  private View addShengciView;

  private View returnView;

  @UiThread
  public WordTestResultActivity_ViewBinding(final WordTestResultActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id or the view is not a MyGridView.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.ll_left, "method 'setOnclick'");
    llLeftView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addshengci, "method 'setOnclick'");
    addShengciView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_return, "method 'setOnclick'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WordTestResultActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridview = null;

    // Removing the listeners drops the views' references to the activity.
    llLeftView.setOnClickListener(null);
    llLeftView = null;
    addShengciView.setOnClickListener(null);
    addShengciView = null;
    returnView.setOnClickListener(null);
    returnView = null;
  }
}
