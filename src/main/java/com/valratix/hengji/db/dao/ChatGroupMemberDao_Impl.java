/*
 * Stores and reads group membership rows in the `chat_group_member` table through Room. The
 * constructor builds each SQL statement holder once, and they are reused for the life of the
 * object. Every write runs inside its own transaction on `__db`, which commits only when
 * `setTransactionSuccessful` is reached and rolls back from the `finally` block otherwise. Reads
 * bind their arguments into a pooled query, walk the cursor into `ChatGroupMemberLocal` objects or
 * a count, and then close the cursor and return the query to the pool. Shared statements are
 * always acquired before binding and released after the transaction ends.
 */
package com.valratix.hengji.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valratix.hengji.db.entity.ChatGroupMemberLocal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Silences unchecked and deprecation warnings for the whole class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatGroupMemberDao_Impl implements ChatGroupMemberDao {
  // Database handle used by every adapter, statement and query below.
  private final RoomDatabase __db;

  // Inserts a full row. `nullif(?, 0)` turns an `id` of 0 into NULL so SQLite assigns a new row
  // id, while any other value is stored as given. For example, id 0 becomes the next free rowid
  // and id 7 stays 7. With `OR ABORT`, an id that already exists fails with a constraint error.
  private final EntityInsertionAdapter<ChatGroupMemberLocal> __insertionAdapterOfChatGroupMemberLocal;

  // Deletes by the `id` column only; the other fields of the passed object are not read.
  private final EntityDeletionOrUpdateAdapter<ChatGroupMemberLocal> __deletionAdapterOfChatGroupMemberLocal;

  // Overwrites every column of the row whose `id` matches. The id is bound twice, once as the new
  // value and once in the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<ChatGroupMemberLocal> __updateAdapterOfChatGroupMemberLocal;

  // Deletes one member from one group, matched by `group_id` and `member_uid`.
  private final SharedSQLiteStatement __preparedStmtOfRemoveMember;

  // Deletes every member of one group. Both `removeAllMembers` and `deleteMembersByGroupId` use
  // this statement.
  private final SharedSQLiteStatement __preparedStmtOfRemoveAllMembers;

  // Empties the table for all groups, with no filter.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Deletes by the row's `id` primary column, not by `member_uid`.
  private final SharedSQLiteStatement __preparedStmtOfDeleteMemberById;

  public ChatGroupMemberDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatGroupMemberLocal = new EntityInsertionAdapter<ChatGroupMemberLocal>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `chat_group_member` (`id`,`group_id`,`member_uid`,`member_nickname`,`member_avatar`,`join_time`,`role`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatGroupMemberLocal value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.groupId);
        stmt.bindLong(3, value.memberUid);
        if (value.memberNickname == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.memberNickname);
        }
        if (value.memberAvatar == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.memberAvatar);
        }
        stmt.bindLong(6, value.joinTime);
        stmt.bindLong(7, value.role);
      }
    };
    this.__deletionAdapterOfChatGroupMemberLocal = new EntityDeletionOrUpdateAdapter<ChatGroupMemberLocal>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `chat_group_member` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatGroupMemberLocal value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfChatGroupMemberLocal = new EntityDeletionOrUpdateAdapter<ChatGroupMemberLocal>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `chat_group_member` SET `id` = ?,`group_id` = ?,`member_uid` = ?,`member_nickname` = ?,`member_avatar` = ?,`join_time` = ?,`role` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatGroupMemberLocal value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.groupId);
        stmt.bindLong(3, value.memberUid);
        if (value.memberNickname == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.memberNickname);
        }
        if (value.memberAvatar == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.memberAvatar);
        }
        stmt.bindLong(6, value.joinTime);
        stmt.bindLong(7, value.role);
        stmt.bindLong(8, value.id);
      }
    };
    this.__preparedStmtOfRemoveMember = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chat_group_member WHERE group_id = ? AND member_uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveAllMembers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chat_group_member WHERE group_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chat_group_member";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMemberById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chat_group_member WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final ChatGroupMemberLocal member) {
    // Fails fast if the call is made from inside a suspending transaction, before any database
    // work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the inserted row, which is the assigned id when `member.id` was 0.
      long _result = __insertionAdapterOfChatGroupMemberLocal.insertAndReturnId(member);
      // Marks the transaction for commit. If the insert throws, this line is skipped and
      // `endTransaction` rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMember(final ChatGroupMemberLocal member) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same path as `insert`, but the new row id is not returned.
      __insertionAdapterOfChatGroupMemberLocal.insert(member);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ChatGroupMemberLocal member) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Matches the row by `member.id`. If no row has that id, nothing is deleted and no error is
      // raised.
      __deletionAdapterOfChatGroupMemberLocal.handle(member);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ChatGroupMemberLocal member) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Matches the row by `member.id`. If no row has that id, nothing changes and no error is
      // raised.
      __updateAdapterOfChatGroupMemberLocal.handle(member);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeMember(final Long groupId, final Long memberId) {
    __db.assertNotSuspendingTransaction();
    // Acquires the shared statement. It is released in the `finally` block after the transaction
    // ends, so it can be reused on the next call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveMember.acquire();
    int _argIndex = 1;
    // A null id binds SQL NULL. Since `= NULL` is never true in SQL, a null argument deletes
    // nothing.
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, groupId);
    }
    _argIndex = 2;
    if (memberId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, memberId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released even when the delete throws, so the shared statement is never left checked out.
      __preparedStmtOfRemoveMember.release(_stmt);
    }
  }

  @Override
  public void removeAllMembers(final Long groupId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllMembers.acquire();
    int _argIndex = 1;
    if (groupId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, groupId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAllMembers.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Removes members of every group, so it is not limited to one group or user.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteMembersByGroupId(final long groupId) {
    __db.assertNotSuspendingTransaction();
    // Runs the same statement as `removeAllMembers`. The primitive `long` parameter means there is
    // no null branch here.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllMembers.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, groupId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAllMembers.release(_stmt);
    }
  }

  @Override
  public void deleteMemberById(final long memberId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMemberById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, memberId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMemberById.release(_stmt);
    }
  }

  @Override
  public List<ChatGroupMemberLocal> getGroupMembers(final Long groupId) {
    // Returns the group's members sorted by `member_uid`, smallest first. The query is built fresh
    // each call but taken from Room's pool.
    final String _sql = "SELECT * FROM chat_group_member WHERE group_id = ? ORDER BY member_uid ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, groupId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query on the caller's thread and returns a live cursor, which must be closed in the
    // `finally` block below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop. A missing column throws right
      // away instead of failing partway through the rows.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfMemberUid = CursorUtil.getColumnIndexOrThrow(_cursor, "member_uid");
      final int _cursorIndexOfMemberNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "member_nickname");
      final int _cursorIndexOfMemberAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "member_avatar");
      final int _cursorIndexOfJoinTime = CursorUtil.getColumnIndexOrThrow(_cursor, "join_time");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      // Sizes the list to the row count. An unknown group yields an empty list, never null.
      final List<ChatGroupMemberLocal> _result = new ArrayList<ChatGroupMemberLocal>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatGroupMemberLocal _item;
        _item = new ChatGroupMemberLocal();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.groupId = _cursor.getLong(_cursorIndexOfGroupId);
        _item.memberUid = _cursor.getLong(_cursorIndexOfMemberUid);
        // Only the nickname and avatar columns are checked for NULL. The numeric columns are read
        // directly with `getLong` or `getInt`.
        if (_cursor.isNull(_cursorIndexOfMemberNickname)) {
          _item.memberNickname = null;
        } else {
          _item.memberNickname = _cursor.getString(_cursorIndexOfMemberNickname);
        }
        if (_cursor.isNull(_cursorIndexOfMemberAvatar)) {
          _item.memberAvatar = null;
        } else {
          _item.memberAvatar = _cursor.getString(_cursorIndexOfMemberAvatar);
        }
        _item.joinTime = _cursor.getLong(_cursorIndexOfJoinTime);
        _item.role = _cursor.getInt(_cursorIndexOfRole);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the query to Room's pool only after the cursor that used it is closed.
      _statement.release();
    }
  }

  @Override
  public int getMemberCount(final Long groupId) {
    // Counts rows rather than fetching them. A null or unknown group yields 0.
    final String _sql = "SELECT COUNT(*) FROM chat_group_member WHERE group_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, groupId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // `COUNT(*)` always yields exactly one row. The fallback to 0 only covers a cursor with no
      // rows.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int isMember(final Long groupId, final Long memberId) {
    // Returns a count rather than a boolean, so callers should test for a non-zero result. A value
    // above 1 means the table holds the same group and uid pair more than once.
    final String _sql = "SELECT COUNT(*) FROM chat_group_member WHERE group_id = ? AND member_uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, groupId);
    }
    _argIndex = 2;
    if (memberId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, memberId);
    }
    // The check runs after binding but before the query is executed.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChatGroupMemberLocal> getUserGroups(final Long memberId) {
    // Lists one membership row per group the uid belongs to, ordered by `group_id` ascending.
    // Group details are not joined in.
    final String _sql = "SELECT * FROM chat_group_member WHERE member_uid = ? ORDER BY group_id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (memberId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, memberId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfMemberUid = CursorUtil.getColumnIndexOrThrow(_cursor, "member_uid");
      final int _cursorIndexOfMemberNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "member_nickname");
      final int _cursorIndexOfMemberAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "member_avatar");
      final int _cursorIndexOfJoinTime = CursorUtil.getColumnIndexOrThrow(_cursor, "join_time");
      final int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
      final List<ChatGroupMemberLocal> _result = new ArrayList<ChatGroupMemberLocal>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatGroupMemberLocal _item;
        _item = new ChatGroupMemberLocal();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.groupId = _cursor.getLong(_cursorIndexOfGroupId);
        _item.memberUid = _cursor.getLong(_cursorIndexOfMemberUid);
        if (_cursor.isNull(_cursorIndexOfMemberNickname)) {
          _item.memberNickname = null;
        } else {
          _item.memberNickname = _cursor.getString(_cursorIndexOfMemberNickname);
        }
        if (_cursor.isNull(_cursorIndexOfMemberAvatar)) {
          _item.memberAvatar = null;
        } else {
          _item.memberAvatar = _cursor.getString(_cursorIndexOfMemberAvatar);
        }
        _item.joinTime = _cursor.getLong(_cursorIndexOfJoinTime);
        _item.role = _cursor.getInt(_cursorIndexOfRole);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // Room needs no type converters here because every mapped column is a plain number or string.
    return Collections.emptyList();
  }
}
