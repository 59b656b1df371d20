/*
 * Finds the activity's three BindView-marked views in the inflated layout and assigns them to its
 * fields, failing if a view is missing or has the wrong type. unbind clears those fields again.
 */
package com.mirivex.ui.activity.words;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.R;

public class MyErrorWordListActivity_ViewBinding implements Unbinder {
  private MyErrorWordListActivity target;

  /**
   * All three lookups happen in the constructor, so the fields are set as soon as the binding
   * exists.
   */
  public MyErrorWordListActivity_ViewBinding(MyErrorWordListActivity target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LRecyclerView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
  }

  @Override
  public void unbind() {
    MyErrorWordListActivity target = this.target;
    // A repeated unbind does nothing, because the first call clears the target.
    if (target == null) {
      return;
    }
    this.target = null;

    target.emptyView = null;
    target.listview = null;
    target.tv_right = null;
  }
}
