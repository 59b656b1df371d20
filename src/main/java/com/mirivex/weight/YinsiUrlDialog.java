/*
 * Shows the dialog_yinsi_url layout through BaseDialog and adds no behavior of its own.
 */
package com.mirivex.weight;

import android.app.Activity;

import com.bridarex.library.View.BaseDialog;
import com.mirivex.R;

/**
 * 用户协议与隐私政策框：bridgeWebView 显示协议页，prog 是加载进度，btn_left 同意，btn_right 不同意；
 * 调用方加载页面并处理两个按钮
 */
public class YinsiUrlDialog extends BaseDialog {

    public YinsiUrlDialog(Activity activity) {
        super(activity, R.layout.dialog_yinsi_url);
    }
}
