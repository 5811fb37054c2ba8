package com.valratix.hengji.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.valratix.hengji.db.entity.ChatMessageLocal;

import java.util.List;

/**
 * 聊天消息 DAO
 */
@Dao
public interface ChatMessageDao {
    
    /**
     * 插入消息
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(ChatMessageLocal message);
    
    /**
     * 更新消息
     */
    @Update
    void update(ChatMessageLocal message);
    
    /**
     * 删除消息
     */
    @Delete
    void delete(ChatMessageLocal message);
    
    /**
     * 根据服务端消息ID获取消息
     */
    @Query("SELECT * FROM chat_messages WHERE server_message_id = :serverMessageId LIMIT 1")
    ChatMessageLocal getByServerMessageId(Long serverMessageId);
    
    /**
     * 根据客户端消息ID获取消息
     */
    @Query("SELECT * FROM chat_messages WHERE client_msg_id = :clientMsgId LIMIT 1")
    ChatMessageLocal getByClientMsgId(String clientMsgId);
    
    /**
     * 获取私聊消息记录（分页）
     */
    @Query("SELECT * FROM chat_messages " +
           "WHERE session_id = 0 " +
           "AND ((from_uid = :ownerUid AND to_uid = :peerUid) " +
           "OR (from_uid = :peerUid AND to_uid = :ownerUid)) " +
           "AND (:beforeMessageId = 0 OR server_message_id < :beforeMessageId) " +
           "ORDER BY create_time DESC LIMIT :limit OFFSET :offset")
    List<ChatMessageLocal> getPrivateChatHistory(
            long ownerUid, 
            Long peerUid, 
            Long beforeMessageId, 
            int limit, 
            int offset
    );
    
    /**
     * 获取群聊消息记录（分页）
     */
    @Query("SELECT * FROM chat_messages " +
           "WHERE session_id = 1 " +
           "AND to_uid = :groupId " +
           "ORDER BY create_time DESC LIMIT :limit OFFSET :offset")
    List<ChatMessageLocal> getGroupChatHistory(
            long ownerUid, 
            Long groupId, 
            int limit, 
            int offset
    );
    
    /**
     * 删除私聊消息
     */
    @Query("DELETE FROM chat_messages " +
           "WHERE session_id = 0 " +
           "AND ((from_uid = :ownerUid AND to_uid = :peerUid) " +
           "OR (from_uid = :peerUid AND to_uid = :ownerUid)) " +
           "AND (:beforeMessageId = 0 OR server_message_id < :beforeMessageId)")
    void deletePrivateMessages(long ownerUid, Long peerUid, Long beforeMessageId);
    
    /**
     * 删除群聊消息
     */
    @Query("DELETE FROM chat_messages " +
           "WHERE session_id = 1 " +
           "AND to_uid = :groupId")
    void deleteGroupMessages(long ownerUid, Long groupId);
    
    /**
     * 标记私聊消息为已读
     */
    @Query("UPDATE chat_messages SET is_read = 1 " +
           "WHERE session_id = 0 AND to_uid = :ownerUid AND from_uid = :peerUid")
    void markPrivateMessagesAsRead(long ownerUid, Long peerUid);
    
    /**
     * 标记群聊消息为已读
     */
    @Query("UPDATE chat_messages SET is_read = 1 " +
           "WHERE session_id = 1 AND to_uid = :groupId")
    void markGroupMessagesAsRead(long ownerUid, Long groupId);
    
    /**
     * 获取未读消息数
     */
    @Query("SELECT COUNT(*) FROM chat_messages " +
           "WHERE (session_id = 0 AND to_uid = :ownerUid AND is_read = 0 AND is_recalled = 0) " +
           "OR (session_id = 1 AND to_uid IN " +
           "(SELECT group_id FROM chat_group_member WHERE member_uid = :ownerUid) AND is_read = 0 AND is_recalled = 0)")
    int getUnreadCount(long ownerUid);
    
    /**
     * 获取私聊未读消息
     */
    @Query("SELECT * FROM chat_messages " +
           "WHERE session_id = 0 AND to_uid = :ownerUid AND from_uid = :peerUid AND is_read = 0 " +
           "ORDER BY create_time DESC")
    List<ChatMessageLocal> getUnreadPrivateMessages(long ownerUid, Long peerUid);
    
    /**
     * 获取群聊未读消息
     */
    @Query("SELECT * FROM chat_messages " +
           "WHERE session_id = 1 AND to_uid = :groupId AND is_read = 0 " +
           "ORDER BY create_time DESC")
    List<ChatMessageLocal> getUnreadGroupMessages(long ownerUid, Long groupId);
    
    /**
     * 标记消息为已撤回
     */
    @Query("UPDATE chat_messages SET is_recalled = 1 WHERE server_message_id = :serverMessageId")
    void markRecalled(Long serverMessageId);
    
    /**
     * 删除指定用户的所有消息
     */
    @Query("DELETE FROM chat_messages WHERE belongs_user_id = :ownerUid")
    void deleteAll(long ownerUid);
}
