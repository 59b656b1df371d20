/*
 * A ProgressCircleView subclass that only adds the inflation constructor, so layouts can name it
 * under this type.
 */
package com.mirivex.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.mirivex.weight.ProgressCircleView;

/**
 * 首页的圆形进度环，画法同 ProgressCircleView
 */
public class CircleBar extends ProgressCircleView {

    public CircleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
