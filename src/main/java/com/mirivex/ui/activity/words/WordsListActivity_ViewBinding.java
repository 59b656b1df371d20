/*
 * Binds WordsListActivity to its layout. It fills the web view, list, empty view and left-header
 * fields, then puts debounced click listeners on the take-photo, test and study views, all
 * forwarding to setOnclick. ll_left is bound only as a field; its click handling is set by the
 * activity itself. unbind clears the fields, detaches the three listeners and fails if called
 * twice.
 */
package com.mirivex.ui.activity.words;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class WordsListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a repeated unbind is detected.
   */
  private WordsListActivity target;

  private View takePhotoView;

  private View testView;

  private View studyView;

  @UiThread
  public WordsListActivity_ViewBinding(final WordsListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted name labels
    // the field in that error.
    target.bridgeWebView = Utils.findRequiredViewAsType(source, R.id.bridgeWebView, "field 'bridgeWebView'", BridgeWebView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    // Bound as a field only, with no click forwarding, so its listener comes from the activity.
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_take_photo, "method 'setOnclick'");
    takePhotoView = view;
    // Debounced so rapid repeat taps are not all forwarded to setOnclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_test, "method 'setOnclick'");
    testView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_study, "method 'setOnclick'");
    studyView = view;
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
    WordsListActivity target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its view references after unbinding.
    target.bridgeWebView = null;
    target.listview = null;
    target.emptyView = null;
    target.ll_left = null;

    // Removing the listeners stops the views from holding the activity through target.
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    testView.setOnClickListener(null);
    testView = null;
    studyView.setOnClickListener(null);
    studyView = null;
  }
}
