package com.mirivex.ui.activity.shangxi;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.R;

public class AppreciationActivity_ViewBinding implements Unbinder {
  private AppreciationActivity target;

  /**
   * Looks up each bound view by id in source and assigns it to the activity fields.
   */
  public AppreciationActivity_ViewBinding(AppreciationActivity target, View source) {
    this.target = target;

    target.listview = c_2.c(source, R.id.gridview, "field 'listview'", LRecyclerView.class);
    target.emptyView = c_2.c(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.et_search = c_2.c(source, R.id.et_search, "field 'et_search'", EditText.class);
  }

  @Override
  public void unbind() {
    AppreciationActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so this binding never touches the activity again.
    this.target = null;

    target.listview = null;
    target.emptyView = null;
    target.et_search = null;
  }
}
