/*
 * Holds endpoint URLs for answer and test submission and for entering and leaving a live room,
 * each built on one base address so changing it moves every endpoint, plus the string key
 * "userId".
 */
package com.aliyun.vodplayerview.utils;

public class Constants {
    public final static String url="https://www.edu-live.example/";
    public final static String SubmitSelectAnswer=url+"portal/live/sub_live_question";// 提交回答
    public final static String OnlineTimuList=url+"portal/live/live_test_info";//在线测试
    public final static String OnlineTimuSubmit=url+"portal/live/sub_live_test";//提交测试

    public final static String EnterRomm=url+"portal/live/into_live_room";// 加入课堂
    public final static String LeaveRomm=url+"portal/live/signout_live_room";//退出课堂

    public final static String UserId="userId";
}
