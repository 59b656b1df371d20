/*
 * Binds UserXieyiActivity's web view and progress bar by id. unbind clears both fields and throws
 * if it is called a second time.
 */
package com.mirivex.ui.activity.login;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivex.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class UserXieyiActivity_ViewBinding implements Unbinder {
    private UserXieyiActivity target;

    public UserXieyiActivity_ViewBinding(UserXieyiActivity target, View view) {
        this.target = target;
        // Both views are required, so a layout missing either id fails when the binding is
        // created.
        target.bridgeWebView = Utils.findRequiredViewAsType(view, R.id.bridgeWebView, "field 'bridgeWebView'", BridgeWebView.class);
        target.prog = Utils.findRequiredViewAsType(view, R.id.prog, "field 'prog'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserXieyiActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call hit the IllegalStateException above.
        this.target = null;

        target.bridgeWebView = null;
        target.prog = null;
    }
}
