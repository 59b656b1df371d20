/*
 * An ImageView whose measured height always equals its measured width; the side length is picked
 * from the measure specs after the normal measurement has run.
 */
package com.mirivex.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class SquareImageView extends ImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);

        int sWidth = Math.min(parentWidth, parentHeight);
        int width = 0;
        // An exact width wins. Otherwise an exact height sets the side, and with neither the
        // smaller offered size is used. For example, width AT_MOST 300 and height AT_MOST 500 give
        // 300 by 300, while an exact 400 by an exact 200 gives 400 by 400.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                width = parentHeight;
            } else {
                width = sWidth;
            }
        } else {
            width = parentWidth;
        }
        setMeasuredDimension(width, width);
    }
}
