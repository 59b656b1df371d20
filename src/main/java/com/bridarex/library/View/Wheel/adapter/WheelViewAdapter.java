package com.bridarex.library.View.Wheel.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * WheelView 适配接口
 */
public interface WheelViewAdapter {
    /**
     * 获取显示条目的数量
     */
    int getItemsCount();

    /**
     * 获取要显示条目的View
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 获取空白的View
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册接收WheelView数据更改消息对象
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 取消注册接收WheelView数据更改消息对象
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
