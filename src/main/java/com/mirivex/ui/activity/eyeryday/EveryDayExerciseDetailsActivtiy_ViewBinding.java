/*
 * Looks up eight views in source by id and assigns each one to the matching field of
 * EveryDayExerciseDetailsActivtiy, checking its type; no listeners are attached. unbind clears the
 * same eight fields and the target reference.
 */
package com.mirivex.ui.activity.eyeryday;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.R;
import com.mirivex.weight.SelectWordTextView;

import rorbin.q.radarview.RadarView;

public class EveryDayExerciseDetailsActivtiy_ViewBinding implements Unbinder {
  private EveryDayExerciseDetailsActivtiy target;

  public EveryDayExerciseDetailsActivtiy_ViewBinding(EveryDayExerciseDetailsActivtiy target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, so a layout
    // lacking one of these views fails here rather than later.
    target.img_right = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'img_right'", ImageView.class);
    target.iv_record = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'iv_record'", CheckBox.class);
    target.cb_play = Utils.findRequiredViewAsType(source, R.id.cb_play, "field 'cb_play'", CheckBox.class);
    target.cb_voice = Utils.findRequiredViewAsType(source, R.id.cb_voice, "field 'cb_voice'", CheckBox.class);
    target.tv_english = Utils.findRequiredViewAsType(source, R.id.tv_english, "field 'tv_english'", SelectWordTextView.class);
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
    target.radarView = Utils.findRequiredViewAsType(source, R.id.radarView, "field 'radarView'", RadarView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
  }

  @Override
  public void unbind() {
    EveryDayExerciseDetailsActivtiy target = this.target;
    // target is nulled on the first call, so calling unbind twice throws instead of silently
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_right = null;
    target.iv_record = null;
    target.cb_play = null;
    target.cb_voice = null;
    target.tv_english = null;
    target.ll_item = null;
    target.radarView = null;
    target.iv_head = null;
  }
}
