/*
 * Binds the web view, the progress bar and the share icon from the layout into the activity. Each
 * lookup fails at once on a missing or mistyped view, and unbind clears all three fields.
 */
package com.mirivex.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class NewsHtmlWebViewActivity_ViewBinding implements Unbinder {
  private NewsHtmlWebViewActivity target;

  public NewsHtmlWebViewActivity_ViewBinding(NewsHtmlWebViewActivity target, View source) {
    this.target = target;

    target.bridgeWebView = Utils.findRequiredViewAsType(source, R.id.bridgeWebView, "field 'bridgeWebView'", BridgeWebView.class);
    target.prog = Utils.findRequiredViewAsType(source, R.id.prog, "field 'prog'", ProgressBar.class);
    target.img_share = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'img_share'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewsHtmlWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a repeated unbind throws instead of touching the
    // activity again.
    this.target = null;

    target.bridgeWebView = null;
    target.prog = null;
    // If unbind runs before the activity's onPause, onResume or onDestroy, their null checks see
    // null and skip the web view calls.
    target.img_share = null;
  }
}
