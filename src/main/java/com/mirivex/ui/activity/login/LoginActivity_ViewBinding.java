/*
 * Connects LoginActivity to its layout through ButterKnife. The constructor looks up each required
 * view by id, stores four of them in the target's fields, and gives six views debouncing listeners
 * that all forward to setOnclick. unbind undoes this by clearing the fields and detaching the
 * listeners, and it may run only once per binding.
 */
package com.mirivex.ui.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirivex.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * The clickable views are kept in fields so that unbind can detach their listeners later.
     */
    private View loginView;

    private View sendCodeView;

    private View userXieyiView;

    private View userYinsiView;

    private View forgetPwdView;

    private View pwdLoginView;

    public LoginActivity_ViewBinding(LoginActivity target, View view) {
        this.target = target;
        // findRequiredView fails with the given description when the layout lacks the id, so a
        // renamed id shows up when the screen opens rather than on a later click.
        View loginView = Utils.findRequiredView(view, R.id.tv_login, "field 'tv_login' and method 'setOnclick'");
        target.tv_login = Utils.castView(loginView, R.id.tv_login, "field 'tv_login'", TextView.class);
        this.loginView = loginView;
        // DebouncingOnClickListener filters rapid repeat clicks, so a double tap does not send two
        // login requests.
        this.loginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setOnclick(clickedView);
            }
        }
        );
        View sendCodeView = Utils.findRequiredView(view, R.id.tv_sendCode, "field 'tv_sendCode' and method 'setOnclick'");
        target.tv_sendCode = Utils.castView(sendCodeView, R.id.tv_sendCode, "field 'tv_sendCode'", TextView.class);
        this.sendCodeView = sendCodeView;
        this.sendCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setOnclick(clickedView);
            }
        }
        );
        target.et_msg = Utils.findRequiredViewAsType(view, R.id.et_msg, "field 'et_msg'", EditText.class);
        target.iv_check = Utils.findRequiredViewAsType(view, R.id.iv_check, "field 'iv_check'", ImageView.class);
        // These four views only route clicks and are not stored in the activity.
        this.userXieyiView = Utils.findRequiredView(view, R.id.tv_userXieyi, "method 'setOnclick'");
        this.userXieyiView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setOnclick(clickedView);
            }
        }
        );
        this.userYinsiView = Utils.findRequiredView(view, R.id.tv_userYinsi, "method 'setOnclick'");
        this.userYinsiView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setOnclick(clickedView);
            }
        }
        );
        this.forgetPwdView = Utils.findRequiredView(view, R.id.tv_forgetpwd, "method 'setOnclick'");
        this.forgetPwdView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setOnclick(clickedView);
            }
        }
        );
        this.pwdLoginView = Utils.findRequiredView(view, R.id.tv_pwd_login, "method 'setOnclick'");
        this.pwdLoginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setOnclick(clickedView);
            }
        }
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_login = null;
        target.tv_sendCode = null;
        target.et_msg = null;
        target.iv_check = null;

        // Each listener is removed before its view reference is dropped, so the views no longer
        // hold the listener that points at the activity.
        loginView.setOnClickListener(null);
        loginView = null;
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        userXieyiView.setOnClickListener(null);
        userXieyiView = null;
        userYinsiView.setOnClickListener(null);
        userYinsiView = null;
        forgetPwdView.setOnClickListener(null);
        forgetPwdView = null;
        pwdLoginView.setOnClickListener(null);
        pwdLoginView = null;
    }
}
