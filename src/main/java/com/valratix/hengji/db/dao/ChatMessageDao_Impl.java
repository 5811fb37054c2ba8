/*
 * Stores and reads chat messages in the chat_message table of a Room database, mapping each row to
 * and from a ChatMessageLocal whose 17 fields line up with the table's 17 columns in one fixed
 * order. Writes go through entity adapters (insert, update, and delete by id) or through reusable
 * prepared statements for bulk read-marking, deleting and recalling. Each write method wraps its
 * statement in a transaction on the one shared database handle and returns any borrowed statement
 * afterwards. Reads borrow a pooled query, run it without a transaction, copy each cursor row into
 * a new ChatMessageLocal and close the cursor before returning. Most statements are scoped by
 * owner_uid, so several accounts' messages can share the table; the lookups by server or client id
 * and the recall update are not.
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

import com.valratix.hengji.db.entity.ChatMessageLocal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Silences unchecked and deprecation warnings for the whole class; it has no effect at run time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatMessageDao_Impl implements ChatMessageDao {
  // The one database that every adapter and statement below is bound to; every transaction in this
  // class begins and ends on it.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insert call; its SQL is compiled on first
  // use, not at construction.
  private final EntityInsertionAdapter<ChatMessageLocal> __insertionAdapterOfChatMessageLocal;

  // Deletes by primary key alone: of the whole entity, only its id reaches the statement.
  private final EntityDeletionOrUpdateAdapter<ChatMessageLocal> __deletionAdapterOfChatMessageLocal;

  // Rewrites all 17 columns of the row whose id matches the entity's id.
  private final EntityDeletionOrUpdateAdapter<ChatMessageLocal> __updateAdapterOfChatMessageLocal;

  // Each SharedSQLiteStatement below compiles its SQL lazily and hands out the same compiled
  // statement while no one else holds it. Every acquire must therefore be paired with a release,
  // as each write method does in its finally block.
  private final SharedSQLiteStatement __preparedStmtOfMarkPrivateMessagesAsRead;

  private final SharedSQLiteStatement __preparedStmtOfMarkGroupMessagesAsRead;

  // Private and group deletes are separate statements because their WHERE clauses differ; both are
  // limited to one owner's rows.
  private final SharedSQLiteStatement __preparedStmtOfDeletePrivateMessages;

  private final SharedSQLiteStatement __preparedStmtOfDeleteGroupMessages;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Sets a flag on matching rows rather than removing them, so a recalled message can still be
  // read back with the rest of its columns.
  private final SharedSQLiteStatement __preparedStmtOfMarkRecalled;

  // Every adapter and statement is created here, but none touches the database yet, because each
  // one compiles its SQL only when it is first acquired.
  public ChatMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatMessageLocal = new EntityInsertionAdapter<ChatMessageLocal>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity whose id is still 0 gets its key
        // from the database (for an integer primary key) rather than the literal 0; a nonzero id
        // is inserted as given. OR ABORT makes a constraint clash, such as an id that already
        // exists, fail the statement with an exception instead of replacing the row.
        return "INSERT OR ABORT INTO `chat_message` (`id`,`owner_uid`,`message_id`,`from_uid`,`from_nickname`,`from_avatar`,`to_uid`,`group_id`,`message_type`,`content`,`image_url`,`emotion`,`create_time`,`is_read`,`sync_status`,`is_recalled`,`client_msg_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ChatMessageLocal entity) {
        // Positions 1 to 17 follow the INSERT column list exactly. Adding or reordering a column
        // means changing this SQL, this bind, the update bind and the cursor reads in every query
        // together.
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.ownerUid);
        statement.bindLong(3, entity.messageId);
        statement.bindLong(4, entity.fromUid);
        // Each String field gets its own null check because Android's bindString rejects a null
        // value; NULL has to go through bindNull instead.
        if (entity.fromNickname == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.fromNickname);
        }
        if (entity.fromAvatar == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.fromAvatar);
        }
        statement.bindLong(7, entity.toUid);
        statement.bindLong(8, entity.groupId);
        statement.bindLong(9, entity.messageType);
        if (entity.content == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.content);
        }
        if (entity.imageUrl == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.imageUrl);
        }
        if (entity.emotion == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.emotion);
        }
        // createTime, isRead, syncStatus and isRecalled are primitives, so they can never bind
        // NULL; a flag left unset is stored as 0.
        statement.bindLong(13, entity.createTime);
        statement.bindLong(14, entity.isRead);
        statement.bindLong(15, entity.syncStatus);
        statement.bindLong(16, entity.isRecalled);
        if (entity.clientMsgId == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.clientMsgId);
        }
      }
    };
    this.__deletionAdapterOfChatMessageLocal = new EntityDeletionOrUpdateAdapter<ChatMessageLocal>(__db) {
      @Override
      public String createQuery() {
        // Only id is used, so an entity with the right id but stale other fields still deletes
        // that row. An id with no matching row deletes nothing and raises no error.
        return "DELETE FROM `chat_message` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ChatMessageLocal entity) {
        statement.bindLong(1, entity.id);
      }
    };
    this.__updateAdapterOfChatMessageLocal = new EntityDeletionOrUpdateAdapter<ChatMessageLocal>(__db) {
      @Override
      public String createQuery() {
        // id is bound into both SET and WHERE, so the row keeps its key while every other column
        // is overwritten, including text columns set to NULL when the entity holds null. OR ABORT
        // turns a constraint clash into an exception.
        return "UPDATE OR ABORT `chat_message` SET `id` = ?,`owner_uid` = ?,`message_id` = ?,`from_uid` = ?,`from_nickname` = ?,`from_avatar` = ?,`to_uid` = ?,`group_id` = ?,`message_type` = ?,`content` = ?,`image_url` = ?,`emotion` = ?,`create_time` = ?,`is_read` = ?,`sync_status` = ?,`is_recalled` = ?,`client_msg_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ChatMessageLocal entity) {
        // Uses the same 17 positions as the insert bind, followed by an 18th for the WHERE key.
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.ownerUid);
        statement.bindLong(3, entity.messageId);
        statement.bindLong(4, entity.fromUid);
        if (entity.fromNickname == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.fromNickname);
        }
        if (entity.fromAvatar == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.fromAvatar);
        }
        statement.bindLong(7, entity.toUid);
        statement.bindLong(8, entity.groupId);
        statement.bindLong(9, entity.messageType);
        if (entity.content == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.content);
        }
        if (entity.imageUrl == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.imageUrl);
        }
        if (entity.emotion == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.emotion);
        }
        statement.bindLong(13, entity.createTime);
        statement.bindLong(14, entity.isRead);
        statement.bindLong(15, entity.syncStatus);
        statement.bindLong(16, entity.isRecalled);
        if (entity.clientMsgId == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.clientMsgId);
        }
        // Position 18 is the WHERE key. If no row has this id, the update changes nothing and
        // raises no error.
        statement.bindLong(18, entity.id);
      }
    };
    this.__preparedStmtOfMarkPrivateMessagesAsRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The parameters run owner, other party, owner, owner, other party. The first pair matches
        // messages the other party sent to the owner and the second pair matches messages the
        // owner sent to them, so both directions of the conversation are covered. The is_read = 0
        // term leaves rows already marked untouched.
        final String _query = "UPDATE chat_message SET is_read = 1 WHERE owner_uid = ? AND ((from_uid = ? AND to_uid = ?) OR (from_uid = ? AND to_uid = ?)) AND is_read = 0";
        return _query;
      }
    };
    this.__preparedStmtOfMarkGroupMessagesAsRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Marks every unread row of one group for one owner, whoever sent it, the owner's own
        // messages included.
        final String _query = "UPDATE chat_message SET is_read = 1 WHERE owner_uid = ? AND group_id = ? AND is_read = 0";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePrivateMessages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both bracketed pairs take the two uids, in opposite orders, so messages in either
        // direction between them are removed and swapping the arguments gives the same result.
        final String _query = "DELETE FROM chat_message WHERE owner_uid = ? AND ((from_uid = ? AND to_uid = ?) OR (from_uid = ? AND to_uid = ?))";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGroupMessages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes one group's rows for one owner; private-chat rows and other owners' rows stay.
        final String _query = "DELETE FROM chat_message WHERE owner_uid = ? AND group_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears one owner's rows across every conversation; other owners' rows in the same table
        // are untouched.
        final String _query = "DELETE FROM chat_message WHERE owner_uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkRecalled = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The same value is compared with both the local id and the server message_id, so every
        // row whose id or message_id equals it is flagged. There is no owner_uid term. Only
        // is_recalled changes; content and the other columns keep their values.
        final String _query = "UPDATE chat_message SET is_recalled = 1 WHERE id = ? OR message_id = ?";
        return _query;
      }
    };
  }

  // Returns the row id of the new row, obtained through insertAndReturnId. On a constraint clash
  // the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the write
  // back.
  @Override
  public long insert(final ChatMessageLocal message) {
    // Room's check that this blocking call is not made from inside a coroutine-based transaction;
    // it throws in that case before any work is done.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfChatMessageLocal.insertAndReturnId(message);
      // Only after this mark does endTransaction commit; without it the insert would be rolled
      // back even though it ran.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs whether or not the insert succeeded, so the transaction opened above is closed on
      // both paths.
      __db.endTransaction();
    }
  }

  // Deletes the row with the entity's id inside a transaction. The count of deleted rows that
  // handle computes is dropped, so a missing row goes unnoticed by the caller.
  @Override
  public void delete(final ChatMessageLocal message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfChatMessageLocal.handle(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites the row that has the entity's id. As with delete, the changed-row count is dropped,
  // so an update that hits no row looks the same as one that succeeded.
  @Override
  public void update(final ChatMessageLocal message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfChatMessageLocal.handle(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Example: with ownerUid 7 and targetUid 9 the bound values are 7, 9, 7, 7, 9, which mark the
  // unread rows owned by 7 that went 9→7 or 7→9. A null targetUid binds NULL at positions 2 and 5.
  // An equality with NULL is never true, so in that case no row is updated.
  @Override
  public void markPrivateMessagesAsRead(final long ownerUid, final Long targetUid) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement. It goes back through release in the finally block,
    // even if the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkPrivateMessagesAsRead.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, ownerUid);
    _argIndex = 2;
    if (targetUid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, targetUid);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, ownerUid);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, ownerUid);
    _argIndex = 5;
    if (targetUid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, targetUid);
    }
    // Values are bound before the transaction opens; only the execute runs inside it. The row
    // count from executeUpdateDelete is discarded.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releases the statement after endTransaction, on success or failure. Skipping it would
      // leave the shared statement marked as held, and later calls would compile fresh copies
      // instead of reusing it.
      __preparedStmtOfMarkPrivateMessagesAsRead.release(_stmt);
    }
  }

  // Example: ownerUid 7 and groupId 3 mark every unread row owned by 7 in group 3. A null groupId
  // binds NULL, which matches no row, so nothing changes.
  @Override
  public void markGroupMessagesAsRead(final long ownerUid, final Long groupId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkGroupMessagesAsRead.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, ownerUid);
    _argIndex = 2;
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
      __preparedStmtOfMarkGroupMessagesAsRead.release(_stmt);
    }
  }

  // Binds the uids as uid1, uid2, uid2, uid1 after the owner. Example: owner 7, uid1 7, uid2 9
  // deletes the owner's rows that went 7→9 or 9→7. If either uid is null, one term of each pair
  // compares with NULL, so neither pair can match and nothing is deleted.
  @Override
  public void deletePrivateMessages(final long ownerUid, final Long uid1, final Long uid2) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePrivateMessages.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, ownerUid);
    _argIndex = 2;
    if (uid1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, uid1);
    }
    _argIndex = 3;
    if (uid2 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, uid2);
    }
    _argIndex = 4;
    if (uid2 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, uid2);
    }
    _argIndex = 5;
    if (uid1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, uid1);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePrivateMessages.release(_stmt);
    }
  }

  // A null groupId deletes nothing, because group_id = NULL is never true. No branch here falls
  // back to clearing every group.
  @Override
  public void deleteGroupMessages(final long ownerUid, final Long groupId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupMessages.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, ownerUid);
    _argIndex = 2;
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
      __preparedStmtOfDeleteGroupMessages.release(_stmt);
    }
  }

  // Binds only the owner. For an owner with no rows, the statement still runs and commits with no
  // effect.
  @Override
  public void deleteAll(final long ownerUid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, ownerUid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Binds the same messageId into both placeholders, so it is tested against the local id and the
  // server message_id. A null messageId matches no row and leaves the table unchanged.
  @Override
  public void markRecalled(final Long messageId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkRecalled.acquire();
    int _argIndex = 1;
    if (messageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, messageId);
    }
    _argIndex = 2;
    if (messageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, messageId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkRecalled.release(_stmt);
    }
  }

  // Reads one page of the two-way conversation, newest first. Example: limit 20 with offset 40
  // skips the 40 newest matching rows and returns the next 20, which is the third page of 20. An
  // offset past the end gives an empty list, not null.
  @Override
  public List<ChatMessageLocal> getPrivateChatHistory(final long ownerUid, final Long uid1, final Long uid2,
      final int limit, final int offset) {
    final String _sql = "SELECT * FROM chat_message WHERE owner_uid = ? AND ((from_uid = ? AND to_uid = ?) OR (from_uid = ? AND to_uid = ?)) ORDER BY create_time DESC LIMIT ? OFFSET ?";
    // Borrows a pooled query object sized for seven arguments. It returns to the pool through
    // release in the finally block, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerUid);
    // The uids go into positions 2 to 5 in the crossed order used by deletePrivateMessages, so
    // which uid is passed first does not change the page.
    _argIndex = 2;
    if (uid1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, uid1);
    }
    _argIndex = 3;
    if (uid2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, uid2);
    }
    _argIndex = 4;
    if (uid2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, uid2);
    }
    _argIndex = 5;
    if (uid1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, uid1);
    }
    _argIndex = 6;
    // Limit and offset are bound as plain numbers after the five filter values. A limit of 0
    // yields an empty list.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 7;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    // null passes no cancellation signal, so once started the query runs to completion.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the column order of
      // SELECT * does not matter. A missing column throws IllegalArgumentException rather than
      // reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOwnerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_uid");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_uid");
      final int _cursorIndexOfFromNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "from_nickname");
      final int _cursorIndexOfFromAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "from_avatar");
      final int _cursorIndexOfToUid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_uid");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfEmotion = CursorUtil.getColumnIndexOrThrow(_cursor, "emotion");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
      final int _cursorIndexOfIsRecalled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_recalled");
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
      // Pre-sizes the list to the cursor's row count, which here is at most limit.
      final List<ChatMessageLocal> _result = new ArrayList<ChatMessageLocal>(_cursor.getCount());
      // Each row becomes a new, independent ChatMessageLocal. Changing one of them alters nothing
      // in the table until it is passed to update.
      while (_cursor.moveToNext()) {
        final ChatMessageLocal _item;
        _item = new ChatMessageLocal();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.ownerUid = _cursor.getLong(_cursorIndexOfOwnerUid);
        _item.messageId = _cursor.getLong(_cursorIndexOfMessageId);
        _item.fromUid = _cursor.getLong(_cursorIndexOfFromUid);
        // Text columns are checked with isNull so that a stored NULL stays null in the object. The
        // numeric columns are read straight into primitives with no such check.
        if (_cursor.isNull(_cursorIndexOfFromNickname)) {
          _item.fromNickname = null;
        } else {
          _item.fromNickname = _cursor.getString(_cursorIndexOfFromNickname);
        }
        if (_cursor.isNull(_cursorIndexOfFromAvatar)) {
          _item.fromAvatar = null;
        } else {
          _item.fromAvatar = _cursor.getString(_cursorIndexOfFromAvatar);
        }
        _item.toUid = _cursor.getLong(_cursorIndexOfToUid);
        _item.groupId = _cursor.getLong(_cursorIndexOfGroupId);
        _item.messageType = _cursor.getInt(_cursorIndexOfMessageType);
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item.content = null;
        } else {
          _item.content = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _item.imageUrl = null;
        } else {
          _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfEmotion)) {
          _item.emotion = null;
        } else {
          _item.emotion = _cursor.getString(_cursorIndexOfEmotion);
        }
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.isRead = _cursor.getInt(_cursorIndexOfIsRead);
        _item.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
        _item.isRecalled = _cursor.getInt(_cursorIndexOfIsRecalled);
        if (_cursor.isNull(_cursorIndexOfClientMsgId)) {
          _item.clientMsgId = null;
        } else {
          _item.clientMsgId = _cursor.getString(_cursorIndexOfClientMsgId);
        }
        _result.add(_item);
      }
      // An empty result returns an empty list, never null.
      return _result;
    } finally {
      // Closes the cursor before the pooled query is released, on both normal return and
      // exceptions, so neither is leaked.
      _cursor.close();
      _statement.release();
    }
  }

  // Pages a group chat the same way the private history is paged, filtered by group alone with
  // sender and recipient ignored. Example: owner 7, group 3, limit 50, offset 0 returns the 50
  // newest rows of group 3 stored for owner 7. A null groupId yields an empty list.
  @Override
  public List<ChatMessageLocal> getGroupChatHistory(final long ownerUid, final Long groupId,
      final int limit, final int offset) {
    final String _sql = "SELECT * FROM chat_message WHERE owner_uid = ? AND group_id = ? ORDER BY create_time DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerUid);
    _argIndex = 2;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, groupId);
    }
    // Limit and offset follow the two filter values, at positions 3 and 4.
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 4;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOwnerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_uid");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_uid");
      final int _cursorIndexOfFromNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "from_nickname");
      final int _cursorIndexOfFromAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "from_avatar");
      final int _cursorIndexOfToUid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_uid");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfEmotion = CursorUtil.getColumnIndexOrThrow(_cursor, "emotion");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
      final int _cursorIndexOfIsRecalled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_recalled");
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
      // Maps rows column for column exactly as the other list readers do. A schema change must be
      // applied to each copy of this mapping.
      final List<ChatMessageLocal> _result = new ArrayList<ChatMessageLocal>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatMessageLocal _item;
        _item = new ChatMessageLocal();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.ownerUid = _cursor.getLong(_cursorIndexOfOwnerUid);
        _item.messageId = _cursor.getLong(_cursorIndexOfMessageId);
        _item.fromUid = _cursor.getLong(_cursorIndexOfFromUid);
        if (_cursor.isNull(_cursorIndexOfFromNickname)) {
          _item.fromNickname = null;
        } else {
          _item.fromNickname = _cursor.getString(_cursorIndexOfFromNickname);
        }
        if (_cursor.isNull(_cursorIndexOfFromAvatar)) {
          _item.fromAvatar = null;
        } else {
          _item.fromAvatar = _cursor.getString(_cursorIndexOfFromAvatar);
        }
        _item.toUid = _cursor.getLong(_cursorIndexOfToUid);
        _item.groupId = _cursor.getLong(_cursorIndexOfGroupId);
        _item.messageType = _cursor.getInt(_cursorIndexOfMessageType);
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item.content = null;
        } else {
          _item.content = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _item.imageUrl = null;
        } else {
          _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfEmotion)) {
          _item.emotion = null;
        } else {
          _item.emotion = _cursor.getString(_cursorIndexOfEmotion);
        }
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.isRead = _cursor.getInt(_cursorIndexOfIsRead);
        _item.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
        _item.isRecalled = _cursor.getInt(_cursorIndexOfIsRecalled);
        if (_cursor.isNull(_cursorIndexOfClientMsgId)) {
          _item.clientMsgId = null;
        } else {
          _item.clientMsgId = _cursor.getString(_cursorIndexOfClientMsgId);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Only the sender is checked: to_uid and group_id are not in the filter, so every unread row
  // from targetUid stored for ownerUid comes back. markPrivateMessagesAsRead uses a wider filter
  // that also covers the owner's own sent rows. A null targetUid returns an empty list.
  @Override
  public List<ChatMessageLocal> getUnreadPrivateMessages(final long ownerUid, final Long targetUid) {
    // The unread rows that targetUid sent. Rows come oldest first, the reverse of the history
    // queries, and there is no paging.
    final String _sql = "SELECT * FROM chat_message WHERE owner_uid = ? AND from_uid = ? AND is_read = 0 ORDER BY create_time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerUid);
    _argIndex = 2;
    if (targetUid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, targetUid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOwnerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_uid");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_uid");
      final int _cursorIndexOfFromNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "from_nickname");
      final int _cursorIndexOfFromAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "from_avatar");
      final int _cursorIndexOfToUid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_uid");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfEmotion = CursorUtil.getColumnIndexOrThrow(_cursor, "emotion");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
      final int _cursorIndexOfIsRecalled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_recalled");
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
      // Because there is no paging, the list holds every matching unread row at once, however many
      // there are.
      final List<ChatMessageLocal> _result = new ArrayList<ChatMessageLocal>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatMessageLocal _item;
        _item = new ChatMessageLocal();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.ownerUid = _cursor.getLong(_cursorIndexOfOwnerUid);
        _item.messageId = _cursor.getLong(_cursorIndexOfMessageId);
        _item.fromUid = _cursor.getLong(_cursorIndexOfFromUid);
        if (_cursor.isNull(_cursorIndexOfFromNickname)) {
          _item.fromNickname = null;
        } else {
          _item.fromNickname = _cursor.getString(_cursorIndexOfFromNickname);
        }
        if (_cursor.isNull(_cursorIndexOfFromAvatar)) {
          _item.fromAvatar = null;
        } else {
          _item.fromAvatar = _cursor.getString(_cursorIndexOfFromAvatar);
        }
        _item.toUid = _cursor.getLong(_cursorIndexOfToUid);
        _item.groupId = _cursor.getLong(_cursorIndexOfGroupId);
        _item.messageType = _cursor.getInt(_cursorIndexOfMessageType);
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item.content = null;
        } else {
          _item.content = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _item.imageUrl = null;
        } else {
          _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfEmotion)) {
          _item.emotion = null;
        } else {
          _item.emotion = _cursor.getString(_cursorIndexOfEmotion);
        }
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.isRead = _cursor.getInt(_cursorIndexOfIsRead);
        _item.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
        _item.isRecalled = _cursor.getInt(_cursorIndexOfIsRecalled);
        if (_cursor.isNull(_cursorIndexOfClientMsgId)) {
          _item.clientMsgId = null;
        } else {
          _item.clientMsgId = _cursor.getString(_cursorIndexOfClientMsgId);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Unread rows of one group for one owner, oldest first, with no paging. The filter is the one
  // markGroupMessagesAsRead updates, so reading this list and then calling that method covers the
  // same rows unless something is inserted in between.
  @Override
  public List<ChatMessageLocal> getUnreadGroupMessages(final long ownerUid, final Long groupId) {
    final String _sql = "SELECT * FROM chat_message WHERE owner_uid = ? AND group_id = ? AND is_read = 0 ORDER BY create_time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerUid);
    _argIndex = 2;
    // A null groupId binds NULL and returns an empty list.
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, groupId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOwnerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_uid");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_uid");
      final int _cursorIndexOfFromNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "from_nickname");
      final int _cursorIndexOfFromAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "from_avatar");
      final int _cursorIndexOfToUid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_uid");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfEmotion = CursorUtil.getColumnIndexOrThrow(_cursor, "emotion");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
      final int _cursorIndexOfIsRecalled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_recalled");
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
      final List<ChatMessageLocal> _result = new ArrayList<ChatMessageLocal>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatMessageLocal _item;
        _item = new ChatMessageLocal();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.ownerUid = _cursor.getLong(_cursorIndexOfOwnerUid);
        _item.messageId = _cursor.getLong(_cursorIndexOfMessageId);
        _item.fromUid = _cursor.getLong(_cursorIndexOfFromUid);
        if (_cursor.isNull(_cursorIndexOfFromNickname)) {
          _item.fromNickname = null;
        } else {
          _item.fromNickname = _cursor.getString(_cursorIndexOfFromNickname);
        }
        if (_cursor.isNull(_cursorIndexOfFromAvatar)) {
          _item.fromAvatar = null;
        } else {
          _item.fromAvatar = _cursor.getString(_cursorIndexOfFromAvatar);
        }
        _item.toUid = _cursor.getLong(_cursorIndexOfToUid);
        _item.groupId = _cursor.getLong(_cursorIndexOfGroupId);
        _item.messageType = _cursor.getInt(_cursorIndexOfMessageType);
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item.content = null;
        } else {
          _item.content = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _item.imageUrl = null;
        } else {
          _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfEmotion)) {
          _item.emotion = null;
        } else {
          _item.emotion = _cursor.getString(_cursorIndexOfEmotion);
        }
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.isRead = _cursor.getInt(_cursorIndexOfIsRead);
        _item.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
        _item.isRecalled = _cursor.getInt(_cursorIndexOfIsRecalled);
        if (_cursor.isNull(_cursorIndexOfClientMsgId)) {
          _item.clientMsgId = null;
        } else {
          _item.clientMsgId = _cursor.getString(_cursorIndexOfClientMsgId);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts unread rows across all of the owner's conversations, private and group together, in
  // SQLite, without loading any rows.
  @Override
  public int getUnreadCount(final long ownerUid) {
    final String _sql = "SELECT COUNT(*) FROM chat_message WHERE owner_uid = ? AND is_read = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerUid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) without GROUP BY returns exactly one row, so the 0 branch only guards against a
      // cursor with no rows.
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

  // Looks up by server message id across every owner, since owner_uid is not part of the filter.
  // With LIMIT 1 and no ORDER BY, if several rows share the id, one of them is returned without a
  // defined choice. Returns null when nothing matches, including when serverMessageId is null.
  @Override
  public ChatMessageLocal getByServerMessageId(final Long serverMessageId) {
    final String _sql = "SELECT * FROM chat_message WHERE message_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (serverMessageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, serverMessageId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOwnerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_uid");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_uid");
      final int _cursorIndexOfFromNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "from_nickname");
      final int _cursorIndexOfFromAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "from_avatar");
      final int _cursorIndexOfToUid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_uid");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfEmotion = CursorUtil.getColumnIndexOrThrow(_cursor, "emotion");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
      final int _cursorIndexOfIsRecalled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_recalled");
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
      final ChatMessageLocal _result;
      // moveToFirst returns false on an empty result, which leads to the null return below instead
      // of an exception.
      if (_cursor.moveToFirst()) {
        _result = new ChatMessageLocal();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.ownerUid = _cursor.getLong(_cursorIndexOfOwnerUid);
        _result.messageId = _cursor.getLong(_cursorIndexOfMessageId);
        _result.fromUid = _cursor.getLong(_cursorIndexOfFromUid);
        if (_cursor.isNull(_cursorIndexOfFromNickname)) {
          _result.fromNickname = null;
        } else {
          _result.fromNickname = _cursor.getString(_cursorIndexOfFromNickname);
        }
        if (_cursor.isNull(_cursorIndexOfFromAvatar)) {
          _result.fromAvatar = null;
        } else {
          _result.fromAvatar = _cursor.getString(_cursorIndexOfFromAvatar);
        }
        _result.toUid = _cursor.getLong(_cursorIndexOfToUid);
        _result.groupId = _cursor.getLong(_cursorIndexOfGroupId);
        _result.messageType = _cursor.getInt(_cursorIndexOfMessageType);
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _result.content = null;
        } else {
          _result.content = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _result.imageUrl = null;
        } else {
          _result.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfEmotion)) {
          _result.emotion = null;
        } else {
          _result.emotion = _cursor.getString(_cursorIndexOfEmotion);
        }
        _result.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.isRead = _cursor.getInt(_cursorIndexOfIsRead);
        _result.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
        _result.isRecalled = _cursor.getInt(_cursorIndexOfIsRecalled);
        if (_cursor.isNull(_cursorIndexOfClientMsgId)) {
          _result.clientMsgId = null;
        } else {
          _result.clientMsgId = _cursor.getString(_cursorIndexOfClientMsgId);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds a row by its client-side message id string, also without an owner filter. A null
  // argument binds NULL, which matches no row, so the result is null.
  @Override
  public ChatMessageLocal getByClientMsgId(final String clientMsgId) {
    final String _sql = "SELECT * FROM chat_message WHERE client_msg_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (clientMsgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientMsgId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOwnerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_uid");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_uid");
      final int _cursorIndexOfFromNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "from_nickname");
      final int _cursorIndexOfFromAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "from_avatar");
      final int _cursorIndexOfToUid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_uid");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfEmotion = CursorUtil.getColumnIndexOrThrow(_cursor, "emotion");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
      final int _cursorIndexOfIsRecalled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_recalled");
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
      final ChatMessageLocal _result;
      // Only the first row is read; LIMIT 1 means there is never a second one to consider.
      if (_cursor.moveToFirst()) {
        _result = new ChatMessageLocal();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.ownerUid = _cursor.getLong(_cursorIndexOfOwnerUid);
        _result.messageId = _cursor.getLong(_cursorIndexOfMessageId);
        _result.fromUid = _cursor.getLong(_cursorIndexOfFromUid);
        if (_cursor.isNull(_cursorIndexOfFromNickname)) {
          _result.fromNickname = null;
        } else {
          _result.fromNickname = _cursor.getString(_cursorIndexOfFromNickname);
        }
        if (_cursor.isNull(_cursorIndexOfFromAvatar)) {
          _result.fromAvatar = null;
        } else {
          _result.fromAvatar = _cursor.getString(_cursorIndexOfFromAvatar);
        }
        _result.toUid = _cursor.getLong(_cursorIndexOfToUid);
        _result.groupId = _cursor.getLong(_cursorIndexOfGroupId);
        _result.messageType = _cursor.getInt(_cursorIndexOfMessageType);
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _result.content = null;
        } else {
          _result.content = _cursor.getString(_cursorIndexOfContent);
        }
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _result.imageUrl = null;
        } else {
          _result.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfEmotion)) {
          _result.emotion = null;
        } else {
          _result.emotion = _cursor.getString(_cursorIndexOfEmotion);
        }
        _result.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.isRead = _cursor.getInt(_cursorIndexOfIsRead);
        _result.syncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
        _result.isRecalled = _cursor.getInt(_cursorIndexOfIsRecalled);
        if (_cursor.isNull(_cursorIndexOfClientMsgId)) {
          _result.clientMsgId = null;
        } else {
          _result.clientMsgId = _cursor.getString(_cursorIndexOfClientMsgId);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists the type converter classes this DAO needs. The list is empty because every field is a
  // primitive or a String that is bound and read directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
