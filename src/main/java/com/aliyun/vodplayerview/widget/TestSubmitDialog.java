/*
 * Dialog from a test-submit layout, sized to two thirds of the screen width and height, holding a
 * list view from the layout and a submit label whose click listener the caller sets.
 */
package com.aliyun.vodplayerview.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.aliyun.vodplayer.R;
import com.bridarex.library.Utils.ScreenUtils;
import com.bridarex.library.View.BaseDialog;
import com.bridarex.library.View.LrRecycleview.recyclerview.LRecyclerView;

public class TestSubmitDialog extends BaseDialog {
    TextView tv_submit;
    LRecyclerView listview;

    public TestSubmitDialog(Activity context) {
        super(context, R.layout.dialog_test_submit);
        // With integer math, a 1080 by 1920 screen gives 720 by 1280.
        setWidth(ScreenUtils.getScreenWidth(context) * 2 / 3);
        setHeight(ScreenUtils.getScreenHeight(context) * 2 / 3);
        tv_submit=(TextView)view.findViewById(R.id.tv_submit);
        listview=(LRecyclerView)view.findViewById(R.id.listview);
    }

    public void setSubmitClickListener(View.OnClickListener onClickListener){
        // If the layout has no such view, the listener is dropped.
        if(tv_submit!=null){
            tv_submit.setOnClickListener(onClickListener);
        }
    }
}
