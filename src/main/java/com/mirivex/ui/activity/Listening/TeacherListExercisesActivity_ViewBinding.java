/*
 * Binds the paper-list screen's grid, left button and lesson image by id into the activity's
 * fields, and nulls them again on unbind. No listeners are set here, because the activity installs
 * its own click handling.
 */
package com.mirivex.ui.activity.Listening;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.R;
import com.mirivex.weight.MyGridView;

public class TeacherListExercisesActivity_ViewBinding implements Unbinder {
  private TeacherListExercisesActivity target;

  public TeacherListExercisesActivity_ViewBinding(TeacherListExercisesActivity target,
      View source) {
    this.target = target;

    // A missing id or a wrong view type throws here, and the message names the field.
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", MyGridView.class);
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.iv_lession = Utils.findRequiredViewAsType(source, R.id.iv_lession, "field 'iv_lession'", ImageView.class);
  }

  @Override
  public void unbind() {
    TeacherListExercisesActivity target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so that a second unbind throws.
    this.target = null;

    target.grid = null;
    target.ll_left = null;
    target.iv_lession = null;
  }
}
