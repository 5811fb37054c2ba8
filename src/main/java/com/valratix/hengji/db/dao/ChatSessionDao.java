package com.valratix.hengji.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.valratix.hengji.db.entity.ChatSessionLocal;

import java.util.List;

/**
 * 聊天会话 DAO
 */
@Dao
public interface ChatSessionDao {
    
    /**
     * 插入会话
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(ChatSessionLocal session);
    
    /**
     * 更新会话
     */
    @Update
    void update(ChatSessionLocal session);
    
    /**
     * 删除会话
     */
    @Delete
    void delete(ChatSessionLocal session);
    
    /**
     * 获取所有会话，按置顶和最后消息时间排序
     */
    @Query("SELECT * FROM chat_sessions WHERE belongs_user_id = :ownerUid " +
           "ORDER BY is_top DESC, last_message_time DESC")
    List<ChatSessionLocal> getAllSessions(long ownerUid);
    
    /**
     * 获取会话总未读数（不包括已屏蔽的会话）
     */
    @Query("SELECT SUM(unread_count) FROM chat_sessions WHERE belongs_user_id = :ownerUid AND is_blocked = 0")
    int getTotalUnreadCount(long ownerUid);
    
    /**
     * 清空未读数
     */
    @Query("UPDATE chat_sessions SET unread_count = 0 WHERE session_id = :sessionId")
    void clearUnreadCount(long sessionId);
    
    /**
     * 根据类型和目标ID获取私聊会话
     */
    @Query("SELECT * FROM chat_sessions WHERE belongs_user_id = :ownerUid " +
           "AND session_type = 0 AND session_id = :targetUserId LIMIT 1")
    ChatSessionLocal getPrivateSession(long ownerUid, Long targetUserId);
    
    /**
     * 根据群组ID获取群聊会话
     */
    @Query("SELECT * FROM chat_sessions WHERE belongs_user_id = :ownerUid " +
           "AND session_type = 1 AND session_id = :groupId LIMIT 1")
    ChatSessionLocal getGroupSession(long ownerUid, Long groupId);
    
    /**
     * 删除私聊会话
     */
    @Query("DELETE FROM chat_sessions WHERE belongs_user_id = :ownerUid " +
           "AND session_type = 0 AND session_id = :targetUserId")
    void deletePrivateSession(long ownerUid, Long targetUserId);
    
    /**
     * 删除群聊会话
     */
    @Query("DELETE FROM chat_sessions WHERE belongs_user_id = :ownerUid " +
           "AND session_type = 1 AND session_id = :groupId")
    void deleteGroupSession(long ownerUid, long groupId);
    
    /**
     * 删除指定用户的所有会话
     */
    @Query("DELETE FROM chat_sessions WHERE belongs_user_id = :ownerUid")
    void deleteAll(long ownerUid);
    
    /**
     * 更新私聊会话的最后消息
     */
    @Query("UPDATE chat_sessions SET last_message_content = :content, " +
           "last_message_time = :time, last_message_server_id = :messageId " +
           "WHERE belongs_user_id = :ownerUid AND session_type = 0 AND session_id = :peerUid")
    void updatePrivateSessionLastMessage(
            long ownerUid, 
            long peerUid, 
            String content, 
            long time, 
            long messageId
    );
    
    /**
     * 更新群聊会话的最后消息
     */
    @Query("UPDATE chat_sessions SET last_message_content = :content, " +
           "last_message_time = :time, last_message_server_id = :messageId " +
           "WHERE belongs_user_id = :ownerUid AND session_type = 1 AND session_id = :groupId")
    void updateGroupSessionLastMessage(
            long ownerUid, 
            long groupId, 
            String content, 
            long time, 
            long messageId
    );
    
    /**
     * 增加私聊未读数
     */
    @Query("UPDATE chat_sessions SET unread_count = unread_count + 1, " +
           "last_message_content = :content, last_message_time = :time, " +
           "last_message_server_id = :messageId " +
           "WHERE belongs_user_id = :ownerUid AND session_type = 0 AND session_id = :peerUid")
    void incrementPrivateUnread(
            long ownerUid, 
            long peerUid, 
            String content, 
            long time, 
            long messageId
    );
    
    /**
     * 增加群聊未读数
     */
    @Query("UPDATE chat_sessions SET unread_count = unread_count + 1, " +
           "last_message_content = :content, last_message_time = :time, " +
           "last_message_server_id = :messageId " +
           "WHERE belongs_user_id = :ownerUid AND session_type = 1 AND session_id = :groupId")
    void incrementGroupUnread(
            long ownerUid, 
            long groupId, 
            String content, 
            long time, 
            long messageId
    );
    
    /**
     * 更新私聊会话中对方用户信息（本地所属users是自己）
     */
    @Query("UPDATE chat_sessions SET target_nickname = :nickname, " +
           "target_avatar = :avatar " +
           "WHERE session_type = 0 AND session_id = :targetUserId")
    void updatePrivateSessionUserInfoAsOwner(
            long targetUserId,
            String nickname,
            String avatar
    );
    
    /**
     * 更新会话中对方用户信息（本地用户是会话的目标）
     */
    @Query("UPDATE chat_sessions SET target_nickname = :nickname, " +
           "target_avatar = :avatar " +
           "WHERE session_type = 0 AND session_id = :ownerUid")
    void updatePrivateSessionUserInfoAsTarget(
            long ownerUid,
            String nickname,
            String avatar
    );
    
    /**
     * 更新群聊会话中群成员昵称和头像（当用户更新自己的昵称/头像时）
     */
    @Query("UPDATE chat_sessions SET target_nickname = :nickname, " +
           "target_avatar = :avatar " +
           "WHERE session_type = 1 AND last_sender_uid = :memberUid")
    void updateGroupMemberInfo(
            long memberUid,
            String nickname,
            String avatar
    );
    
    /**
     * 根据用户id更新私聊会话中所有相关的用户信息（无论本地用户是会话的拥有者还是目标）
     */
    @Query("UPDATE chat_sessions SET target_nickname = :nickname, " +
           "target_avatar = :avatar " +
           "WHERE session_type = 0 AND session_id = :userId")
    void updateOtherUserSessionInfo(
            long userId,
            String nickname,
            String avatar
    );
}
