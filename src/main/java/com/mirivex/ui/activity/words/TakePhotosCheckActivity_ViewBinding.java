/*
 * Connects TakePhotosCheckActivity's views: iv_take becomes both a field and a click source, and
 * tv_mywords_list is only a click source. Both send clicks to setOnclick, and unbind reverses
 * every step.
 */
package com.mirivex.ui.activity.words;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.R;

public class TakePhotosCheckActivity_ViewBinding implements Unbinder {
  private TakePhotosCheckActivity target;

  private View takeView;

  private View myWordsListView;

  public TakePhotosCheckActivity_ViewBinding(final TakePhotosCheckActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener, and castView throws unless the view is an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.iv_take, "field 'iv_take' and method 'setOnclick'");
    target.iv_take = Utils.castView(view, R.id.iv_take, "field 'iv_take'", ImageView.class);
    takeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setOnclick(clickedView);
      }
    });
    // This view gets no field on the activity; it is kept here only so that unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_mywords_list, "method 'setOnclick'");
    myWordsListView = view;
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
    TakePhotosCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field is cleared first and then both listeners are detached; a second unbind throws
    // because target is already null.
    target.iv_take = null;

    takeView.setOnClickListener(null);
    takeView = null;
    myWordsListView.setOnClickListener(null);
    myWordsListView = null;
  }
}
