package com.valratix.hengji.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.valratix.hengji.db.entity.ChatSessionLocal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatSessionDao_Impl implements ChatSessionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ChatSessionLocal> __insertionAdapterOfChatSessionLocal;

  private final EntityDeletionOrUpdateAdapter<ChatSessionLocal> __deletionAdapterOfChatSessionLocal;

  private final EntityDeletionOrUpdateAdapter<ChatSessionLocal> __updateAdapterOfChatSessionLocal;

  private final SharedSQLiteStatement __preparedStmtOfClearUnreadCount;

  private final SharedSQLiteStatement __preparedStmtOfDeletePrivateSession;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteGroupSession;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePrivateSessionLastMessage;

  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupSessionLastMessage;

  private final SharedSQLiteStatement __preparedStmtOfIncrementPrivateUnread;

  private final SharedSQLiteStatement __preparedStmtOfIncrementGroupUnread;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePrivateSessionUserInfoAsTarget;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePrivateSessionUserInfoAsOwner;

  private final SharedSQLiteStatement __preparedStmtOfUpdateOtherUserSessionInfo;

  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupMemberInfo;

  public ChatSessionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatSessionLocal = new EntityInsertionAdapter<ChatSessionLocal>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR ABORT INTO `chat_session` (`id`,`owner_uid`,`session_id`,`type`,`target_uid`,`target_nickname`,`target_avatar`,`group_id`,`group_name`,`group_avatar`,`last_message`,`last_message_time`,`unread_count`,`update_time`,`is_top`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChatSessionLocal entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.ownerUid);
        statement.bindLong(3, entity.sessionId);
        statement.bindLong(4, entity.type);
        statement.bindLong(5, entity.targetUid);
        if (entity.targetNickname == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.targetNickname);
        }
        if (entity.targetAvatar == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.targetAvatar);
        }
        statement.bindLong(8, entity.groupId);
        if (entity.groupName == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.groupName);
        }
        if (entity.groupAvatar == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.groupAvatar);
        }
        if (entity.lastMessage == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.lastMessage);
        }
        statement.bindLong(12, entity.lastMessageTime);
        statement.bindLong(13, entity.unreadCount);
        statement.bindLong(14, entity.updateTime);
        statement.bindLong(15, entity.isTop);
      }
    };
    this.__deletionAdapterOfChatSessionLocal = new EntityDeletionOrUpdateAdapter<ChatSessionLocal>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `chat_session` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChatSessionLocal entity) {
        statement.bindLong(1, entity.id);
      }
    };
    this.__updateAdapterOfChatSessionLocal = new EntityDeletionOrUpdateAdapter<ChatSessionLocal>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `chat_session` SET `id` = ?,`owner_uid` = ?,`session_id` = ?,`type` = ?,`target_uid` = ?,`target_nickname` = ?,`target_avatar` = ?,`group_id` = ?,`group_name` = ?,`group_avatar` = ?,`last_message` = ?,`last_message_time` = ?,`unread_count` = ?,`update_time` = ?,`is_top` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChatSessionLocal entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.ownerUid);
        statement.bindLong(3, entity.sessionId);
        statement.bindLong(4, entity.type);
        statement.bindLong(5, entity.targetUid);
        if (entity.targetNickname == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.targetNickname);
        }
        if (entity.targetAvatar == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.targetAvatar);
        }
        statement.bindLong(8, entity.groupId);
        if (entity.groupName == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.groupName);
        }
        if (entity.groupAvatar == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.groupAvatar);
        }
        if (entity.lastMessage == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.lastMessage);
        }
        statement.bindLong(12, entity.lastMessageTime);
        statement.bindLong(13, entity.unreadCount);
        statement.bindLong(14, entity.updateTime);
        statement.bindLong(15, entity.isTop);
        statement.bindLong(16, entity.id);
      }
    };
    this.__preparedStmtOfClearUnreadCount = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE chat_session SET unread_count = 0 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePrivateSession = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM chat_session WHERE owner_uid = ? AND target_uid = ? AND type = 1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM chat_session WHERE owner_uid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGroupSession = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM chat_session WHERE owner_uid = ? AND group_id = ? AND type = 2";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePrivateSessionLastMessage = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE chat_session SET last_message = ?, last_message_time = ?, update_time = ? WHERE owner_uid = ? AND target_uid = ? AND type = 1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGroupSessionLastMessage = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE chat_session SET last_message = ?, last_message_time = ?, update_time = ? WHERE owner_uid = ? AND group_id = ? AND type = 2";
        return _query;
      }
    };
    this.__preparedStmtOfIncrementPrivateUnread = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE chat_session SET unread_count = unread_count + 1, last_message = ?, last_message_time = ?, update_time = ? WHERE owner_uid = ? AND target_uid = ? AND type = 1";
        return _query;
      }
    };
    this.__preparedStmtOfIncrementGroupUnread = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE chat_session SET unread_count = unread_count + 1, last_message = ?, last_message_time = ?, update_time = ? WHERE owner_uid = ? AND group_id = ? AND type = 2";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePrivateSessionUserInfoAsTarget = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE chat_session SET target_nickname = ?, target_avatar = ? WHERE target_uid = ? AND type = 1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePrivateSessionUserInfoAsOwner = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE chat_session SET target_nickname = ?, target_avatar = ? WHERE owner_uid = ? AND target_uid IS NOT NULL AND type = 1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOtherUserSessionInfo = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE chat_session SET target_nickname = ?, target_avatar = ? WHERE target_uid = ? AND type = 1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGroupMemberInfo = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE chat_session SET target_nickname = ?, target_avatar = ? WHERE group_id IN (SELECT DISTINCT cm.group_id FROM chat_message cm WHERE cm.from_uid = ? AND cm.group_id > 0) AND target_uid = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final ChatSessionLocal session) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfChatSessionLocal.insertAndReturnId(session);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ChatSessionLocal session) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfChatSessionLocal.handle(session);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ChatSessionLocal session) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfChatSessionLocal.handle(session);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearUnreadCount(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearUnreadCount.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClearUnreadCount.release(_stmt);
    }
  }

  @Override
  public void deletePrivateSession(final long ownerUid, final Long targetUid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePrivateSession.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, ownerUid);
    _argIndex = 2;
    if (targetUid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, targetUid);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeletePrivateSession.release(_stmt);
    }
  }

  @Override
  public void deleteAll(final long ownerUid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, ownerUid);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteGroupSession(final long ownerUid, final long groupId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupSession.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, ownerUid);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, groupId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteGroupSession.release(_stmt);
    }
  }

  @Override
  public void updatePrivateSessionLastMessage(final long ownerUid, final long targetUid,
      final String lastMessage, final long lastMessageTime, final long updateTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePrivateSessionLastMessage.acquire();
    int _argIndex = 1;
    if (lastMessage == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lastMessage);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, lastMessageTime);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, updateTime);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, ownerUid);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, targetUid);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdatePrivateSessionLastMessage.release(_stmt);
    }
  }

  @Override
  public void updateGroupSessionLastMessage(final long ownerUid, final long groupId,
      final String lastMessage, final long lastMessageTime, final long updateTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupSessionLastMessage.acquire();
    int _argIndex = 1;
    if (lastMessage == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lastMessage);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, lastMessageTime);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, updateTime);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, ownerUid);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, groupId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateGroupSessionLastMessage.release(_stmt);
    }
  }

  @Override
  public void incrementPrivateUnread(final long ownerUid, final long targetUid,
      final String lastMessage, final long lastMessageTime, final long updateTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfIncrementPrivateUnread.acquire();
    int _argIndex = 1;
    if (lastMessage == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lastMessage);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, lastMessageTime);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, updateTime);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, ownerUid);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, targetUid);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfIncrementPrivateUnread.release(_stmt);
    }
  }

  @Override
  public void incrementGroupUnread(final long ownerUid, final long groupId,
      final String lastMessage, final long lastMessageTime, final long updateTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfIncrementGroupUnread.acquire();
    int _argIndex = 1;
    if (lastMessage == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lastMessage);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, lastMessageTime);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, updateTime);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, ownerUid);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, groupId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfIncrementGroupUnread.release(_stmt);
    }
  }

  @Override
  public void updatePrivateSessionUserInfoAsTarget(final long uid, final String nickname,
      final String avatar) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePrivateSessionUserInfoAsTarget.acquire();
    int _argIndex = 1;
    if (nickname == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nickname);
    }
    _argIndex = 2;
    if (avatar == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, avatar);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, uid);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdatePrivateSessionUserInfoAsTarget.release(_stmt);
    }
  }

  @Override
  public void updatePrivateSessionUserInfoAsOwner(final long uid, final String nickname,
      final String avatar) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePrivateSessionUserInfoAsOwner.acquire();
    int _argIndex = 1;
    if (nickname == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nickname);
    }
    _argIndex = 2;
    if (avatar == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, avatar);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, uid);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdatePrivateSessionUserInfoAsOwner.release(_stmt);
    }
  }

  @Override
  public void updateOtherUserSessionInfo(final long fromUid, final String nickname,
      final String avatar) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOtherUserSessionInfo.acquire();
    int _argIndex = 1;
    if (nickname == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nickname);
    }
    _argIndex = 2;
    if (avatar == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, avatar);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, fromUid);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateOtherUserSessionInfo.release(_stmt);
    }
  }

  @Override
  public void updateGroupMemberInfo(final long uid, final String nickname, final String avatar) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupMemberInfo.acquire();
    int _argIndex = 1;
    if (nickname == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nickname);
    }
    _argIndex = 2;
    if (avatar == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, avatar);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, uid);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, uid);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateGroupMemberInfo.release(_stmt);
    }
  }

  @Override
  public List<ChatSessionLocal> getAllSessions(final long ownerUid) {
    final String _sql = "SELECT * FROM chat_session WHERE owner_uid = ? ORDER BY update_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerUid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOwnerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_uid");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTargetUid = CursorUtil.getColumnIndexOrThrow(_cursor, "target_uid");
      final int _cursorIndexOfTargetNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "target_nickname");
      final int _cursorIndexOfTargetAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "target_avatar");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfGroupAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "group_avatar");
      final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message");
      final int _cursorIndexOfLastMessageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_time");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
      final List<ChatSessionLocal> _result = new ArrayList<ChatSessionLocal>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatSessionLocal _item;
        _item = new ChatSessionLocal();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.ownerUid = _cursor.getLong(_cursorIndexOfOwnerUid);
        _item.sessionId = _cursor.getLong(_cursorIndexOfSessionId);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.targetUid = _cursor.getLong(_cursorIndexOfTargetUid);
        if (_cursor.isNull(_cursorIndexOfTargetNickname)) {
          _item.targetNickname = null;
        } else {
          _item.targetNickname = _cursor.getString(_cursorIndexOfTargetNickname);
        }
        if (_cursor.isNull(_cursorIndexOfTargetAvatar)) {
          _item.targetAvatar = null;
        } else {
          _item.targetAvatar = _cursor.getString(_cursorIndexOfTargetAvatar);
        }
        _item.groupId = _cursor.getLong(_cursorIndexOfGroupId);
        if (_cursor.isNull(_cursorIndexOfGroupName)) {
          _item.groupName = null;
        } else {
          _item.groupName = _cursor.getString(_cursorIndexOfGroupName);
        }
        if (_cursor.isNull(_cursorIndexOfGroupAvatar)) {
          _item.groupAvatar = null;
        } else {
          _item.groupAvatar = _cursor.getString(_cursorIndexOfGroupAvatar);
        }
        if (_cursor.isNull(_cursorIndexOfLastMessage)) {
          _item.lastMessage = null;
        } else {
          _item.lastMessage = _cursor.getString(_cursorIndexOfLastMessage);
        }
        _item.lastMessageTime = _cursor.getLong(_cursorIndexOfLastMessageTime);
        _item.unreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
        _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.isTop = _cursor.getInt(_cursorIndexOfIsTop);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ChatSessionLocal getPrivateSession(final long ownerUid, final Long targetUid) {
    final String _sql = "SELECT * FROM chat_session WHERE owner_uid = ? AND target_uid = ? AND type = 1";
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
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTargetUid = CursorUtil.getColumnIndexOrThrow(_cursor, "target_uid");
      final int _cursorIndexOfTargetNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "target_nickname");
      final int _cursorIndexOfTargetAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "target_avatar");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfGroupAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "group_avatar");
      final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message");
      final int _cursorIndexOfLastMessageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_time");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
      final ChatSessionLocal _result;
      if (_cursor.moveToFirst()) {
        _result = new ChatSessionLocal();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.ownerUid = _cursor.getLong(_cursorIndexOfOwnerUid);
        _result.sessionId = _cursor.getLong(_cursorIndexOfSessionId);
        _result.type = _cursor.getInt(_cursorIndexOfType);
        _result.targetUid = _cursor.getLong(_cursorIndexOfTargetUid);
        if (_cursor.isNull(_cursorIndexOfTargetNickname)) {
          _result.targetNickname = null;
        } else {
          _result.targetNickname = _cursor.getString(_cursorIndexOfTargetNickname);
        }
        if (_cursor.isNull(_cursorIndexOfTargetAvatar)) {
          _result.targetAvatar = null;
        } else {
          _result.targetAvatar = _cursor.getString(_cursorIndexOfTargetAvatar);
        }
        _result.groupId = _cursor.getLong(_cursorIndexOfGroupId);
        if (_cursor.isNull(_cursorIndexOfGroupName)) {
          _result.groupName = null;
        } else {
          _result.groupName = _cursor.getString(_cursorIndexOfGroupName);
        }
        if (_cursor.isNull(_cursorIndexOfGroupAvatar)) {
          _result.groupAvatar = null;
        } else {
          _result.groupAvatar = _cursor.getString(_cursorIndexOfGroupAvatar);
        }
        if (_cursor.isNull(_cursorIndexOfLastMessage)) {
          _result.lastMessage = null;
        } else {
          _result.lastMessage = _cursor.getString(_cursorIndexOfLastMessage);
        }
        _result.lastMessageTime = _cursor.getLong(_cursorIndexOfLastMessageTime);
        _result.unreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
        _result.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result.isTop = _cursor.getInt(_cursorIndexOfIsTop);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ChatSessionLocal getGroupSession(final long ownerUid, final Long groupId) {
    final String _sql = "SELECT * FROM chat_session WHERE owner_uid = ? AND group_id = ? AND type = 2";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerUid);
    _argIndex = 2;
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
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTargetUid = CursorUtil.getColumnIndexOrThrow(_cursor, "target_uid");
      final int _cursorIndexOfTargetNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "target_nickname");
      final int _cursorIndexOfTargetAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "target_avatar");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfGroupAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "group_avatar");
      final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message");
      final int _cursorIndexOfLastMessageTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_time");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfIsTop = CursorUtil.getColumnIndexOrThrow(_cursor, "is_top");
      final ChatSessionLocal _result;
      if (_cursor.moveToFirst()) {
        _result = new ChatSessionLocal();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.ownerUid = _cursor.getLong(_cursorIndexOfOwnerUid);
        _result.sessionId = _cursor.getLong(_cursorIndexOfSessionId);
        _result.type = _cursor.getInt(_cursorIndexOfType);
        _result.targetUid = _cursor.getLong(_cursorIndexOfTargetUid);
        if (_cursor.isNull(_cursorIndexOfTargetNickname)) {
          _result.targetNickname = null;
        } else {
          _result.targetNickname = _cursor.getString(_cursorIndexOfTargetNickname);
        }
        if (_cursor.isNull(_cursorIndexOfTargetAvatar)) {
          _result.targetAvatar = null;
        } else {
          _result.targetAvatar = _cursor.getString(_cursorIndexOfTargetAvatar);
        }
        _result.groupId = _cursor.getLong(_cursorIndexOfGroupId);
        if (_cursor.isNull(_cursorIndexOfGroupName)) {
          _result.groupName = null;
        } else {
          _result.groupName = _cursor.getString(_cursorIndexOfGroupName);
        }
        if (_cursor.isNull(_cursorIndexOfGroupAvatar)) {
          _result.groupAvatar = null;
        } else {
          _result.groupAvatar = _cursor.getString(_cursorIndexOfGroupAvatar);
        }
        if (_cursor.isNull(_cursorIndexOfLastMessage)) {
          _result.lastMessage = null;
        } else {
          _result.lastMessage = _cursor.getString(_cursorIndexOfLastMessage);
        }
        _result.lastMessageTime = _cursor.getLong(_cursorIndexOfLastMessageTime);
        _result.unreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
        _result.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _result.isTop = _cursor.getInt(_cursorIndexOfIsTop);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getTotalUnreadCount(final long ownerUid) {
    final String _sql = "SELECT IFNULL(SUM(unread_count), 0) FROM chat_session WHERE owner_uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerUid);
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
