/*
 * Binds the views of TopicWriteActivity from a source view and sends clicks on two of them to the
 * activity's setOnclick method. The constructor fills five activity fields by ID and wraps the two
 * click targets in debouncing listeners, keeping those two views here because the activity has no
 * fields for them. unbind can run only once: it drops the target reference first, then nulls every
 * bound field and detaches both listeners.
 */
package com.mirivex.ui.activity.Listening;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.R;

public class TopicWriteActivity_ViewBinding implements Unbinder {
  private TopicWriteActivity target;

  private View previewView;

  private View tijiaoView;

  public TopicWriteActivity_ViewBinding(final TopicWriteActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is a required one, so a layout lacking any of these IDs fails while binding
    // instead of leaving a null field behind.
    target.tv_duanwen = Utils.findRequiredViewAsType(source, R.id.tv_duanwen, "field 'tv_duanwen'", TextView.class);
    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.iv_record = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'iv_record'", CheckBox.class);
    target.cb_play = Utils.findRequiredViewAsType(source, R.id.cb_play, "field 'cb_play'", CheckBox.class);
    target.cb_hide = Utils.findRequiredViewAsType(source, R.id.cb_hide, "field 'cb_hide'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_preview, "method 'setOnclick'");
    previewView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap reaches
    // setOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tijiao, "method 'setOnclick'");
    tijiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TopicWriteActivity target = this.target;
    // A second unbind finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_duanwen = null;
    target.ll_left = null;
    target.iv_record = null;
    target.cb_play = null;
    target.cb_hide = null;

    // The stored views are the only handles to the click targets, which is why they were kept in
    // fields.
    previewView.setOnClickListener(null);
    previewView = null;
    tijiaoView.setOnClickListener(null);
    tijiaoView = null;
  }
}
