/*
 * Binds the LRecyclerView with id listview into the list activity's listview field and clears it
 * on unbind, which throws if it is called a second time.
 */
package com.mirivex.ui.activity.chinese;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.R;

public class MyChineseWriteListActivity_ViewBinding implements Unbinder {
  private MyChineseWriteListActivity target;

  public MyChineseWriteListActivity_ViewBinding(MyChineseWriteListActivity target, View source) {
    this.target = target;

    // Fails with an exception if the layout has no view with this id or it is of another type.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LRecyclerView.class);
  }

  @Override
  public void unbind() {
    MyChineseWriteListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
