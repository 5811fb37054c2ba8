/*
 * Room entity for one membership row, linking a group id to a member uid with that member's
 * nickname, avatar, join time and role.
 */
package com.valratix.hengji.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 本地群成员（chat_group_member 表）。
 */
@Entity(tableName = "chat_group_member")
public class ChatGroupMemberLocal {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public long id;

    @ColumnInfo(name = "group_id")
    public long groupId;

    @ColumnInfo(name = "member_uid")
    public long memberUid;

    @ColumnInfo(name = "member_nickname")
    public String memberNickname;

    @ColumnInfo(name = "member_avatar")
    public String memberAvatar;

    @ColumnInfo(name = "join_time")
    public long joinTime;

    /** 1 群主，2 管理员，3 普通成员 */
    @ColumnInfo(name = "role")
    public int role;
}
