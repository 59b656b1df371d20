package com.bridarex.library.View.Wheel;

/**
 * Wheel adapter.
 */

public interface WheelAdapter {
    /**
     * 获取数量
     */
    int getItemsCount();

    /**
     * 获取值
     */
    String getItem(int index);

    /**
     * 最大长度
     */
    int getMaximumLength();
}
