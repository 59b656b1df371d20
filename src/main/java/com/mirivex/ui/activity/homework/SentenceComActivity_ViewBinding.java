/*
 * Binds tv_right, the question list and its empty view of a SentenceComActivity into the
 * activity's fields by resource ID, and unbind sets them back to null. A lookup fails at
 * construction if its ID is missing from the source view.
 */
package com.mirivex.ui.activity.homework;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.R;

public class SentenceComActivity_ViewBinding implements Unbinder {
  private SentenceComActivity target;

  @UiThread
  public SentenceComActivity_ViewBinding(SentenceComActivity target, View source) {
    this.target = target;

    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SentenceComActivity target = this.target;
    // unbind may run only once; the target reference is cleared first, so any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_right = null;
    target.listview = null;
    target.emptyView = null;
  }
}
