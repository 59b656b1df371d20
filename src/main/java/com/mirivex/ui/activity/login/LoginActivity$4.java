package com.mirivex.ui.activity.login;

import android.view.View;

import com.bridarex.library.Utils.SPUtils;
import com.mirivex.weight.YinsiUrlDialog;

class LoginActivity$4 implements View.OnClickListener {
    YinsiUrlDialog dialog;
    LoginActivity activity;

    @Override
    public void onClick(View view) {
        SPUtils.put(activity.mActivity,"UserXieyi","0");
        dialog.dismiss();
    }
}
