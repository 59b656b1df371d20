/*
 * Binds the web view and progress bar of the membership page into the activity's fields, failing
 * at bind time if either view is missing. unbind nulls both fields and throws if called a second
 * time.
 */
package com.mirivex.ui.activity.shop;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class BuyMemberDetailsActivity_ViewBinding implements Unbinder {
    private BuyMemberDetailsActivity target;

    public BuyMemberDetailsActivity_ViewBinding(BuyMemberDetailsActivity target, View source) {
        this.target = target;

        target.bridgeWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'bridgeWebView'", BridgeWebView.class);
        target.prog = Utils.findRequiredViewAsType(source, R.id.prog, "field 'prog'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        BuyMemberDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bridgeWebView = null;
        target.prog = null;
    }
}
