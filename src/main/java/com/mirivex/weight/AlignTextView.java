/*
 * Draws a TextView's text itself so that every wrapped line except paragraph ends and the last
 * line stretches to the view's width. onDraw walks the Layout line by line, measures each line's
 * natural width and hands it to drawJustifiedLine. That method draws one character at a time and
 * adds an equal gap after each one. baseline and width are fields set in onDraw and read by
 * drawJustifiedLine, so the helper only gives correct positions when called from within onDraw.
 */
package com.mirivex.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class AlignTextView extends TextView {
    /**
     * The y of the line being drawn. It starts at the text size and grows by one line spacing per
     * line.
     */
    private int	baseline;
    private int	width;
    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * A line ending in '\n' closes a paragraph, so it is drawn without stretching, and so is an
     * empty line.
     */
    private boolean shouldJustify(String line) {
        if (line == null || line.length() == 0) return false;
        if (line.charAt(line.length()-1) == '\n') {
            return false;
        }
        return true;
    }
    private void drawJustifiedLine(Canvas canvas, int lineStart, String line, float desiredWidth) {
        int	start = 0;
        String	segment = "";
        float	pos = 0;
        // Leading half-width spaces: draw both spaces and skip the first two characters
        if (hasLeadingSpaces(lineStart, line)) {
            segment = "  ";
            canvas.drawText(segment, 0, baseline, getPaint());
            pos = StaticLayout.getDesiredWidth(segment, getPaint());
            line = line.substring(2);
        }
        // Computed after two leading half-width spaces are stripped, so it counts only the
        // characters still to be placed.
        int	end = line.length() - 1;
        // Two leading full-width spaces are drawn as one block without extra spacing
        if (line.length() > 2 && line.charAt(0)=='　' && line.charAt(1)=='　') {
            segment = line.substring(0, 2);
            float len = StaticLayout.getDesiredWidth(segment, getPaint());
            canvas.drawText(segment, pos, baseline, getPaint());
            pos += len;
            start += 2;
        }
        float extra = width - desiredWidth;
        // desiredWidth still covers the whole original line. For example, with width 300,
        // desiredWidth 280 and an 11-character line, extra is 20, end is 10 and each gap is 2px.
        float step = extra / end;
        // Each character is measured on its own and followed by step, including the last one.
        while (start < line.length()) {
            segment = String.valueOf(line.charAt(start));
            float len = StaticLayout.getDesiredWidth(segment, getPaint());
            canvas.drawText(segment, pos, baseline, getPaint());
            pos += len;
            pos += step;
            start++;
        }
    }
    /**
     * Needs more than three characters; two are skipped after the check. lineStart is not
     * used.
     */
    private boolean hasLeadingSpaces(int lineStart, String line) {
        return line.length() > 3 && line.charAt(0)==' ' && line.charAt(1)==' ';
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so the paint's color and state have to be prepared here.
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        width = getMeasuredWidth();
        String content =  getText().toString();
        baseline = 0;
        baseline += getTextSize();
        Layout layout = getLayout();
        // Before the first layout pass there are no line breaks to follow, so nothing is drawn.
        if (layout == null) {
            return;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        // For example, with ascent -30 and descent 8 this gives 38; with a multiplier of 1.2 and
        // no add, the int cast turns 45.6 into a spacing of 45.
        float lineHeight = (int) Math.ceil(fm.descent - fm.ascent);
        int lineCount = layout.getLineCount();
        int lineSpacingHeight = (int) (lineHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());
        int start = 0;
        int count = 0;
        float desiredWidth = 0;
        String line = "";
        while (count < lineCount) {
            start = layout.getLineStart(count);
            int end = layout.getLineEnd(count);
            // Measured from the full content with this line's offsets, before any leading spaces
            // are stripped.
            desiredWidth = StaticLayout.getDesiredWidth(content, start, end, getPaint());
            line = content.substring(start, end);
            // The last line is always drawn at its natural width.
            if (count < layout.getLineCount()-1) {
                if (shouldJustify(line)) {
                    drawJustifiedLine(canvas, start, line, desiredWidth);
                }
                else {
                    canvas.drawText(line, 0, baseline, paint);
                }
            }
            else {
                canvas.drawText(line, 0, baseline, paint);
            }
            baseline += lineSpacingHeight;
            count++;
        }
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
