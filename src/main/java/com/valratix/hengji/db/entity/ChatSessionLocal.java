/*
 * Room entity for one conversation-list row owned by a signed-in user. It holds the peer's or the
 * group's display data, the preview and time of the last message, the unread count and a pin flag.
 */
package com.valratix.hengji.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 本地会话（chat_session 表）。type 1 私聊（targetUid），type 2 群聊（groupId）。
 */
@Entity(tableName = "chat_session")
public class ChatSessionLocal {
    /**
     * Local generated key; ChatActivity passes it to clearUnreadCount.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public long id;

    /** 本地所属用户 */
    @ColumnInfo(name = "owner_uid")
    public long ownerUid;

    /**
     * ChatActivity does not set this when it creates a private session, so it stays 0 there.
     */
    @ColumnInfo(name = "session_id")
    public long sessionId;

    /** 1 私聊，2 群聊 */
    @ColumnInfo(name = "type")
    public int type;

    @ColumnInfo(name = "target_uid")
    public long targetUid;

    @ColumnInfo(name = "target_nickname")
    public String targetNickname;

    @ColumnInfo(name = "target_avatar")
    public String targetAvatar;

    @ColumnInfo(name = "group_id")
    public long groupId;

    @ColumnInfo(name = "group_name")
    public String groupName;

    @ColumnInfo(name = "group_avatar")
    public String groupAvatar;

    /** 最后一条消息的预览 */
    @ColumnInfo(name = "last_message")
    public String lastMessage;

    @ColumnInfo(name = "last_message_time")
    public long lastMessageTime;

    /**
     * ChatActivity writes 0 on sessions it creates and resets it to 0 while the chat is open.
     */
    @ColumnInfo(name = "unread_count")
    public int unreadCount;

    /**
     * Time of the last local change, taken from the device clock; it is kept apart from
     * last_message_time.
     */
    @ColumnInfo(name = "update_time")
    public long updateTime;

    /** 1 置顶 */
    @ColumnInfo(name = "is_top")
    public int isTop;
}
