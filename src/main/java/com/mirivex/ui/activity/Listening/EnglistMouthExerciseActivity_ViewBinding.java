/*
 * Looks up ll_left and gridView in the given root view and assigns them to the activity's fields,
 * failing with an exception if either id is missing or has the wrong type. unbind nulls both
 * fields.
 */
package com.mirivex.ui.activity.Listening;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.R;

public class EnglistMouthExerciseActivity_ViewBinding implements Unbinder {
  private EnglistMouthExerciseActivity target;

  public EnglistMouthExerciseActivity_ViewBinding(EnglistMouthExerciseActivity target,
      View source) {
    this.target = target;

    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
  }

  @Override
  public void unbind() {
    EnglistMouthExerciseActivity target = this.target;
    // Calling unbind twice throws here, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_left = null;
    target.gridView = null;
  }
}
