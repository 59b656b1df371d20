/*
 * Plain holder for one chat message's sender avatar and nickname, text, read flags and timestamp,
 * with no base class and no logic beyond getters and setters.
 */
package com.mirivex.bean.request;

/**
 * 直播聊天消息
 */
public class ChatMessage {
    String avatar;//头像
    String content;//内容
    /**
     * Kept as an int rather than a boolean; an unset value is 0, which is not the 1 that marks the
     * user's own message.
     */
    int isMeSend;//1 自己发送
    int isRead;//是否已读
    /**
     * Stored as a String, so callers parse it before any date or time arithmetic.
     */
    String time;//发送时间，毫秒
    String username;//昵称

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public int getIsMeSend() {
        return isMeSend;
    }

    public int getIsRead() {
        return isRead;
    }

    public String getTime() {
        return time;
    }

    public String getUsername() {
        return username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsMeSend(int isMeSend) {
        this.isMeSend = isMeSend;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
