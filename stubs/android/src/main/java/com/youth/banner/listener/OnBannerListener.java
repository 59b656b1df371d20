// Stand-in for the Banner library (com.youth.banner), which no registry here serves: the click listener.
package com.youth.banner.listener;

public interface OnBannerListener {
    /**
     * @param position 被点击的图片在 setImages 列表里的位置
     */
    void OnBannerClick(int position);
}
