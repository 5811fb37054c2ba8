/*
 * Declares the Room database type whose DAO accessors Room implements; DatabaseManager builds it
 * and forwards each accessor.
 */
package com.valratix.hengji.db;

import androidx.room.RoomDatabase;

import com.valratix.hengji.db.dao.ChatGroupDao;
import com.valratix.hengji.db.dao.ChatGroupMemberDao;
import com.valratix.hengji.db.dao.ChatMessageDao;
import com.valratix.hengji.db.dao.ChatSessionDao;

public abstract class IMDatabase extends RoomDatabase {

    /** 聊天消息表操作接口 */
    public abstract ChatMessageDao chatMessageDao();

    /** 聊天会话表操作接口 */
    public abstract ChatSessionDao chatSessionDao();

    /** 群列表 */
    public abstract ChatGroupDao chatGroupDao();

    /**
     * Returns the DAO for group members, reached through DatabaseManager.getChatGroupMemberDao.
     */
    public abstract ChatGroupMemberDao chatGroupMemberDao();
}
