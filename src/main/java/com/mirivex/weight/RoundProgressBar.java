/*
 * Draws a full base ring and, over it, a progress arc using app colour resources and a 4 dp
 * stroke. max and progress are read and written under the instance lock. The setters schedule a
 * redraw with postInvalidate, which runs on the UI thread.
 */
package com.mirivex.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.mirivex.R;

/**
 * 播放进度环：灰色底环上，从 12 点钟方向顺时针画出 progress / max 的一段。
 * setMax、setProgress 可以在任何线程调（播放页在后台线程里按播放位置更新它）。
 */
public class RoundProgressBar extends View {
    private Paint paint;
    private RectF oval = new RectF();
    private int roundColor;// 底环颜色
    private int roundProgressColor;// 进度颜色
    private float roundWidth;// 环的宽度
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        roundColor = getResources().getColor(R.color.divider);
        roundProgressColor = getResources().getColor(R.color.appColor);
        // Converts 4 dp to pixels, e.g. 8 px at density 2.
        roundWidth = 4 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        // 环在 View 里能放下的最大半径，笔画一半在半径内一半在外
        float radius = Math.min(centerX, centerY) - roundWidth / 2;
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundColor);
        canvas.drawCircle(centerX, centerY, radius, paint);

        // When max is 0 or less, only the base ring is drawn, which also avoids dividing by zero.
        if (max > 0) {
            paint.setColor(roundProgressColor);
            // -90 degrees is 12 o'clock, and progress is clamped to max for drawing. For example,
            // 25 of 100 sweeps 90 degrees, and 130 of 100 draws the full circle.
            canvas.drawArc(oval, -90, 360f * Math.min(progress, max) / max, false, paint);
        }
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized void setMax(int max) {
        this.max = max;
        // postInvalidate instead of invalidate, because callers may be on a background thread.
        postInvalidate();
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 不截到 max：播放页靠 getProgress() > getMax() 判断播完
     */
    public synchronized void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }
}
