/*
 * Links MeiWenDetailsActivity's three view fields to views found by id under the given root,
 * failing at once if a view is missing or has the wrong type. unbind sets the fields back to null.
 */
package com.mirivex.ui.activity.chinese.meiwen;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class MeiWenDetailsActivity_ViewBinding implements Unbinder {
  private MeiWenDetailsActivity target;

  public MeiWenDetailsActivity_ViewBinding(MeiWenDetailsActivity target, View source) {
    this.target = target;

    target.ll_left = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'll_left'", LinearLayout.class);
    target.bridgeWebView = Utils.findRequiredViewAsType(source, R.id.bridgeWebView, "field 'bridgeWebView'", BridgeWebView.class);
    target.prog = Utils.findRequiredViewAsType(source, R.id.prog, "field 'prog'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeiWenDetailsActivity target = this.target;
    // Unbinding works once: the target is cleared before the fields, so a second call throws
    // instead of clearing a stale activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_left = null;
    target.bridgeWebView = null;
    target.prog = null;
  }
}
