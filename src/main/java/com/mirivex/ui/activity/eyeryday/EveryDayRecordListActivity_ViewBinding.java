/*
 * Binds EveryDayRecordListActivity's listview field to the view with id listview and clears it
 * again on unbind.
 */
package com.mirivex.ui.activity.eyeryday;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.R;

public class EveryDayRecordListActivity_ViewBinding implements Unbinder {
  private EveryDayRecordListActivity target;

  public EveryDayRecordListActivity_ViewBinding(EveryDayRecordListActivity target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LRecyclerView.class);
  }

  @Override
  public void unbind() {
    EveryDayRecordListActivity target = this.target;
    // target is set to null before the field is cleared, so repeated unbind calls are harmless.
    this.target = null;
    if (target != null) {
      target.listview = null;
    }
  }
}
