package com.mirivex.ui.activity.fragment;

import android.view.View;

import com.bridarex.library.Utils.SPUtils;
import com.mirivex.weight.YinsiUrlDialog;

class AgreeClickListener implements View.OnClickListener {
    HomeFragment fragment;
    YinsiUrlDialog dialog;

    @Override
    public void onClick(View v) {
        SPUtils.put(fragment.activity, "UserXieyi", "1");
        dialog.dismiss();
    }
}
