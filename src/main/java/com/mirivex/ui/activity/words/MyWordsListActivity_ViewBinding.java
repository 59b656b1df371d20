/*
 * Assigns MyWordsListActivity's empty view and list view from a root view, and sets both to null
 * again on unbind.
 */
package com.mirivex.ui.activity.words;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.R;

public class MyWordsListActivity_ViewBinding implements Unbinder {
  private MyWordsListActivity target;

  public MyWordsListActivity_ViewBinding(MyWordsListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so the
    // layout must define both views.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWordsListActivity target = this.target;
    // Because target is set to null on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.listview = null;
  }
}
