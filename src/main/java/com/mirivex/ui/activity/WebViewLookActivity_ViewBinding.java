/*
 * Assigns the activity's bridgeWebView, prog and img_share from the given root view, throwing if
 * any id is missing or has the wrong type. unbind clears all three fields and can run only once.
 */
package com.mirivex.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class WebViewLookActivity_ViewBinding implements Unbinder {
  private WebViewLookActivity target;

  public WebViewLookActivity_ViewBinding(WebViewLookActivity target, View source) {
    this.target = target;

    target.bridgeWebView = Utils.findRequiredViewAsType(source, R.id.bridgeWebView, "field 'bridgeWebView'", BridgeWebView.class);
    target.prog = Utils.findRequiredViewAsType(source, R.id.prog, "field 'prog'", ProgressBar.class);
    target.img_share = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'img_share'", ImageView.class);
  }

  @Override
  public void unbind() {
    WebViewLookActivity target = this.target;
    // target is nulled on the first unbind, so a repeated call fails here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bridgeWebView = null;
    target.prog = null;
    target.img_share = null;
  }
}
