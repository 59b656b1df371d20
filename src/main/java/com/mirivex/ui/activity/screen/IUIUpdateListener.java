package com.mirivex.ui.activity.screen;

import com.mirivex.ui.activity.screen.bean.MessageDeatail;

/**
 * LelinkHelper 把投屏 SDK 的每个事件交给界面：what 是事件码（见 LelinkHelper 的常量），
 * detail.text 是给用户看的说明，detail.data 是附带的数据（进度事件为 long[]{总时长, 当前位置}，单位秒）。
 */
public interface IUIUpdateListener {
    void onUpdate(int what, MessageDeatail detail);
}
