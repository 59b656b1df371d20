/*
 * Assigns the activity's bridgeWebView and prog from the given root view, throwing if either id is
 * missing or has the wrong type. unbind clears both fields.
 */
package com.mirivex.ui.activity;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class ScanResultActivity_ViewBinding implements Unbinder {
  private ScanResultActivity target;

  public ScanResultActivity_ViewBinding(ScanResultActivity target, View source) {
    this.target = target;

    target.bridgeWebView = Utils.findRequiredViewAsType(source, R.id.bridgeWebView, "field 'bridgeWebView'", BridgeWebView.class);
    target.prog = Utils.findRequiredViewAsType(source, R.id.prog, "field 'prog'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ScanResultActivity target = this.target;
    // A second unbind throws here because the first has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bridgeWebView = null;
    target.prog = null;
  }
}
