/*
 * Holds one group's name, icon, description, owner, member count and timestamps as a Room row.
 * ChatGroupDao_Impl binds and reads its fields by column position.
 */
package com.valratix.hengji.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 本地群信息（chat_group 表），以服务端群ID为主键。
 */
@Entity(tableName = "chat_group")
public class ChatGroupLocal {
    @PrimaryKey
    @ColumnInfo(name = "group_id")
    public long groupId;

    @ColumnInfo(name = "group_name")
    public String groupName;

    @ColumnInfo(name = "group_icon")
    public String groupIcon;

    @ColumnInfo(name = "description")
    public String description;

    /** 群主 */
    @ColumnInfo(name = "creator_uid")
    public long creatorUid;

    /**
     * Stored as given; nothing here ties it to the rows in chat_group_member.
     */
    @ColumnInfo(name = "member_count")
    public int memberCount;

    @ColumnInfo(name = "create_time")
    public long createTime;

    @ColumnInfo(name = "update_time")
    public long updateTime;
}
