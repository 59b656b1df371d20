/*
 * Lets a device list report a tapped row to its owner with both the index and the device info, so
 * the receiver need not look the device up again.
 */
package com.mirivex.ui.activity.screen;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

/**
 * 设备列表（BrowseAdapter）里点了第 position 个设备
 */
public interface OnItemClickListener {
    void onItemClick(int position, LelinkServiceInfo info);
}
