/*
 * A dialog built on dialog_content_look. setContent fills tv_content, and tv_close dismisses the
 * dialog.
 */
package com.mirivex.weight;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bridarex.library.View.BaseDialog;
import com.mirivex.R;

/**
 * 看全文的框：列表页只显示几行简介，点开用这个框显示全部，可滚动，点关闭或框外关掉
 */
public class ContentLookDialog extends BaseDialog {
    private TextView contentView;

    public ContentLookDialog(Activity activity) {
        super(activity, R.layout.dialog_content_look);
        // view is the layout BaseDialog inflated, so these lookups must come after the super call.
        contentView = view.findViewById(R.id.tv_content);
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setContent(String content) {
        contentView.setText(content);
    }
}
