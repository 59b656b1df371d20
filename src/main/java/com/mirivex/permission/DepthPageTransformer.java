/*
 * Fades, slides and shrinks ViewPager pages by their scroll position to give a depth effect. The
 * page on the left (position -1 to 0) is kept fully opaque at full size with no shift. The page on
 * the right (0 to 1) is held in place while it fades in and grows from 0.75 to full size. Pages
 * further away are hidden.
 */
package com.mirivex.permission;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager 页面切换动画
 */

public class DepthPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        // More than one page width to the left, so the page is off screen and made fully
        // transparent.
        if (position < -1) {
            view.setAlpha(0);
        } else if (position <= 0) {
            // 当滑动到的左侧的这一页时（position范围-1到0）


            //透明度伴随滑动变大（变到1）
            view.setAlpha(1);

            // 水平移动始终保持不变（没有此属性的话，整页会消失）
            view.setTranslationX(0);

            //大小伴随滑动变大（变到1）
            view.setScaleX(1);
            view.setScaleY(1);

        } else if (position <= 1) {
            // 当滑动到的右侧的这一页时（position范围0到1）

            //透明度伴随滑动变小（变到0）
            view.setAlpha(1 - position);

            // 水平移动跟随滑动保持一致（该属性让页面跟着滑动的效果呈现）
            view.setTranslationX(pageWidth * -position);

            // 大小伴随滑动变小（变到0.75）
            float scaleFactor = 0.75f
                    + 0.25f * (1 - Math.abs(position));
            // Example: position 0.5 gives 0.75 + 0.25 * 0.5 = 0.875 scale, and alpha 0.5.
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else {
            // 当滑动到的更右侧的页面时（position>1）

            // 该页面保持透明
            view.setAlpha(0);

        }
    }


}
