/*
 * A BaseDialog built from dialog_update_userinfo. It has the same header, input and two-button
 * form as the other update dialogs, plus a setter for the input hint; callers read the typed text
 * back with getInputText().
 */
package com.mirivex.weight;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.library.View.BaseDialog;
import com.mirivex.R;

public class UpdateUserinfoDialog extends BaseDialog{

    private TextView headerView;
    private EditText inputView;
    private Button leftButton;
    private Button rightButton;

    public UpdateUserinfoDialog(Activity context) {
        super(context, R.layout.dialog_update_userinfo);

        // The generic findViewById takes each view type from the field it is assigned to, so no
        // casts are written. If a view has the wrong type, a ClassCastException is thrown here.
        headerView = view.findViewById(R.id.tv_header);
        inputView = view.findViewById(R.id.et_title);
        leftButton = view.findViewById(R.id.btn_left);
        rightButton = view.findViewById(R.id.btn_right);
    }

    public String getInputText() {
        return inputView.getText().toString();
    }

    public void setHeaderText(String text) {
        headerView.setText(text);
    }

    public void setLeftClickListener(View.OnClickListener clickListener) {
        if (leftButton != null)
            leftButton.setOnClickListener(clickListener);
    }

    public void setRightClickListener(View.OnClickListener clickListener) {
        if (rightButton != null)
            rightButton.setOnClickListener(clickListener);
    }

    public void setInputHint(String hint) {
        inputView.setHint(hint);
    }
}
