// Stand-in for the Aliyun player UI module (com.aliyun.vodplayerview), whose SDK no registry here serves: the current play source.
package com.aliyun.vodplayerview.constants;

/**
 * 当前播放源：视频 id 和地址（"vidsts" 表示按视频 id 播放）。
 */
public class PlayParameter {
    public static String PLAY_PARAM_VID = "";
    public static String PLAY_PARAM_URL = "";
}
