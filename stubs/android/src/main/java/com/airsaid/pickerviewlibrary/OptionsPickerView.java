// Stand-in for PickerView (com.airsaid.pickerviewlibrary), which no registry here serves: shows the options in a list dialog and calls back with the chosen index.
package com.airsaid.pickerviewlibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * 选项选择器。show() 弹出一个列出各选项（toString）的对话框，点一项即选中并关闭，
 * 回调 onOptionsSelect(选中下标, 0, 0)：应用只用一级选项，二、三级恒为 0。
 */
public class OptionsPickerView<T> {
    private final Context context;
    private ArrayList<T> options = new ArrayList<>();
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setPicker(ArrayList<T> options) {
        this.options = options;
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        CharSequence[] items = new CharSequence[options.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(options.get(i));
        }
        // A plain list dialog stands in for the library's wheel picker and its confirm button:
        // tapping a row is the choice, and closing the dialog without a tap calls no listener.
        new AlertDialog.Builder(context)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onOptionsSelect(which, 0, 0);
                        }
                    }
                })
                .show();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
