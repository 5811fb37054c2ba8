/*
 * Declares the Room operations on the chat_group table: insert-or-replace, lookup by group id,
 * full-row update and delete by id. Room implements them in ChatGroupDao_Impl.
 */
package com.valratix.hengji.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.valratix.hengji.db.entity.ChatGroupLocal;

/**
 * 群信息 DAO
 */
@Dao
public interface ChatGroupDao {

    /**
     * 插入群，同一群ID已存在时替换
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertGroup(ChatGroupLocal group);

    @Query("SELECT * FROM chat_group WHERE group_id = :groupId LIMIT 1")
    ChatGroupLocal getGroupById(long groupId);

    /**
     * Matches the stored row by its group id, so an entity with no stored row changes nothing.
     */
    @Update
    void updateGroup(ChatGroupLocal group);

    @Query("DELETE FROM chat_group WHERE group_id = :groupId")
    void deleteGroupById(long groupId);
}
