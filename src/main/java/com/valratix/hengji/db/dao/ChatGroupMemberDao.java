/*
 * Declares the Room operations on chat_group_member: inserting and changing single rows, and
 * deleting by member within a group, by group, by local id or all at once. It also reads a group's
 * members, their count, a membership count and one user's memberships.
 */
package com.valratix.hengji.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.valratix.hengji.db.entity.ChatGroupMemberLocal;

import java.util.List;

/**
 * 群成员 DAO
 */
@Dao
public interface ChatGroupMemberDao {

    /**
     * 插入成员，返回行ID
     */
    @Insert
    long insert(ChatGroupMemberLocal member);

    /**
     * 插入成员
     */
    @Insert
    void insertMember(ChatGroupMemberLocal member);

    @Delete
    void delete(ChatGroupMemberLocal member);

    @Update
    void update(ChatGroupMemberLocal member);

    /**
     * 移除群里的某个成员（按成员uid）
     */
    @Query("DELETE FROM chat_group_member WHERE group_id = :groupId AND member_uid = :memberId")
    void removeMember(Long groupId, Long memberId);

    /**
     * 移除群的所有成员
     */
    @Query("DELETE FROM chat_group_member WHERE group_id = :groupId")
    void removeAllMembers(Long groupId);

    /**
     * 删除所有群的成员
     */
    @Query("DELETE FROM chat_group_member")
    void deleteAll();

    /**
     * Same SQL as removeAllMembers, but takes a primitive id, so it cannot be passed null.
     */
    @Query("DELETE FROM chat_group_member WHERE group_id = :groupId")
    void deleteMembersByGroupId(long groupId);

    /**
     * 按本地行ID删除成员
     */
    @Query("DELETE FROM chat_group_member WHERE id = :memberId")
    void deleteMemberById(long memberId);

    /**
     * Ordered by member uid, not by role or join time; an unknown group gives an empty list.
     */
    @Query("SELECT * FROM chat_group_member WHERE group_id = :groupId ORDER BY member_uid ASC")
    List<ChatGroupMemberLocal> getGroupMembers(Long groupId);

    /**
     * Counts local rows only, which need not equal the member_count kept on chat_group.
     */
    @Query("SELECT COUNT(*) FROM chat_group_member WHERE group_id = :groupId")
    int getMemberCount(Long groupId);

    /**
     * 匹配的行数，0 表示不是成员
     */
    @Query("SELECT COUNT(*) FROM chat_group_member WHERE group_id = :groupId AND member_uid = :memberId")
    int isMember(Long groupId, Long memberId);

    /**
     * 用户所在的群（按群ID排序）
     */
    @Query("SELECT * FROM chat_group_member WHERE member_uid = :memberId ORDER BY group_id ASC")
    List<ChatGroupMemberLocal> getUserGroups(Long memberId);
}
