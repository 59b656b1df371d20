/*
 * A BaseDialog built from dialog_update_username with a header, a text input and two buttons.
 * Callers set the header text, attach listeners to the buttons and read the typed text back.
 */
package com.mirivex.weight;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.library.View.BaseDialog;
import com.mirivex.R;

public class UpdateUserNameDialog extends BaseDialog {

    private TextView headerView;
    private EditText inputView;
    private Button leftButton;
    private Button rightButton;

    public UpdateUserNameDialog(Activity context) {
        super(context, R.layout.dialog_update_username);

        headerView = (TextView)view.findViewById(R.id.tv_header);
        inputView = (EditText)view.findViewById(R.id.et_title);
        leftButton = (Button)view.findViewById(R.id.btn_left);
        rightButton = (Button)view.findViewById(R.id.btn_right);
    }

    public String getInputText() {
        // Returns the current input untrimmed, read again on each call.
        return inputView.getText().toString();
    }

    public void setHeaderText(String text) {
        headerView.setText(text);
    }

    public void setLeftClickListener(View.OnClickListener clickListener) {
        // Both listener setters skip silently when their button id is absent from the layout.
        if (leftButton != null)
            leftButton.setOnClickListener(clickListener);
    }

    public void setRightClickListener(View.OnClickListener clickListener) {
        if (rightButton != null)
            rightButton.setOnClickListener(clickListener);
    }
}
