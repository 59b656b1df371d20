// Stand-in for ZXingLibrary (com.uuzuche.lib_zxing), which no registry here serves: the viewfinder the scan layouts name, a dimmed screen with a clear square frame in the middle.
package com.uuzuche.lib_zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 取景框：中央一个边长为短边 3/5 的方框，框外压暗，四角画绿色角标。
 */
public class ViewfinderView extends View {
    private final Paint maskPaint = new Paint();
    private final Paint cornerPaint = new Paint();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0x60000000);
        cornerPaint.setColor(Color.GREEN);
    }

    /**
     * This draws one still picture, while the library's viewfinder also animates a scanning line
     * inside the frame and redraws itself on a timer.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int side = Math.min(width, height) * 3 / 5;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        int right = left + side;
        int bottom = top + side;
        canvas.drawRect(0, 0, width, top, maskPaint);
        canvas.drawRect(0, top, left, bottom, maskPaint);
        canvas.drawRect(right, top, width, bottom, maskPaint);
        canvas.drawRect(0, bottom, width, height, maskPaint);
        int corner = side / 10;
        int thick = Math.max(2, side / 60);
        canvas.drawRect(left, top, left + corner, top + thick, cornerPaint);
        canvas.drawRect(left, top, left + thick, top + corner, cornerPaint);
        canvas.drawRect(right - corner, top, right, top + thick, cornerPaint);
        canvas.drawRect(right - thick, top, right, top + corner, cornerPaint);
        canvas.drawRect(left, bottom - thick, left + corner, bottom, cornerPaint);
        canvas.drawRect(left, bottom - corner, left + thick, bottom, cornerPaint);
        canvas.drawRect(right - corner, bottom - thick, right, bottom, cornerPaint);
        canvas.drawRect(right - thick, bottom - corner, right, bottom, cornerPaint);
    }
}
