/*
 * Holds the fixed geometry and paints of a tick scale, set once in the constructor. Tick positions
 * are linear interpolations between leftX and rightX. A touch x is turned into a tick index by
 * rounding to the nearest tick spacing and clamping.
 */
package com.mirivex.weight;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * FontSliderBar 的横轴：一条横线，上面等距的刻度（两端也各一个），第一个刻度上写“小”，最后一个上写“大”。
 */
public class Bar {
    private final float leftX;
    private final float rightX;
    private final float y;
    private final int tickCount;
    private final float tickHeight;
    private final float textPadding;
    private final Paint barPaint;
    private final Paint textPaint;

    /**
     * @param tickCount 刻度数，至少 2
     */
    Bar(float leftX, float rightX, float y, int tickCount, float tickHeight, int barColor,
        int textColor, float textSize, float textPadding) {
        this.leftX = leftX;
        this.rightX = rightX;
        this.y = y;
        this.tickCount = tickCount;
        this.tickHeight = tickHeight;
        this.textPadding = textPadding;
        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setColor(barColor);
        barPaint.setStrokeWidth(3);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    float getLeftX() {
        return leftX;
    }

    float getRightX() {
        return rightX;
    }

    /**
     * For example, with leftX 0, rightX 300 and 4 ticks, index 2 gives 300*2/3 = 200.
     */
    float getTickX(int index) {
        return leftX + (rightX - leftX) * index / (tickCount - 1);
    }

    /**
     * 离 x 最近的刻度的序号
     */
    int getNearestTickIndex(float x) {
        // For example, with a spacing of 100, x 120 gives 1.2, which rounds to 1. Points left of
        // leftX come out negative and clamp to 0, and points past rightX clamp to tickCount - 1.
        float tickDistance = (rightX - leftX) / (tickCount - 1);
        int index = Math.round((x - leftX) / tickDistance);
        return Math.max(0, Math.min(tickCount - 1, index));
    }

    void draw(Canvas canvas) {
        canvas.drawLine(leftX, y, rightX, y, barPaint);
        // Each tick is centered on the bar line and extends half of tickHeight above and below it.
        float top = y - tickHeight / 2;
        for (int i = 0; i < tickCount; i++) {
            float x = getTickX(i);
            canvas.drawLine(x, top, x, y + tickHeight / 2, barPaint);
        }
        // The label baselines sit textPadding above the tick tops, and CENTER alignment centers
        // each label over its end tick.
        float textY = top - textPadding;
        canvas.drawText("小", leftX, textY, textPaint);
        canvas.drawText("大", rightX, textY, textPaint);
    }
}
