/*
 * Handles taps on words in a TextView. When clicked, WordClickSpan takes the selected text and
 * lets the shared helper toggle a highlight span over the selection. It then computes the word's
 * screen rectangle and passes the text and rectangle to the helper's WordClick listener. The
 * helper holds the listener, the highlight colour and mode, plus the spans it added, which is what
 * lets the next tap remove them.
 */
package com.mirivex.utils;

import android.graphics.Rect;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SplitTextViewHelper {

    /**
     * Optional; when null, a tap still highlights but nothing is notified.
     */
    public WordClick wordClickListener;
    public int color;
    /**
     * Mode: "back" paints the background, "fore" paints the text; any other value only clears.
     */
    public String type;
    private ForegroundColorSpan foregroundSpan;
    private BackgroundColorSpan backgroundSpan;


    /**
     * 设置选中文字颜色
     */
    final void applySpan(TextView widget) {
        // Acts as a toggle. A span is added only when none of that kind exists; otherwise the else
        // branch removes both spans and nulls them, so taps alternate between highlight and clear.
        // The range is the widget's selection, and the text must be a Spannable or the cast fails.
        if (TextUtils.equals(type, "back")&&backgroundSpan==null){
            backgroundSpan=new BackgroundColorSpan(color);
            ((Spannable) widget.getText()).setSpan(backgroundSpan, widget.getSelectionStart(), widget.getSelectionEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if (TextUtils.equals(type, "fore")&&foregroundSpan==null){
            foregroundSpan=new ForegroundColorSpan(color);
            ((Spannable) widget.getText()).setSpan(foregroundSpan, widget.getSelectionStart(), widget.getSelectionEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            ((Spannable) widget.getText()).removeSpan(backgroundSpan);
            ((Spannable) widget.getText()).removeSpan(foregroundSpan);
            backgroundSpan=null;
            foregroundSpan=null;
        }
    }



    /**
     * 获取气泡坐标
     */
    public void computeSpanBounds(ClickableSpan clickedSpan, View textView, int[] bounds) {
        TextView widget = (TextView) textView;
        Rect parentTextViewRect = new Rect(); // 被点击文本所在行的矩形
        // The text must be a SpannableString for this cast to hold.
        SpannableString buffer = (SpannableString) widget.getText();
        Layout layout = widget.getLayout();//获取文本布局信息

        int start = buffer.getSpanStart(clickedSpan); //被点击文本的开始位置
        int end = buffer.getSpanEnd(clickedSpan); //被点击文本的结束位置

        float startXCoor = layout.getPrimaryHorizontal(start); //被点击文本的起始X坐标
        float endXCoor = layout.getPrimaryHorizontal(end); //被点击文本的末尾X坐标

        // Only the start line is used, so a word that wraps gets the height of its first line and
        // a width taken from the two x positions.
        int startLine = layout.getLineForOffset(start); //被点击文本所在起始行
        int endLine = layout.getLineForOffset(end);   //被点击文本所在结束行

        //折行时不做单独处理，只按起始行计算
        if (startLine != endLine) {

        }
        // 获取被点击的单行文本所包含的矩形
        layout.getLineBounds(startLine, parentTextViewRect);

        int[] location = new int[2];
        widget.getLocationOnScreen(location);

        // Converts layout coordinates to screen coordinates: e.g. line bounds 40–80, top padding
        // 10, scrollY 0 and the view at y 200 give top 250 and bottom 290.
        int topShift = widget.getCompoundPaddingTop() - widget.getScrollY() + location[1];// TextView Padding 加上它在屏幕上的位置加上点击矩形的位置
        parentTextViewRect.top += topShift;
        parentTextViewRect.bottom += topShift;

        // The compound += truncates to int. E.g. line left 0, startX 30, padding 8, scrollX 0 and
        // the view at x 100 make left 138; endX 70 then makes right 178, so the width is 40.
        parentTextViewRect.left += (startXCoor + widget.getCompoundPaddingLeft() - widget.getScrollX() + location[0]);
        parentTextViewRect.right = (int) (parentTextViewRect.left + endXCoor - startXCoor);


        // The result order is left, bottom, width, height, matching the WordClick arguments; the
        // array needs at least four slots.
        bounds[0] = parentTextViewRect.left;
        bounds[1] = parentTextViewRect.bottom;
        bounds[2] = parentTextViewRect.width();
        bounds[3] = parentTextViewRect.height();
    }

    /**
     * Receives the tapped text with its screen left, bottom, width and height, plus the helper so
     * the listener can reach its state.
     */
    public interface WordClick {
        /**
         * 单词点击
         */
        void onWordClick(String original, TextView textView, int left, int bottom, int width, int height, SplitTextViewHelper splitTextViewHelper);
    }

    /**
     * 选中文字的着色方式："back" 背景色，"fore" 文字颜色
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SelectedDirectionType {
    }

    public static class SplitTextViewHelperBuilder {
    }

    static class WordClickSpan extends ClickableSpan {
        /**
         * Must be set before a click; if it is null, the exception is caught and logged and the
         * tap does nothing.
         */
        SplitTextViewHelper helper;
        @Override
        public void onClick(View widget) {
            try {
                //获取点击的文本内容
                TextView textViw = (TextView) widget;
                // The text passed on comes from the TextView's current selection, not from this
                // span's range, which is used only for the bounds.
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
            // Not calling super also keeps the link colour off, so the word looks like plain text.
            ds.setUnderlineText(false);//去除下划线
        }
    }
}
