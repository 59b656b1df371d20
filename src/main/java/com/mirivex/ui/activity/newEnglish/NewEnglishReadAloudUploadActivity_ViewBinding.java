/*
 * Looks up six views for NewEnglishReadAloudUploadActivity and assigns them to its fields: a
 * BridgeWebView, a ProgressBar, two ImageViews and two CheckBoxes. The constructor nulls nothing
 * and unbind nulls all six. Each lookup uses findRequiredViewAsType, which throws when an id is
 * absent or the view has another class. unbind keeps the target only until its first call; a later
 * call throws IllegalStateException, so the binding is released exactly once.
 */
package com.mirivex.ui.activity.newEnglish;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class NewEnglishReadAloudUploadActivity_ViewBinding implements Unbinder {
  private NewEnglishReadAloudUploadActivity target;

  public NewEnglishReadAloudUploadActivity_ViewBinding(NewEnglishReadAloudUploadActivity target,
      View source) {
    this.target = target;

    target.bridgeWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'bridgeWebView'", BridgeWebView.class);
    target.prog = Utils.findRequiredViewAsType(source, R.id.prog, "field 'prog'", ProgressBar.class);
    target.img_right = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'img_right'", ImageView.class);
    // iv_record is bound as a CheckBox, the same class as cb_play, so the layout's view with that
    // id must be one.
    target.iv_record = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'iv_record'", CheckBox.class);
    target.cb_play = Utils.findRequiredViewAsType(source, R.id.cb_play, "field 'cb_play'", CheckBox.class);
    target.img_left = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'img_left'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewEnglishReadAloudUploadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bridgeWebView = null;
    target.prog = null;
    target.img_right = null;
    target.iv_record = null;
    target.cb_play = null;
    target.img_left = null;
  }
}
