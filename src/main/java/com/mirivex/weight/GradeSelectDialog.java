/*
 * Inflates dialog_grade_select through BaseDialog and adds no behaviour of its own. The caller
 * supplies the grid content and the click handling.
 */
package com.mirivex.weight;

import android.app.Activity;

import com.bridarex.library.View.BaseDialog;
import com.mirivex.R;

/**
 * 年级选择框：小学、初中、高中三个 GridView（gridview1 到 gridview3），调用方填年级并处理点击
 */
public class GradeSelectDialog extends BaseDialog {

    public GradeSelectDialog(Activity activity) {
        super(activity, R.layout.dialog_grade_select);
    }
}
