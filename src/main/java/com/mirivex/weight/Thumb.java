/*
 * Holds the state of one circular slider handle: a fixed center y, a movable x, and a pressed flag
 * that chooses between two anti-aliased paints when drawing. Hit testing uses a square zone around
 * the center rather than the circle itself.
 */
package com.mirivex.weight;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * FontSliderBar 上的圆形滑块：按下时换颜色，可以在横轴上移动。
 */
public class Thumb {
    // 手指按在滑块周围这么多倍半径内都算按住滑块
    private static final float TOUCH_ZONE = 1.5f;

    private final float radius;
    private final float y;
    private final Paint paintNormal;
    private final Paint paintPressed;
    private float x;
    private boolean pressed;

    Thumb(float x, float y, float radius, int colorNormal, int colorPressed) {
        this.x = x;
        this.y = y;
        this.radius = radius;
        paintNormal = new Paint();
        paintNormal.setAntiAlias(true);
        paintNormal.setColor(colorNormal);
        paintPressed = new Paint();
        paintPressed.setAntiAlias(true);
        paintPressed.setColor(colorPressed);
    }

    float getX() {
        return x;
    }

    void setX(float x) {
        this.x = x;
    }

    boolean isPressed() {
        return pressed;
    }

    void press() {
        pressed = true;
    }

    void release() {
        pressed = false;
    }

    /**
     * Each offset is checked against radius times 1.5. With radius 20, a touch 25 pixels to the
     * right and 28 above still counts, while one 31 pixels away in either direction does not.
     */
    boolean isInTargetZone(float touchX, float touchY) {
        float zone = radius * TOUCH_ZONE;
        return Math.abs(touchX - x) <= zone && Math.abs(touchY - y) <= zone;
    }

    void draw(Canvas canvas) {
        canvas.drawCircle(x, y, radius, pressed ? paintPressed : paintNormal);
    }
}
