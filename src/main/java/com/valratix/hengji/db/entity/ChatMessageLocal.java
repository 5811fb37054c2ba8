/*
 * Room entity for one stored chat message as seen by one signed-in user. ChatActivity fills it
 * from a pushed PRIVATE_MESSAGE and inserts it, and marks it recalled by its server message id.
 */
package com.valratix.hengji.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 本地聊天消息（chat_message 表）。每一行属于 owner_uid 这个登录用户；私聊用 toUid，群聊用 groupId。
 */
@Entity(tableName = "chat_message")
public class ChatMessageLocal {
    /** 本地自增ID，0 表示由数据库分配 */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public long id;

    /** 本地所属用户 */
    @ColumnInfo(name = "owner_uid")
    public long ownerUid;

    /** 服务端消息ID，未知时为 0 */
    @ColumnInfo(name = "message_id")
    public long messageId;

    /**
     * Sender uid; in a private chat, this and to_uid decide which side of the conversation the row
     * belongs to.
     */
    @ColumnInfo(name = "from_uid")
    public long fromUid;

    @ColumnInfo(name = "from_nickname")
    public String fromNickname;

    @ColumnInfo(name = "from_avatar")
    public String fromAvatar;

    /** 私聊接收者 */
    @ColumnInfo(name = "to_uid")
    public long toUid;

    /** 群聊ID，私聊为 0 */
    @ColumnInfo(name = "group_id")
    public long groupId;

    /** 1 文本，2 图片，3 语音，4 视频，5 文件 */
    @ColumnInfo(name = "message_type")
    public int messageType;

    @ColumnInfo(name = "content")
    public String content;

    /**
     * Filled from the incoming imageUrl field. ChatActivity sends image messages with the uploaded
     * URL in content instead.
     */
    @ColumnInfo(name = "image_url")
    public String imageUrl;

    @ColumnInfo(name = "emotion")
    public String emotion;

    /**
     * ChatActivity sets this from the server's timestamp field, not the local clock.
     */
    @ColumnInfo(name = "create_time")
    public long createTime;

    /** 0 未读，1 已读 */
    @ColumnInfo(name = "is_read")
    public int isRead;

    /** 0 待同步，1 已同步 */
    @ColumnInfo(name = "sync_status")
    public int syncStatus;

    /** 0 正常，1 已撤回 */
    @ColumnInfo(name = "is_recalled")
    public int isRecalled;

    /** 客户端生成的消息ID */
    @ColumnInfo(name = "client_msg_id")
    public String clientMsgId;
}
