/*
 * Binds EnglishBookExpressDetailsActivity's web view and progress bar by id and routes clicks on
 * tv_jiqi and tv_teacher to its setOnclick through Butter Knife. The two clickable views are kept
 * in fields so unbind can remove their listeners. unbind may run only once, and it also sets the
 * activity's fields to null.
 */
package com.mirivex.ui.activity.words;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class EnglishBookExpressDetailsActivity_ViewBinding implements Unbinder {
  private EnglishBookExpressDetailsActivity target;

  private View jiqiView;

  private View teacherView;

  public EnglishBookExpressDetailsActivity_ViewBinding(final EnglishBookExpressDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.bridgeWebView = Utils.findRequiredViewAsType(source, R.id.bridgeWebView, "field 'bridgeWebView'", BridgeWebView.class);
    target.prog = Utils.findRequiredViewAsType(source, R.id.prog, "field 'prog'", ProgressBar.class);
    // Both listeners call the same setOnclick, which tells the buttons apart by view id; the
    // debouncing listener ignores taps that follow the previous one too closely.
    view = Utils.findRequiredView(source, R.id.tv_jiqi, "method 'setOnclick'");
    jiqiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_teacher, "method 'setOnclick'");
    teacherView = view;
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
    EnglishBookExpressDetailsActivity target = this.target;
    // Clearing target first makes a second unbind throw here, rather than call setOnClickListener
    // on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bridgeWebView = null;
    target.prog = null;

    // Removing the listeners drops their references to the activity along with the view
    // references.
    jiqiView.setOnClickListener(null);
    jiqiView = null;
    teacherView.setOnClickListener(null);
    teacherView = null;
  }
}
