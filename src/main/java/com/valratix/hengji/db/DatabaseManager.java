/*
 * Opens the app's single Room database file once per process and hands out its DAOs. init must run
 * before getInstance, which throws otherwise. init uses double-checked locking on the volatile
 * instance, so concurrent callers build the database only once. A static four-thread pool is also
 * exposed for background work.
 */
package com.valratix.hengji.db;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.valratix.hengji.db.dao.ChatGroupDao;
import com.valratix.hengji.db.dao.ChatGroupMemberDao;
import com.valratix.hengji.db.dao.ChatMessageDao;
import com.valratix.hengji.db.dao.ChatSessionDao;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DatabaseManager {
    private static volatile DatabaseManager instance;
    /**
     * Created when the class loads and shared by every caller of getDatabaseWriteExecutor; nothing
     * in this class shuts it down.
     */
    private static final ExecutorService databaseWriteExecutor = Executors.newFixedThreadPool(4);


    private final IMDatabase database;

    private DatabaseManager(IMDatabase database) {
        this.database = database;
    }

    public static void init(Context context){
        Log.e("DatabaseManager", "init");
        if(instance == null){
            synchronized (DatabaseManager.class){
                if(instance == null){
                    // Built from the application context so a passed-in activity is not kept
                    // alive. Main-thread queries are allowed, and a schema version change with no
                    // migration drops and recreates the tables, losing stored data.
                    IMDatabase db = Room.databaseBuilder(
                            context.getApplicationContext(),
                            IMDatabase.class,
                            "hengji_im001.db"
                    ).allowMainThreadQueries().fallbackToDestructiveMigration().addCallback(new RoomDatabase.Callback() {
                        @Override
                        public void onCreate(@NonNull SupportSQLiteDatabase db) {
                            super.onCreate(db);
                        }

                        @Override
                        public void onOpen(@NonNull SupportSQLiteDatabase db) {
                            super.onOpen(db);
                        }
                    }).build();
                    instance = new DatabaseManager(db);
                }
            }
        }
    }

    public static DatabaseManager getInstance(){
        // Calls made before init, or after an init that threw, end here.
        if(instance == null){
            throw new RuntimeException("DatabaseManager not initialized. Call DatabaseManager.init(context) first");
        }
        return instance;
    }

    public static ExecutorService getDatabaseWriteExecutor(){
        return databaseWriteExecutor;
    }

    public ChatMessageDao getChatMessageDao(){
        return database.chatMessageDao();
    }

    public ChatSessionDao getChatSessionDao(){
        return database.chatSessionDao();
    }

    /** 群列表 */
    public ChatGroupDao getChatGroupDao() {
        return database.chatGroupDao();
    }

    public ChatGroupMemberDao getChatGroupMemberDao() {
        return database.chatGroupMemberDao();
    }

    public IMDatabase getDatabase() {
        return database;
    }
}
