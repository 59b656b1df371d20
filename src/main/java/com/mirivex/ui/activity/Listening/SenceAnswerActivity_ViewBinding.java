/*
 * Finds the scene-answer screen's views in a source view and assigns them to the activity's
 * fields. It routes checkbox changes and clicks on the next and preview buttons to the activity's
 * handlers. unbind later undoes both the field assignments and the listeners, and it may run only
 * once.
 */
package com.mirivex.ui.activity.Listening;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.R;
import com.mirivex.weight.MyGridView;
import com.mirivex.weight.RoundProgressBar;

public class SenceAnswerActivity_ViewBinding implements Unbinder {
  private SenceAnswerActivity target;

  /**
   * These three views carry listeners, so the binding keeps its own references to them for unbind.
   */
  private View cbVoiceView;
  private View nextView;
  private View previewView;

  public SenceAnswerActivity_ViewBinding(SenceAnswerActivity target, View source) {

    this.target = target;

    // A missing id or a wrong view type throws here with the field named in the message.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", MyGridView.class);
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    View cbVoiceView =
        Utils.findRequiredView(source, R.id.cb_voice, "field 'cb_voice' and method 'onVoiceCheckedChanged'");
    // The one lookup supplies both the typed cb_voice field and the view that receives the change
    // listener.
    target.cb_voice = Utils.castView(cbVoiceView, R.id.cb_voice, "field 'cb_voice'", CheckBox.class);
    this.cbVoiceView = cbVoiceView;
    ((CompoundButton) cbVoiceView).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton button, boolean checked) {
            // Passes the new checked state on every change.
            target.onVoiceCheckedChanged(button, checked);
          }
        });
    target.cb_hide = Utils.findRequiredViewAsType(source, R.id.cb_hide, "field 'cb_hide'", CheckBox.class);
    target.main_seekBar =
        Utils.findRequiredViewAsType(source, R.id.main_seekBar, "field 'main_seekBar'", RoundProgressBar.class);
    // Next and preview share setOnclick, so that handler must branch on the view it receives.
    View nextView = Utils.findRequiredView(source, R.id.tv_next, "method 'setOnclick'");
    this.nextView = nextView;
    // The debouncing listener ignores repeat clicks that come too fast, keeping a double tap from
    // firing twice.
    nextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setOnclick(view);
      }
    });
    View previewView = Utils.findRequiredView(source, R.id.tv_preview, "method 'setOnclick'");
    this.previewView = previewView;
    previewView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setOnclick(view);
      }
    });
  }

  @Override
  public void unbind() {

    SenceAnswerActivity target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind throws instead of clearing again.
    this.target = null;

    target.gridview = null;
    target.ll_left = null;
    target.cb_voice = null;
    target.cb_hide = null;
    target.main_seekBar = null;

    ((CompoundButton) this.cbVoiceView).setOnCheckedChangeListener(null);
    this.cbVoiceView = null;

    // The listeners are removed as well as the references dropped, so the buttons no longer call
    // into the activity.
    this.nextView.setOnClickListener(null);
    this.nextView = null;
    this.previewView.setOnClickListener(null);
    this.previewView = null;
  }
}
