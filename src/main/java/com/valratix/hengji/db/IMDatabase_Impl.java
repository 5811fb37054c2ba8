/*
 * Room's implementation behind IMDatabase, covering how the chat database is created, checked,
 * tracked and cleared. createOpenHelper wraps a RoomOpenHelper whose delegate does three jobs. It
 * creates the four tables and Room's identity row on a new file, and drops the tables on a
 * destructive migration. On every open it compares each table's real layout with the expected one
 * and rejects the file at the first mismatch. The invalidation tracker watches the same four
 * tables so observers learn about writes. clearAllTables empties all four in one transaction. Each
 * DAO getter builds its implementation on first use, under the instance lock, and then reuses it.
 */
package com.valratix.hengji.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.valratix.hengji.db.dao.ChatGroupDao;
import com.valratix.hengji.db.dao.ChatGroupDao_Impl;
import com.valratix.hengji.db.dao.ChatGroupMemberDao;
import com.valratix.hengji.db.dao.ChatGroupMemberDao_Impl;
import com.valratix.hengji.db.dao.ChatMessageDao;
import com.valratix.hengji.db.dao.ChatMessageDao_Impl;
import com.valratix.hengji.db.dao.ChatSessionDao;
import com.valratix.hengji.db.dao.ChatSessionDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of IMDatabase (schema version 1): the chat_message, chat_session,
 * chat_group_member and chat_group tables with the columns the DAO implementations read and bind.
 * Each DAO is created once, on first use.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class IMDatabase_Impl extends IMDatabase {
  // Each DAO field is volatile, so the unlocked first read in its getter sees a DAO fully built by
  // another thread. Each stays null until its getter first runs.
  private volatile ChatMessageDao _chatMessageDao;

  private volatile ChatSessionDao _chatSessionDao;

  private volatile ChatGroupDao _chatGroupDao;

  private volatile ChatGroupMemberDao _chatGroupMemberDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The delegate declares schema version 1. RoomOpenHelper compares this with the version stored
    // in the file, and runs migrations or drops and recreates the tables when they differ.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The local autoincrement id is this table's only key. message_id and client_msg_id carry
        // no unique constraint, so the table itself accepts duplicate values in them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `chat_message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `owner_uid` INTEGER NOT NULL, `message_id` INTEGER NOT NULL, `from_uid` INTEGER NOT NULL, `from_nickname` TEXT, `from_avatar` TEXT, `to_uid` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, `message_type` INTEGER NOT NULL, `content` TEXT, `image_url` TEXT, `emotion` TEXT, `create_time` INTEGER NOT NULL, `is_read` INTEGER NOT NULL, `sync_status` INTEGER NOT NULL, `is_recalled` INTEGER NOT NULL, `client_msg_id` TEXT)");
        // chat_session follows the same pattern: an autoincrement id and no unique index on
        // session_id. Every integer column here, including unread_count and is_top, is NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `chat_session` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `owner_uid` INTEGER NOT NULL, `session_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `target_uid` INTEGER NOT NULL, `target_nickname` TEXT, `target_avatar` TEXT, `group_id` INTEGER NOT NULL, `group_name` TEXT, `group_avatar` TEXT, `last_message` TEXT, `last_message_time` INTEGER NOT NULL, `unread_count` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `is_top` INTEGER NOT NULL)");
        // No foreign key links group_id to chat_group. Deleting a group row leaves its member rows
        // in place unless the code removes them itself.
        db.execSQL("CREATE TABLE IF NOT EXISTS `chat_group_member` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `group_id` INTEGER NOT NULL, `member_uid` INTEGER NOT NULL, `member_nickname` TEXT, `member_avatar` TEXT, `join_time` INTEGER NOT NULL, `role` INTEGER NOT NULL)");
        // chat_group is keyed by group_id itself, with no separate local id. Two rows with the
        // same group_id cannot coexist, and the DAO's conflict strategy decides whether a second
        // insert replaces the first or fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `chat_group` (`group_id` INTEGER NOT NULL, `group_name` TEXT, `group_icon` TEXT, `description` TEXT, `creator_uid` INTEGER NOT NULL, `member_count` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, PRIMARY KEY(`group_id`))");
        // Room keeps the schema identity in row 42 of this table. The hash written below must
        // equal the one given to RoomOpenHelper, or the next open treats the file as a different
        // schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f6e59902a0ba4c0bd03216b567eb8472')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only the four entity tables are dropped; room_master_table stays. The callbacks'
        // onDestructiveMigration runs after the drops.
        db.execSQL("DROP TABLE IF EXISTS `chat_message`");
        db.execSQL("DROP TABLE IF EXISTS `chat_session`");
        db.execSQL("DROP TABLE IF EXISTS `chat_group_member`");
        db.execSQL("DROP TABLE IF EXISTS `chat_group`");
        // mCallbacks is copied into a local before the null check, so the check and the loop use
        // the same list even if the field is reassigned meanwhile.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The order matters here. The connection field and the invalidation tracker are set up
        // before user onOpen callbacks run, so a callback already works with an open, tracked
        // database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // This runs before any migration and removes Room's FTS sync triggers from the file. None
        // of the four tables here is an FTS table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // No FTS triggers need restoring and no other step is needed after migrating, so this is
      // empty.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // The expected layout of each table is rebuilt column by column. The capacity 17 matches
        // chat_message's column count. The Column arguments are: name, SQL type, not-null flag,
        // primary-key position (1 for the key, 0 otherwise), default value and origin.
        final HashMap<String, TableInfo.Column> _columnsChatMessage = new HashMap<String, TableInfo.Column>(17);
        _columnsChatMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("owner_uid", new TableInfo.Column("owner_uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("message_id", new TableInfo.Column("message_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("from_uid", new TableInfo.Column("from_uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("from_nickname", new TableInfo.Column("from_nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("from_avatar", new TableInfo.Column("from_avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("to_uid", new TableInfo.Column("to_uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("message_type", new TableInfo.Column("message_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("emotion", new TableInfo.Column("emotion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("is_read", new TableInfo.Column("is_read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("sync_status", new TableInfo.Column("sync_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("is_recalled", new TableInfo.Column("is_recalled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatMessage.put("client_msg_id", new TableInfo.Column("client_msg_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatMessage = new TableInfo("chat_message", _columnsChatMessage, _foreignKeysChatMessage, _indicesChatMessage);
        final TableInfo _existingChatMessage = TableInfo.read(db, "chat_message");
        // TableInfo.equals compares columns, foreign keys and indices. A NOT NULL flag, a type or
        // a key position that differs from the entity fails here. The message prints both layouts
        // so the difference can be read off.
        if (!_infoChatMessage.equals(_existingChatMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "chat_message(com.valratix.hengji.db.entity.ChatMessageLocal).\n"
              + " Expected:\n" + _infoChatMessage + "\n"
              + " Found:\n" + _existingChatMessage);
        }
        // The capacity 15 matches chat_session's column count; the checks mirror chat_message's.
        final HashMap<String, TableInfo.Column> _columnsChatSession = new HashMap<String, TableInfo.Column>(15);
        _columnsChatSession.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatSession.put("owner_uid", new TableInfo.Column("owner_uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatSession.put("session_id", new TableInfo.Column("session_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatSession.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatSession.put("target_uid", new TableInfo.Column("target_uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatSession.put("target_nickname", new TableInfo.Column("target_nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatSession.put("target_avatar", new TableInfo.Column("target_avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatSession.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatSession.put("group_name", new TableInfo.Column("group_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatSession.put("group_avatar", new TableInfo.Column("group_avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatSession.put("last_message", new TableInfo.Column("last_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatSession.put("last_message_time", new TableInfo.Column("last_message_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatSession.put("unread_count", new TableInfo.Column("unread_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatSession.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatSession.put("is_top", new TableInfo.Column("is_top", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatSession = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatSession = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatSession = new TableInfo("chat_session", _columnsChatSession, _foreignKeysChatSession, _indicesChatSession);
        final TableInfo _existingChatSession = TableInfo.read(db, "chat_session");
        if (!_infoChatSession.equals(_existingChatSession)) {
          return new RoomOpenHelper.ValidationResult(false, "chat_session(com.valratix.hengji.db.entity.ChatSessionLocal).\n"
              + " Expected:\n" + _infoChatSession + "\n"
              + " Found:\n" + _existingChatSession);
        }
        // The capacity 7 matches chat_group_member's columns. Only id is a key, and role is an
        // INTEGER NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsChatGroupMember = new HashMap<String, TableInfo.Column>(7);
        _columnsChatGroupMember.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatGroupMember.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatGroupMember.put("member_uid", new TableInfo.Column("member_uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatGroupMember.put("member_nickname", new TableInfo.Column("member_nickname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatGroupMember.put("member_avatar", new TableInfo.Column("member_avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatGroupMember.put("join_time", new TableInfo.Column("join_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatGroupMember.put("role", new TableInfo.Column("role", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatGroupMember = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatGroupMember = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatGroupMember = new TableInfo("chat_group_member", _columnsChatGroupMember, _foreignKeysChatGroupMember, _indicesChatGroupMember);
        final TableInfo _existingChatGroupMember = TableInfo.read(db, "chat_group_member");
        if (!_infoChatGroupMember.equals(_existingChatGroupMember)) {
          return new RoomOpenHelper.ValidationResult(false, "chat_group_member(com.valratix.hengji.db.entity.ChatGroupMemberLocal).\n"
              + " Expected:\n" + _infoChatGroupMember + "\n"
              + " Found:\n" + _existingChatGroupMember);
        }
        final HashMap<String, TableInfo.Column> _columnsChatGroup = new HashMap<String, TableInfo.Column>(8);
        // group_id takes primary-key position 1. Unlike the id columns above, it is not
        // autoincrement, so its value comes from the caller.
        _columnsChatGroup.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatGroup.put("group_name", new TableInfo.Column("group_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatGroup.put("group_icon", new TableInfo.Column("group_icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatGroup.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatGroup.put("creator_uid", new TableInfo.Column("creator_uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatGroup.put("member_count", new TableInfo.Column("member_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatGroup.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatGroup.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatGroup = new TableInfo("chat_group", _columnsChatGroup, _foreignKeysChatGroup, _indicesChatGroup);
        final TableInfo _existingChatGroup = TableInfo.read(db, "chat_group");
        if (!_infoChatGroup.equals(_existingChatGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "chat_group(com.valratix.hengji.db.entity.ChatGroupLocal).\n"
              + " Expected:\n" + _infoChatGroup + "\n"
              + " Found:\n" + _existingChatGroup);
        }
        // This is reached only when all four tables matched. Any mismatch has already returned, so
        // the tables after a failing one are not checked.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f6e59902a0ba4c0bd03216b567eb8472", "f6e59902a0ba4c0bd03216b567eb8472");
    // The file name comes from the configuration, and Room's callback is attached here. The
    // factory in the configuration builds the actual SQLite helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty and the tracker watches
    // only the four named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "chat_message","chat_session","chat_group_member","chat_group");
  }

  @Override
  public void clearAllTables() {
    // The deletes and VACUUM block, so assertNotMainThread throws if this is called on the main
    // thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction. If any DELETE throws, setTransactionSuccessful is
      // skipped and endTransaction rolls every delete back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `chat_message`");
      _db.execSQL("DELETE FROM `chat_session`");
      _db.execSQL("DELETE FROM `chat_group_member`");
      _db.execSQL("DELETE FROM `chat_group`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs in finally, so the checkpoint happens even after a failed clear. VACUUM cannot
      // run inside a transaction, which is why it is skipped while an outer transaction is still
      // open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Room checks each DAO's required type converters against those added to the builder. This map
    // pairs each DAO interface with that list.
    _typeConvertersMap.put(ChatMessageDao.class, ChatMessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChatSessionDao.class, ChatSessionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChatGroupDao.class, ChatGroupDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ChatGroupMemberDao.class, ChatGroupMemberDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so the set is empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // There are no auto-migrations. A version change relies on migrations or a fallback set on the
    // database builder.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ChatMessageDao chatMessageDao() {
    // This is double-checked locking. Once the DAO exists, the fast path skips the lock. Inside
    // the lock the null test is repeated, so two threads that both saw null still create only one
    // instance. The three getters below work the same way.
    if (_chatMessageDao != null) {
      return _chatMessageDao;
    } else {
      synchronized(this) {
        if(_chatMessageDao == null) {
          _chatMessageDao = new ChatMessageDao_Impl(this);
        }
        return _chatMessageDao;
      }
    }
  }

  @Override
  public ChatSessionDao chatSessionDao() {
    if (_chatSessionDao != null) {
      return _chatSessionDao;
    } else {
      synchronized(this) {
        if(_chatSessionDao == null) {
          _chatSessionDao = new ChatSessionDao_Impl(this);
        }
        return _chatSessionDao;
      }
    }
  }

  @Override
  public ChatGroupDao chatGroupDao() {
    if (_chatGroupDao != null) {
      return _chatGroupDao;
    } else {
      synchronized(this) {
        if(_chatGroupDao == null) {
          _chatGroupDao = new ChatGroupDao_Impl(this);
        }
        return _chatGroupDao;
      }
    }
  }

  @Override
  public ChatGroupMemberDao chatGroupMemberDao() {
    if (_chatGroupMemberDao != null) {
      return _chatGroupMemberDao;
    } else {
      synchronized(this) {
        if(_chatGroupMemberDao == null) {
          _chatGroupMemberDao = new ChatGroupMemberDao_Impl(this);
        }
        return _chatGroupMemberDao;
      }
    }
  }
}
