package com.mirivex.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

/**
 * The helper field must be set before a click. Without it the NullPointerException is caught and
 * the tap does nothing.
 */
class SplitTextViewHelper$1 extends ClickableSpan {
    SplitTextViewHelper helper;
    @Override
    public void onClick(View widget) {
        try {
            //获取点击的文本内容
            TextView textViw = (TextView) widget;
            // The word is read from the TextView's selection, not from this span's range.
            int selectionStart = textViw.getSelectionStart();
            int selectionEnd = textViw.getSelectionEnd();
            String matchContent = textViw.getText().subSequence(selectionStart, selectionEnd).toString();
            helper.applySpan((TextView) widget); //单词选中颜色处理
            Log.d("tapped on:", matchContent);
            int[] screenSpace = new int[4];
            helper.computeSpanBounds(this, widget, screenSpace);//计算单词在屏幕上的位置和大小
            SplitTextViewHelper.WordClick wordClick = helper.wordClickListener;
            if (wordClick != null) {
                wordClick.onWordClick(matchContent, (TextView) widget, screenSpace[0], screenSpace[1], screenSpace[2], screenSpace[3], helper);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so the span text also keeps its normal color instead of the link
        // color.
        ds.setUnderlineText(false);//去除下划线
    }
}
