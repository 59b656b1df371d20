/*
 * An image view that clips its drawing to a rounded rectangle the size of the view, rebuilt on
 * every draw, before the normal image drawing runs.
 */
package com.mirivex.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class XCRoundRectImageView extends AppCompatImageView {

    /**
     * Radii in pixels: 10 for the top-left corner and 15 for each of the other three corners.
     */
    private float[] rids = {10.0f,10.0f,15.0f,15.0f,15.0f,15.0f,15.0f,15.0f};

    public XCRoundRectImageView(Context context) {
        super(context);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        int w = this.getWidth();
        int h = this.getHeight();
        /**
         * float[] rids 这里有八个float的数字
         * 一组代表一个角的x和y半径，这里一共代表左上，右上，右下，左下的顺序
         */
        path.addRoundRect(new RectF(0, 0, w, h), rids, Path.Direction.CW);
        // The clip must be set before super.onDraw, because that call is what draws the image.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
