package com.mirivex.ui.activity.fragment;

import android.view.View;

import com.bridarex.library.Utils.SPUtils;
import com.mirivex.weight.YinsiUrlDialog;

class RefuseClickListener implements View.OnClickListener {
    HomeFragment fragment;
    YinsiUrlDialog dialog;

    @Override
    public void onClick(View v) {
        SPUtils.put(fragment.activity, "UserXieyi", "0");
        dialog.dismiss();
    }
}
