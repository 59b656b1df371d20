/*
 * Builds a modal loading indicator entirely in code. The constructor lays out a dark, rounded,
 * vertical box with a spinning ProgressBar above a message TextView, and installs it as the dialog
 * content. The message row starts hidden, so a new dialog is a bare spinner until setMessage
 * supplies text. All sizes go through the dp helper, so padding and corner radius scale with
 * screen density.
 */
package com.bridarex.library.View;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridarex.library.R;

/**
 * 加载中对话框：转圈加一行提示文字
 */
public class LoadingDialog extends Dialog {
    private TextView tv_message;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
        int padding = dp(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // The 0xCC alpha makes the background mostly opaque black, so the white text stays
        // readable.
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(context, 8));
        layout.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar);

        tv_message = new TextView(context);
        tv_message.setTextColor(Color.WHITE);
        tv_message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_message.setPadding(0, dp(context, 10), 0, 0);
        tv_message.setVisibility(View.GONE);
        layout.addView(tv_message);

        setContentView(layout);
    }

    /**
     * 设置提示文字，为空时只显示转圈
     */
    public void setMessage(String message) {
        tv_message.setText(message);
        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the row again.
        tv_message.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    private static int dp(Context context, float dp) {
        // Converts dp to pixels with the context's display metrics and truncates the result; for
        // example, at density 3.0, dp(context, 20) gives 60 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
