/*
 * A custom View for choosing one of tickCount tick positions along a horizontal bar. Setters only
 * store values. apply, or a size change, rebuilds the Bar and Thumb helpers from them. onDraw and
 * onTouchEvent do nothing until that has happened with a non-zero width. While pressed, the thumb
 * follows the finger freely. moveThumbTo then snaps it to the nearest tick, optionally animated,
 * and reports only real index changes.
 */
package com.mirivex.weight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字号滑杆：横轴上 tickCount 个刻度，圆形滑块停在其中一个上。拖滑块或点横轴，松手时滑块落到最近的刻度，
 * 刻度变了就告诉 OnSliderBarChangeListener。各 set 方法可连着写，最后 apply() 生效。
 */
public class FontSliderBar extends View {
    private int tickCount = 5;
    private float tickHeight = 24;
    private int barColor = Color.GRAY;
    private int textColor = Color.GRAY;
    private float textPadding = 10;
    private float thumbRadius = 20;
    private float textSize = 20;
    private int thumbColorNormal = Color.WHITE;
    private int thumbColorPressed = Color.WHITE;
    /**
     * The current tick index. Set it before apply to choose the start position; after that only
     * moveThumbTo changes it. It is not range-checked here.
     */
    private int thumbIndex = 0;
    private boolean animationEnabled = true;

    private Bar bar;
    private Thumb thumb;
    /**
     * Kept so that a new touch can cancel a snap animation still running.
     */
    private ValueAnimator animator;
    private OnSliderBarChangeListener listener;

    public FontSliderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontSliderBar setTickCount(int tickCount) {
        this.tickCount = tickCount;
        return this;
    }

    public FontSliderBar setTickHeight(int tickHeight) {
        this.tickHeight = tickHeight;
        return this;
    }

    public FontSliderBar setBarColor(int barColor) {
        this.barColor = barColor;
        return this;
    }

    public FontSliderBar setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public FontSliderBar setTextPadding(int textPadding) {
        this.textPadding = textPadding;
        return this;
    }

    public FontSliderBar setThumbRadius(int thumbRadius) {
        this.thumbRadius = thumbRadius;
        return this;
    }

    public FontSliderBar setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public FontSliderBar setThumbColorNormal(int thumbColorNormal) {
        this.thumbColorNormal = thumbColorNormal;
        return this;
    }

    public FontSliderBar setThumbColorPressed(int thumbColorPressed) {
        this.thumbColorPressed = thumbColorPressed;
        return this;
    }

    /**
     * 滑块停在第几个刻度（从 0 起），不回调
     */
    public FontSliderBar setThumbIndex(int thumbIndex) {
        // Takes effect only when the bar is rebuilt, because createBarAndThumb computes the
        // thumb's x from this index.
        this.thumbIndex = thumbIndex;
        return this;
    }

    /**
     * 松手后滑块是滑到刻度上（true）还是直接跳过去
     */
    public FontSliderBar setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
        return this;
    }

    /**
     * 按前面设的值重新量、重新画
     */
    public void apply() {
        // Rebuilds at once if the view is already laid out. requestLayout re-runs onMeasure,
        // because the height depends on the radius, text and tick sizes.
        createBarAndThumb();
        requestLayout();
        invalidate();
    }

    public void setOnSliderBarChangeListener(OnSliderBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // With the bar centred vertically, the height must hold the larger of the thumb diameter
        // and twice the text, padding and half-tick. With the defaults: max(40, (20+10+12)*2 = 84)
        // = 84, plus vertical padding.
        int desiredHeight = (int) Math.ceil(Math.max(thumbRadius * 2, (textSize + textPadding + tickHeight / 2) * 2))
                + getPaddingTop() + getPaddingBottom();
        // resolveSize honours an exact or at-most height from the parent, while the width just
        // takes the size from its spec.
        int height = resolveSize(desiredHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first point where the width is known; before it, createBarAndThumb returns early.
        createBarAndThumb();
    }

    /**
     * 横轴在竖直方向居中，两端各留出滑块半径（也容得下两端的字）
     */
    private void createBarAndThumb() {
        if (getWidth() == 0) {
            return;
        }
        // Each end is inset by the larger of the thumb radius and the text size. With the
        // defaults, a 400 px wide view with no padding runs from 20 to 380.
        float margin = Math.max(thumbRadius, textSize);
        float leftX = getPaddingLeft() + margin;
        float rightX = getWidth() - getPaddingRight() - margin;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        bar = new Bar(leftX, rightX, y, tickCount, tickHeight, barColor, textColor, textSize, textPadding);
        thumb = new Thumb(bar.getTickX(thumbIndex), y, thumbRadius, thumbColorNormal, thumbColorPressed);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // bar and thumb are created together, so checking bar alone is enough.
        if (bar == null) {
            return;
        }
        bar.draw(canvas);
        thumb.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled or not yet built lets the touch pass on to parent views.
        if (!isEnabled() || bar == null) {
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running snap so it does not fight the new drag.
                if (animator != null) {
                    animator.cancel();
                }
                if (thumb.isInTargetZone(x, event.getY())) {
                    thumb.press();
                    invalidate();
                }
                // DOWN is consumed even outside the thumb so that the UP still arrives. That is
                // what lets a tap anywhere on the bar snap the thumb there.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (thumb.isPressed()) {
                    // Clamped to the bar's ends. For example, dragging to x=500 on a bar ending at
                    // 380 holds the thumb at 380.
                    thumb.setX(Math.max(bar.getLeftX(), Math.min(bar.getRightX(), x)));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // 拖完按滑块的位置落刻度，点横轴按点的位置
                float target = thumb.isPressed() ? thumb.getX() : x;
                thumb.release();
                moveThumbTo(bar.getNearestTickIndex(target));
                return true;
            case MotionEvent.ACTION_CANCEL:
                // The thumb returns to the last committed tick. The index is unchanged, so the
                // listener is not called.
                thumb.release();
                moveThumbTo(thumbIndex);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveThumbTo(int index) {
        float targetX = bar.getTickX(index);
        if (animationEnabled) {
            // The animation starts from wherever the thumb is now, which may be mid-drag.
            animator = ValueAnimator.ofFloat(thumb.getX(), targetX);
            animator.setDuration(150);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    thumb.setX((Float) animation.getAnimatedValue());
                    invalidate();
                }
            });
            animator.start();
        } else {
            thumb.setX(targetX);
            invalidate();
        }
        // The listener fires at once, before any animation ends, and only on a real change.
        // Snapping back to the same tick reports nothing.
        if (index != thumbIndex) {
            thumbIndex = index;
            if (listener != null) {
                listener.onIndexChanged(this, index);
            }
        }
    }

    public interface OnSliderBarChangeListener {
        void onIndexChanged(FontSliderBar bar, int index);
    }
}
