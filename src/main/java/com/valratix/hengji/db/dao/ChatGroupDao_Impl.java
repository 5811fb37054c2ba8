/*
 * Implements ChatGroupDao on a RoomDatabase. The constructor builds one insert adapter, one update
 * adapter and one shared delete statement, and each DAO method runs its SQL through them. Every
 * write follows the same order: assert there is no suspending transaction, begin a transaction,
 * run the statement, mark it successful, and end it in a finally block, so a throw rolls the write
 * back. The read binds the id into a pooled query, maps the first row onto a new ChatGroupLocal
 * and closes the cursor. Column order in the SQL must match the bind and read indexes.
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

import com.valratix.hengji.db.entity.ChatGroupLocal;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the chat_group table, keyed by the server's group id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatGroupDao_Impl implements ChatGroupDao {
  // Every statement and transaction of this DAO goes through this database.
  private final RoomDatabase __db;

  // Writes whole ChatGroupLocal rows; it is built once and reused for every insert.
  private final EntityInsertionAdapter<ChatGroupLocal> __insertionAdapterOfChatGroupLocal;

  private final EntityDeletionOrUpdateAdapter<ChatGroupLocal> __updateAdapterOfChatGroupLocal;

  // One compiled DELETE reused across calls, so each use must pair acquire with release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteGroupById;

  public ChatGroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatGroupLocal = new EntityInsertionAdapter<ChatGroupLocal>(__db) {
      @Override
      public String createQuery() {
        // The group id is the server's id, so it is bound as given. A row with the same id is
        // replaced.
        return "INSERT OR REPLACE INTO `chat_group` (`group_id`,`group_name`,`group_icon`,`description`,`creator_uid`,`member_count`,`create_time`,`update_time`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ChatGroupLocal entity) {
        statement.bindLong(1, entity.groupId);
        if (entity.groupName == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.groupName);
        }
        if (entity.groupIcon == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.groupIcon);
        }
        if (entity.description == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.description);
        }
        statement.bindLong(5, entity.creatorUid);
        statement.bindLong(6, entity.memberCount);
        statement.bindLong(7, entity.createTime);
        statement.bindLong(8, entity.updateTime);
      }
    };
    // Rewrites every column of the row whose group id matches the entity's.
    this.__updateAdapterOfChatGroupLocal = new EntityDeletionOrUpdateAdapter<ChatGroupLocal>(__db) {
      @Override
      public String createQuery() {
        // Slot 9 binds the WHERE group_id. If no row has that id, nothing changes.
        return "UPDATE OR ABORT `chat_group` SET `group_id` = ?,`group_name` = ?,`group_icon` = ?,`description` = ?,`creator_uid` = ?,`member_count` = ?,`create_time` = ?,`update_time` = ? WHERE `group_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ChatGroupLocal entity) {
        statement.bindLong(1, entity.groupId);
        if (entity.groupName == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.groupName);
        }
        if (entity.groupIcon == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.groupIcon);
        }
        if (entity.description == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.description);
        }
        statement.bindLong(5, entity.creatorUid);
        statement.bindLong(6, entity.memberCount);
        statement.bindLong(7, entity.createTime);
        statement.bindLong(8, entity.updateTime);
        statement.bindLong(9, entity.groupId);
      }
    };
    this.__preparedStmtOfDeleteGroupById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chat_group WHERE group_id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertGroup(final ChatGroupLocal group) {
    // Stops the call if a suspending transaction is open on this database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id SQLite reports for the inserted or replacing row.
      final long _result = __insertionAdapterOfChatGroupLocal.insertAndReturnId(group);
      // Without this mark, endTransaction rolls the insert back, which is what happens when the
      // line above throws.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateGroup(final ChatGroupLocal group) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of changed rows is dropped, so updating a group that is not stored returns
      // normally.
      __updateAdapterOfChatGroupLocal.handle(group);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteGroupById(final long groupId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared statement; the release in the finally block returns it even when the delete
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupById.acquire();
    int _argIndex = 1;
    // An id with no row deletes nothing and raises no error.
    _stmt.bindLong(_argIndex, groupId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteGroupById.release(_stmt);
    }
  }

  @Override
  public ChatGroupLocal getGroupById(final long groupId) {
    final String _sql = "SELECT * FROM chat_group WHERE group_id = ? LIMIT 1";
    // Takes a pooled query with room for one argument; the release below puts it back in the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, groupId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is looked up once by column name and throws if that column is missing from the
      // result.
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfGroupIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "group_icon");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfCreatorUid = CursorUtil.getColumnIndexOrThrow(_cursor, "creator_uid");
      final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "member_count");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final ChatGroupLocal _result;
      // No row yields null. Callers must check for it.
      if (_cursor.moveToFirst()) {
        _result = new ChatGroupLocal();
        _result.groupId = _cursor.getLong(_cursorIndexOfGroupId);
        if (_cursor.isNull(_cursorIndexOfGroupName)) {
          _result.groupName = null;
        } else {
          _result.groupName = _cursor.getString(_cursorIndexOfGroupName);
        }
        if (_cursor.isNull(_cursorIndexOfGroupIcon)) {
          _result.groupIcon = null;
        } else {
          _result.groupIcon = _cursor.getString(_cursorIndexOfGroupIcon);
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _result.description = null;
        } else {
          _result.description = _cursor.getString(_cursorIndexOfDescription);
        }
        _result.creatorUid = _cursor.getLong(_cursorIndexOfCreatorUid);
        // member_count is the only int column; the other numbers are read as long.
        _result.memberCount = _cursor.getInt(_cursorIndexOfMemberCount);
        _result.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both are closed on every path, including a throw while mapping the row.
      _cursor.close();
      _statement.release();
    }
  }

  // Every column is a long, int or String, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
