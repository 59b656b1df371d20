/*
 * Binds Listening5Activity's annotated views by id and forwards the voice check box's check
 * changes to onVoiceCheckedChanged. unbind nulls those fields and removes the listener, and it may
 * run only once.
 */
package com.mirivex.ui.activity.Listening;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.R;

public class Listening5Activity_ViewBinding implements Unbinder {
  private Listening5Activity target;

  /**
   * Kept so unbind can remove the check-change listener after the activity's own field has been
   * cleared.
   */
  private View cbVoiceView;

  public Listening5Activity_ViewBinding(final Listening5Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no cb_voice, so a missing view fails at bind time
    // rather than later.
    view = Utils.findRequiredView(source, R.id.cb_voice, "field 'cb_voice' and method 'onVoiceCheckedChanged'");
    target.cb_voice = Utils.castView(view, R.id.cb_voice, "field 'cb_voice'", CheckBox.class);
    cbVoiceView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onVoiceCheckedChanged(button, checked);
      }
    });
    target.tv_return = Utils.findRequiredViewAsType(source, R.id.tv_return, "field 'tv_return'", TextView.class);
    target.tv_yuanwen = Utils.findRequiredViewAsType(source, R.id.tv_yuanwen, "field 'tv_yuanwen'", TextView.class);
    target.tv_rightanswer = Utils.findRequiredViewAsType(source, R.id.tv_rightanswer, "field 'tv_rightanswer'", TextView.class);
    target.ll_write = Utils.findRequiredViewAsType(source, R.id.ll_write, "field 'll_write'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Listening5Activity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb_voice = null;
    target.tv_return = null;
    target.tv_yuanwen = null;
    target.tv_rightanswer = null;
    target.ll_write = null;

    ((CompoundButton) cbVoiceView).setOnCheckedChangeListener(null);
    cbVoiceView = null;
  }
}
