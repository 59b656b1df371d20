/*
 * Inflates dialog_info_confirm through BaseDialog and adds no behaviour of its own. The caller
 * supplies the text and the confirm action.
 */
package com.mirivex.weight;

import android.app.Activity;

import com.bridarex.library.View.BaseDialog;
import com.mirivex.R;

/**
 * 只有一个确定按钮的提示框：调用方往 tv_content 放提示，给 tv_confirm 设点击
 */
public class InfoConfirmDialog extends BaseDialog {

    public InfoConfirmDialog(Activity activity) {
        super(activity, R.layout.dialog_info_confirm);
    }
}
