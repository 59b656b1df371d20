/*
 * Hides the soft keyboard through InputMethodManager, using the window token of the given
 * EditText.
 */
package com.bridarex.library.Utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘工具
 */
public class KeyBoardUtils {

    /**
     * 关闭软键盘
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hides the keyboard even if it was shown explicitly.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }
}
