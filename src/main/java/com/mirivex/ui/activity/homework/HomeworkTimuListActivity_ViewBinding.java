/*
 * Connects HomeworkTimuListActivity's list view and right-hand text view to the views with
 * matching ids in the given root. It throws if either view is missing or has another type. unbind
 * nulls both fields and throws on a second call.
 */
package com.mirivex.ui.activity.homework;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.R;

public class HomeworkTimuListActivity_ViewBinding implements Unbinder {
  private HomeworkTimuListActivity target;

  @UiThread
  public HomeworkTimuListActivity_ViewBinding(HomeworkTimuListActivity target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LRecyclerView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkTimuListActivity target = this.target;
    // target is nulled before the fields, so any repeated unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.tv_right = null;
  }
}
