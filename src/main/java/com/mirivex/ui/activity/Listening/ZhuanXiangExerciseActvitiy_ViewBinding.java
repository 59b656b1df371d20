/*
 * Binds the single grid view of ZhuanXiangExerciseActvitiy from a source view and nulls it again
 * on unbind; because the first unbind clears the target reference, a second call throws instead of
 * running twice.
 */
package com.mirivex.ui.activity.Listening;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.R;
import com.mirivex.weight.MyGridView;

public class ZhuanXiangExerciseActvitiy_ViewBinding implements Unbinder {
  private ZhuanXiangExerciseActvitiy target;

  public ZhuanXiangExerciseActvitiy_ViewBinding(ZhuanXiangExerciseActvitiy target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
  }

  @Override
  public void unbind() {
    ZhuanXiangExerciseActvitiy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
  }
}
