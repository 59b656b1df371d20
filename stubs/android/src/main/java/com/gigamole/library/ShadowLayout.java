// Stand-in for ShadowLayout (com.gigamole.library), which no registry here serves: a FrameLayout that draws a blurred shadow behind each child.
package com.gigamole.library;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 阴影布局：每个可见子 View 的后面画一块同样大小的阴影，颜色 shadowColor，
 * 模糊半径 shadowRadius，沿 shadowAngle 度（0 度向右，逆时针为正）偏移 shadowDistance 像素。
 */
public class ShadowLayout extends FrameLayout {
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isShadowed = true;
    private float shadowAngle = 45;
    private float shadowRadius = 30;
    private float shadowDistance = 15;
    private int shadowColor = 0x33000000;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs goes only to FrameLayout; the library reads its shadow settings from XML attributes,
     * while this stub keeps its field defaults until a setter runs.
     */
    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 模糊滤镜只在软件绘制下起作用
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        updatePaint();
    }

    public void setIsShadowed(boolean isShadowed) {
        this.isShadowed = isShadowed;
        invalidate();
    }

    /**
     * @param shadowAngle 阴影偏移的方向，度
     */
    public void setShadowAngle(float shadowAngle) {
        this.shadowAngle = shadowAngle;
        invalidate();
    }

    /**
     * @param shadowRadius 模糊半径，像素
     */
    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
        updatePaint();
    }

    /**
     * @param shadowDistance 阴影与控件的距离，像素
     */
    public void setShadowDistance(float shadowDistance) {
        this.shadowDistance = shadowDistance;
        invalidate();
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        updatePaint();
    }

    private void updatePaint() {
        shadowPaint.setColor(shadowColor);
        shadowPaint.setMaskFilter(shadowRadius > 0 ? new BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.NORMAL) : null);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (isShadowed) {
            double angle = Math.toRadians(shadowAngle);
            float dx = (float) (shadowDistance * Math.cos(angle));
            float dy = (float) (-shadowDistance * Math.sin(angle));
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == VISIBLE) {
                    // The shadow is the child's bounding rectangle, so a rounded or partly
                    // transparent child still casts a square shadow; the library shapes the shadow
                    // from the alpha of the child's drawn pixels.
                    canvas.drawRect(child.getLeft() + dx, child.getTop() + dy,
                            child.getRight() + dx, child.getBottom() + dy, shadowPaint);
                }
            }
        }
        super.dispatchDraw(canvas);
    }
}
