/*
 * A TextView that draws its own text on a fixed grid. Every character gets a cell as wide as one
 * CJK ideograph plus an extra gap, lines break after a fixed number of characters, and the view's
 * height is set from the line count. A pre-draw listener calls relayout(), which resets the
 * drawing position and recomputes the grid only while needsLayout is set. onDraw then advances
 * that position line by line.
 */
package com.mirivex.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class WordAlignTextView extends TextView {
    public WordAlignTextView(Context context) {
        this(context, null, 0);
    }

    public WordAlignTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WordAlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //绘制完成后才能获取textview的宽高
        preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                relayout();
                return true;
            }
        };
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);


    }

    public void relayout() {
        textSize = this.getTextSize();
        lineHeight = this.getLineHeight();
        left = 0;
        // Uses getWidth(), the view's own width, since left is 0 in view coordinates.
        right = this.getWidth();
        // onDraw adds lineHeight to top for every line it draws. Resetting it here before each
        // draw stops the text from moving further down on every frame.
        top = 0;
        int width = right - left;
        String text = this.getText().toString();
        if (!TextUtils.isEmpty(text) && needsLayout) {
            chars = text.toCharArray();
            TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            paint.density = getResources().getDisplayMetrics().density;
            paint.setTextSize(textSize);
            charWidth = paint.measureText("一");//调整打印文字间的距离
            charWidth += lineSpacingExtra;
            // Waits for a later pass if the view is narrower than one cell, since charsPerLine is
            // then 0 and used as a divisor.
            charsPerLine = (int) (width / charWidth);
            if (charsPerLine == 0) {
                return;
            }
            int charCount = chars.length;
            // Rounds up: 25 characters at 10 per line give 2 full lines plus 1 for the remaining
            // 5, so 3 lines.
            lineCount = charCount / charsPerLine;
            if (charCount % charsPerLine > 0) {
                lineCount += 1;
            }
            // Cleared before setHeight, so the relayout that runs after the resize does not
            // measure and resize again.
            needsLayout = false;
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
            // Adds two spare lines of height plus padding and both vertical margins; 3 lines of 40
            // pixels with no padding or margins give a height of 200. The layout params must be
            // MarginLayoutParams, or the cast throws.
            setHeight((int) (lineCount * lineHeight + lineHeight * 2 + getPaddingBottom() + getPaddingTop() + lp.bottomMargin + lp.topMargin));
        }

    }

    private int bottom, lineCount;
    private int left, charsPerLine;
    private int right;
    private int top;
    private char[] chars;
    private boolean needsLayout = true;
    private ViewTreeObserver.OnPreDrawListener preDrawListener;
    private float textSize;
    private float lineHeight;
    private float charWidth;
    private float lineSpacingExtra;

    @Override
    protected void onDraw(Canvas canvas) {
        bottom = this.getBottom();
        int line = lineCount;
        // A maxLines of 0 means no cap. Otherwise only that many grid lines are drawn, though the
        // height set in relayout() still covers every line.
        if (maxLines != 0 && lineCount > maxLines) {
            line = maxLines;
        }
        for (int i = 0; i < line; i++) {
            try {
                int end = chars.length;
                int x = left;
                int start = i * charsPerLine;
                int lineEnd = charsPerLine + start;
                if (lineEnd > end) {
                    // top moves down before any drawing, so the first baseline sits one lineHeight
                    // below the top. The last line may be short and stops at the end of the text.
                    top += lineHeight;
                } else {
                    top += lineHeight;
                    end = lineEnd;
                }
                for (; start < end; start++) {
                    canvas.drawText(String.valueOf(chars[start]), x, top,
                            this.getPaint());
                    x += charWidth;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Widens every character cell; it does not change the spacing between lines. The value is read
     * only when relayout() recomputes the grid.
     */
    public void setLineSpacingExtra(int extra) {
        lineSpacingExtra = extra;
    }

    int maxLines;

    @Override
    public void setMaxLines(int maxlines) {
        maxLines = maxlines;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        needsLayout = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing the listener first keeps it registered only once, since the constructor has
        // already added it.
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        super.onDetachedFromWindow();
    }
}
