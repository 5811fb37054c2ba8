/*
 * Plain holder of one message's sender, text, type, time and read flag, with a getter for each
 * public field.
 */
package com.valratix.hengji.db.entity;

import java.util.Date;

/**
 * 消息列表项（MessageAdapter 使用）。
 */
public class ChatMessageEntity {
    /**
     * Boxed, so it can be null, unlike the long sender id in ChatMessageLocal.
     */
    public Long fromUid;
    public String fromNickname;
    public String content;
    /** 1 文本，2 图片 */
    public int messageType;
    /**
     * A Date, whereas ChatMessageLocal stores the time as a long.
     */
    public Date createTime;
    /** 0 未读，1 已读 */
    public int isRead;

    public Long getFromUid() {
        return fromUid;
    }

    public String getFromNickname() {
        return fromNickname;
    }

    public String getContent() {
        return content;
    }

    public int getMessageType() {
        return messageType;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public int getIsRead() {
        return isRead;
    }
}
