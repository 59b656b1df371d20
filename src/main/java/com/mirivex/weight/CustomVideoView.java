/*
 * A VideoView that takes all the space its parent offers instead of keeping the video's aspect
 * ratio.
 */
package com.mirivex.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 按布局给的大小铺满的 VideoView（VideoView 本身按视频宽高比缩小自己），横屏时 MATCH_PARENT 就是全屏
 */
public class CustomVideoView extends VideoView {

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 0 as the default, EXACTLY and AT_MOST both yield the spec's size, while UNSPECIFIED
        // yields 0.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
