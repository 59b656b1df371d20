/*
 * Toggles a colored highlight over a TextView's current selection and measures where a clickable
 * span sits on screen, which WordClickSpan uses to report word taps. Callers set the public
 * spanType, color and wordClickListener fields directly. applySpan keeps at most one background
 * span and one foreground span alive, so each call either adds a highlight or clears both.
 */
package com.mirivex.weight;

import android.graphics.Rect;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SplitTextViewHelper {

    public String spanType;
    public int color;
    private BackgroundColorSpan backgroundSpan;
    private ForegroundColorSpan foregroundSpan;
    public WordClick wordClickListener;

    /**
     * With spanType "back", a first call adds a BackgroundColorSpan over the selection. A second
     * call finds that span already set, falls to the else branch and removes it, so calls
     * alternate between highlighting and clearing. Any other spanType only clears. The text must
     * already be Spannable, or the cast throws.
     */
    final void applySpan(TextView textView) {
        if (TextUtils.equals(spanType, "back")
                && (backgroundSpan == null)) {
            backgroundSpan = new BackgroundColorSpan(color);
            ((Spannable) textView.getText()).setSpan(
                    backgroundSpan,
                    textView.getSelectionStart(),
                    textView.getSelectionEnd(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        } else if (TextUtils.equals(spanType, "fore")
                && (foregroundSpan == null)) {
            foregroundSpan = new ForegroundColorSpan(color);
            ((Spannable) textView.getText()).setSpan(
                    foregroundSpan,
                    textView.getSelectionStart(),
                    textView.getSelectionEnd(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        } else {
            ((Spannable) textView.getText()).removeSpan(backgroundSpan);
            ((Spannable) textView.getText()).removeSpan(foregroundSpan);
            backgroundSpan = null;
            foregroundSpan = null;
        }
    }

    /**
     * Writes {left, bottom, width, height} in screen pixels into bounds, which must have a length
     * of at least 4. The second entry is the bottom of the line, not its top, and only the start
     * line's vertical extent is used.
     */
    public void getSpanBounds(ClickableSpan clickableSpan, View view, int[] bounds) {
        TextView tv = (TextView) view;

        Rect bound = new Rect();
        // This cast requires the view's text to be a SpannableString.
        SpannableString buffer = (SpannableString) tv.getText();

        Layout layout = tv.getLayout();
        int start = buffer.getSpanStart(clickableSpan);
        int end = buffer.getSpanEnd(clickableSpan);

        float startXCoordinates = layout.getPrimaryHorizontal(start);
        float endXCoordinates = layout.getPrimaryHorizontal(end);

        int startLine = layout.getLineForOffset(start);
        int endLine = layout.getLineForOffset(end);

        if (startLine != endLine) {
        }

        layout.getLineBounds(startLine, bound);

        int[] xy = new int[2];
        tv.getLocationOnScreen(xy);

        // Example: a view at screen (100, 200), line top 30 and bottom 60, no scroll, compound
        // padding of 10 at the top and 5 at the left, line left 0, startX 40 and endX 90. This
        // gives top 240, bottom 270, left 145 and right 195, so bounds become {145, 270, 50, 30}.
        bound.top = (xy[1] + bound.top - tv.getScrollY()) + tv.getCompoundPaddingTop();
        bound.bottom = (xy[1] + bound.bottom - tv.getScrollY()) + tv.getCompoundPaddingTop();
        bound.left = (int) (bound.left + startXCoordinates + xy[0] + tv.getCompoundPaddingLeft() - tv.getScrollX());
        bound.right = (int) (bound.left + endXCoordinates - startXCoordinates);

        int x = bound.left;
        int y = bound.bottom;
        int width = bound.width();
        int height = bound.height();

        bounds[0] = x;
        bounds[1] = y;
        bounds[2] = width;
        bounds[3] = height;
    }


    public interface WordClick {
        void onWordClick(
                String word,
                TextView textView,
                int x, int y,
                int width, int height,
                SplitTextViewHelper helper
        );
    }


    /**
     * Source retention means the annotation is dropped when the code is compiled.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SelectedDirectionType {
    }

    public static class SplitTextViewHelperBuilder {

    }
}
