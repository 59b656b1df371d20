/*
 * A BaseDialog built from dialog_update_cart that looks up a header, an input field and two
 * buttons. Callers can attach click listeners to the left and right buttons.
 */
package com.mirivex.weight;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridarex.library.View.BaseDialog;
import com.mirivex.R;

public class UpdateCartDialog extends BaseDialog {

    private TextView headerView;
    private EditText inputView;
    private Button leftButton;
    private Button rightButton;

    public UpdateCartDialog(Activity context) {
        super(context, R.layout.dialog_update_cart);

        headerView = (TextView)view.findViewById(R.id.tv_header);
        inputView = (EditText)view.findViewById(R.id.et_title);
        leftButton = (Button)view.findViewById(R.id.btn_left);
        rightButton = (Button)view.findViewById(R.id.btn_right);
    }

    public void setLeftClickListener(View.OnClickListener clickListener) {
        // If the layout lacks the button, the null check skips the call quietly: no listener is
        // set and no error is raised.
        if (leftButton != null)
            leftButton.setOnClickListener(clickListener);
    }

    public void setRightClickListener(View.OnClickListener clickListener) {
        if (rightButton != null)
            rightButton.setOnClickListener(clickListener);
    }
}
