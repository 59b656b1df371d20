/*
 * Binds the list activity's two view fields from its layout and clears them again on unbind.
 */
package com.mirivex.ui.activity.eyeryday;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;
import com.mirivex.R;

public class EveryDayExerciseListActivity_ViewBinding implements Unbinder {
  private EveryDayExerciseListActivity target;

  /**
   * findRequiredViewAsType throws if either id is missing or has the wrong view type; the quoted
   * text only names the field in that error.
   */
  public EveryDayExerciseListActivity_ViewBinding(EveryDayExerciseListActivity target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'listview'", LRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EveryDayExerciseListActivity target = this.target;
    // target is cleared first, so a second unbind call does nothing.
    this.target = null;
    if (target != null) {
      target.listview = null;
      target.emptyView = null;
    }
  }
}
