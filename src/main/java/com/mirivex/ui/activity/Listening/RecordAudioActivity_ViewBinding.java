/*
 * Finds the record-audio screen's views in a source view, stores them in the activity's fields,
 * and connects the voice checkbox and the next and preview buttons to the activity's handlers. The
 * constructor binds everything at once. It keeps the three views that get listeners in its own
 * fields so that unbind can detach those listeners later.
 */
package com.mirivex.ui.activity.Listening;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.R;
import com.mirivex.weight.MyGridView;
import com.mirivex.weight.RoundProgressBar;

public class RecordAudioActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null marks the binding as cleared.
   */
  private RecordAudioActivity target;

  /**
   * Held only so unbind can remove the listeners set on these views, which the activity's fields
   * do not cover.
   */
  private View cbVoiceView;
  private View nextView;
  private View previewView;

  public RecordAudioActivity_ViewBinding(RecordAudioActivity target, View source) {

    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // message names the field, so a layout mismatch fails at bind time and never leaves a silent
    // null.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", MyGridView.class);
    // Looked up once as a plain View because it serves both a field and a listener; the cast then
    // produces the typed field.
    View cbVoiceView =
        Utils.findRequiredView(source, R.id.cb_voice, "field 'cb_voice' and method 'onVoiceCheckedChanged'");
    target.cb_voice = Utils.castView(cbVoiceView, R.id.cb_voice, "field 'cb_voice'", CheckBox.class);
    this.cbVoiceView = cbVoiceView;
    ((CompoundButton) cbVoiceView).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton button, boolean checked) {
            // Runs on every checked-state change and passes the new state along.
            target.onVoiceCheckedChanged(button, checked);
          }
        });
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.cb_hide = Utils.findRequiredViewAsType(source, R.id.cb_hide, "field 'cb_hide'", CheckBox.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.scrollview =
        Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.main_seekBar =
        Utils.findRequiredViewAsType(source, R.id.main_seekBar, "field 'main_seekBar'", RoundProgressBar.class);
    // Both buttons go to the same setOnclick, which has to tell them apart by the clicked view.
    View nextView = Utils.findRequiredView(source, R.id.tv_next, "method 'setOnclick'");
    this.nextView = nextView;
    // The debouncing listener drops clicks that follow each other too closely, so a quick double
    // tap runs the handler once.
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

    RecordAudioActivity target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that any later unbind call hits the exception above.
    this.target = null;

    target.gridview = null;
    target.cb_voice = null;
    target.ll_left = null;
    target.cb_hide = null;
    target.iv_image = null;
    target.scrollview = null;
    target.main_seekBar = null;

    ((CompoundButton) this.cbVoiceView).setOnCheckedChangeListener(null);
    this.cbVoiceView = null;

    this.nextView.setOnClickListener(null);
    this.nextView = null;
    this.previewView.setOnClickListener(null);
    this.previewView = null;
  }
}
