/*
 * Dialog showing a question-submit layout at half the screen width; the caller attaches a click
 * handler to its submit label through setSubmitClickListener.
 */
package com.aliyun.vodplayerview.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.aliyun.vodplayer.R;
import com.bridarex.library.Utils.ScreenUtils;
import com.bridarex.library.View.BaseDialog;

public class QuestionSubmitDialog extends BaseDialog {
    TextView tv_submit;

    public QuestionSubmitDialog(Activity context) {
        super(context, R.layout.dialog_question_submit);
        // On a screen 1080 pixels wide this gives 540.
        setWidth(ScreenUtils.getScreenWidth(context) * 1 / 2);
        tv_submit=(TextView)view.findViewById(R.id.tv_submit);
    }

    public void setSubmitClickListener(View.OnClickListener onClickListener){
        // If the layout has no such view, the listener is dropped.
        if(tv_submit!=null){
            tv_submit.setOnClickListener(onClickListener);
        }
    }

}
