/*
 * Confirmation dialog built on BaseDialog with the dialog_make_sure layout. It has a header, a
 * title and two buttons, and callers set their texts and click actions after construction. The
 * left button dismisses the dialog until a caller replaces its listener. The right button does
 * nothing until a listener is set.
 */
package com.mirivex.weight;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bridarex.library.View.BaseDialog;
import com.mirivex.R;

public class MakeSureDialog extends BaseDialog {
    private TextView header,title;
    private Button leftButton,rightButton;
    public MakeSureDialog(Activity activity ) {
        super(activity, R.layout.dialog_make_sure);
        // These views are looked up in view, which is inherited from BaseDialog, so they can only
        // be read after the super call.
        header = view.findViewById(R.id.tv_header);
        title = view.findViewById(R.id.tv_title);
        leftButton = view.findViewById(R.id.btn_left);
        rightButton =  view.findViewById(R.id.btn_right);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public void setHeaderText(String s){
        header.setText(s);
    }

    /**
     * This replaces the default dismiss listener, so the new listener must call dismiss itself if
     * the dialog should still close.
     */
    public void setLeftClickListener(View.OnClickListener listener){
        if(leftButton!=null){
            leftButton.setOnClickListener(listener);
        }
    }
    public void setRightClickListener(View.OnClickListener listener){
        if(rightButton!=null){
            rightButton.setOnClickListener(listener);
        }

    }

    public void setTitleText(String s){
        title.setText(s);
    }
    public void setTitleVisibility(int visibility){
        title.setVisibility(visibility);
    }


    public void setLeftText(String s){
        leftButton.setText(s);
    }

    public void setRightText(String s){
        rightButton.setText(s);
    }
}
