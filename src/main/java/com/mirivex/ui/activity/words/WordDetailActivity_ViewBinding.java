/*
 * Connects WordDetailActivity to its layout. It looks up the grid and the play checkbox in the
 * source view and sends clicks on the preview, next and test views to setOnclick through
 * debouncing listeners. unbind clears those fields and listeners, and it may run only once per
 * binding.
 */
package com.mirivex.ui.activity.words;

import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.R;

public class WordDetailActivity_ViewBinding implements Unbinder {
  private WordDetailActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View previewView;

  private View nextView;

  private View testView;

  public WordDetailActivity_ViewBinding(final WordDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing or the view has a different type; the message names the field
    // or method that needed it.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    target.cb_play = Utils.findRequiredViewAsType(source, R.id.cb_play, "field 'cb_play'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_preview, "method 'setOnclick'");
    previewView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so one tap cannot run setOnclick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'setOnclick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setOnclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_test, "method 'setOnclick'");
    testView = view;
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
    WordDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridview = null;
    target.cb_play = null;

    // Removing the listeners lets the released activity no longer be reached from the views.
    previewView.setOnClickListener(null);
    previewView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    testView.setOnClickListener(null);
    testView = null;
  }
}
