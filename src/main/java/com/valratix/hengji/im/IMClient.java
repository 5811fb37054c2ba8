/*
 * Keeps one WebSocket connection per process to the chat server for the logged-in user. The open
 * callback starts a heartbeat thread and a periodic thread, sends the queued outgoing messages and
 * pulls offline messages over HTTP. Incoming JSON frames go through handleMessage, which records
 * heartbeat acknowledgements, writes private and group messages from other users into the local
 * message and session tables, and then hands the frame to the registered listeners. Outgoing
 * messages are built as JSON objects and go through sendMessage, which queues them in a bounded
 * in-memory cache when the socket is down. Close and failure callbacks schedule delayed
 * reconnects, and a connection counter lets callbacks of a replaced socket return early.
 */
package com.valratix.hengji.im;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.valratix.hengji.api.ApiClient;
import com.valratix.hengji.common.DataResult;
import com.valratix.hengji.db.DatabaseManager;
import com.valratix.hengji.db.entity.ChatMessageLocal;
import com.valratix.hengji.db.entity.ChatSessionLocal;
import com.valratix.hengji.utils.HttpClient;
import com.valratix.hengji.utils.SPUtils;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import retrofit2.Call;

/**
 * IM客户端
 * 单例模式，全局管理WebSocket连接
 */
public class IMClient {

    private static final String TAG = "IMClient";

    // 服务器地址
    private static final String SERVER_URL = HttpClient.SERVER.replaceFirst("^http", "ws") + "/app/api/im/ws";

    // 心跳间隔（30秒）
    private static final long HEARTBEAT_INTERVAL = 30000;

    // 重连配置
    private static final int MAX_RECONNECT = 5;
    /**
     * Base delay in milliseconds. autoReconnect multiplies it by the attempt number, so attempts 1
     * to 5 wait 3, 6, 9, 12 and 15 seconds, 45 seconds in all before it gives up.
     */
    private static final long RECONNECT_DELAY = 3000;

    // 消息缓存最大条数
    private static final int MAX_CACHE_SIZE = 100;

    // 单例
    private static volatile IMClient instance;

    // WebSocket客户端
    private WebSocket webSocket;
    /**
     * Built once in the constructor and reused by every connect, so each WebSocket shares its
     * timeouts and connection pool.
     */
    private OkHttpClient httpClient;

    // 连接状态
    private boolean isConnected = false;
    /**
     * True from the start of connect until the open, close or failure callback runs. Together with
     * isConnected it makes connect drop calls while a handshake is pending or a socket is open.
     */
    private boolean isConnecting = false;
    /**
     * Counts automatic reconnect attempts. onOpen and connect() reset it to 0, and disconnect sets
     * it to MAX_RECONNECT so that a later close does not start autoReconnect.
     */
    private int reconnectCount = 0;
    // 等待中的重连线程（断开连接时中断）
    private Thread reconnectThread;
    // 每次 connect 加一；旧连接的回调据此识别自己已被取代
    private volatile int connectionId = 0;

    // 用户信息
    private String currentUserId;
    /**
     * Kept with currentUserId so the reconnect thread can call connect again without reading
     * preferences. Both are cleared only on logout.
     */
    private String currentToken;

    // 监听器（界面线程增删时，收消息的线程仍可遍历）
    private final Set<IMMessageListener> listeners = new CopyOnWriteArraySet<>();

    // 消息缓存
    private final List<JSONObject> messageCache = new LinkedList<>();

    // 心跳线程
    private Thread heartbeatThread;
    private Runnable heartbeatRunnable;

    // 心跳超时（60秒）
    private static final long HEARTBEAT_TIMEOUT = 60000;
    private long lastHeartbeatTime = 0;
    /**
     * Set on open and on every HEARTBEAT_ACK. The heartbeat loop treats a gap longer than
     * HEARTBEAT_TIMEOUT since this time as a dead connection, and it skips the check while the
     * value is still 0.
     */
    private long lastHeartbeatAckTime = 0;

    // 用户信息更新定时器线程（每30分钟检查一次）
    private Thread userInfoUpdateThread;
    private Runnable userInfoUpdateTask;
    /**
     * 30 × 60 × 1000 = 1,800,000 ms. The product is computed in int and widened to long, well
     * within int range.
     */
    private static final long USER_INFO_UPDATE_INTERVAL = 30 * 60 * 1000; // 30分钟

    /**
     * 私有构造函数
     */
    private IMClient() {
        // 创建HTTP客户端
        httpClient = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }

    /**
     * 获取单例
     */
    public static IMClient getInstance() {
        // Double-checked locking. The volatile field makes the fully built client visible to
        // threads that skip the lock, and the inner null check stops two threads that both passed
        // the outer check from creating two clients.
        if (instance == null) {
            synchronized (IMClient.class) {
                if (instance == null) {
                    instance = new IMClient();
                }
            }
        }
        return instance;
    }

    /**
     * 连接IM服务器（使用当前登录用户信息）
     */
    public void connect() {
        // Credentials come from shared preferences. A null or empty uid or token returns before
        // any connection state is touched.
        String uid = SPUtils.getInstance().getString("uid");
        String token = SPUtils.getInstance().getString("token");

        if (uid == null || uid.isEmpty() || token == null || token.isEmpty()) {
            Log.w(TAG, "用户ID或Token为空，无法连接");
            return;
        }

        // 主动连接时重新计数；自动重连不重置，才能达到最大重连次数
        reconnectCount = 0;
        // Only this entry point resets the retry budget. The reconnect thread calls
        // connect(userId, token) directly, so its attempts keep adding up toward MAX_RECONNECT.
        connect(uid, token);
    }

    /**
     * 连接IM服务器
     */
    public void connect(String userId, String token) {
        // Calls made while a handshake is pending are dropped, not queued. isConnecting stays true
        // until one of the callbacks below runs.
        if (isConnecting || isConnected) {
            Log.w(TAG, "已在连接或已连接状态，跳过连接请求");
            return;
        }

        isConnecting = true;
        currentUserId = userId;
        currentToken = token;
        // Each attempt captures its own number, and a later connect raises connectionId. Example:
        // attempt 3 fails and the reconnect thread starts attempt 4; a late onClosed from attempt
        // 3 sees 3 ≠ 4 and returns without touching state.
        final int id = ++connectionId;

        // The user id goes in the query string, while the token travels as a request header.
        String url = SERVER_URL + "?userId=" + userId;
        Log.d(TAG, "正在连接到: " + url);

        Request request = new Request.Builder()
                .url(url)
                .addHeader("token", token)
                .addHeader("User-Agent", "AndroidIMClient/1.0")
                .build();

        // newWebSocket returns at once and the handshake runs on OkHttp's threads, so the
        // callbacks below can run before or after this assignment. onOpen therefore stores the
        // socket itself.
        webSocket = httpClient.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                Log.i(TAG, "WebSocket 连接成功");
                // 已被取代的旧连接不再接管；当前连接可能先于 newWebSocket 返回就已打开，
                // 先记下它，下面发送缓存消息时才不会跳过
                if (id != connectionId) return;
                IMClient.this.webSocket = webSocket;
                isConnected = true;
                isConnecting = false;
                // A successful open restores the full retry budget for the next failure.
                reconnectCount = 0;
                // Seeds the timeout window from the moment of opening. Because the heartbeat check
                // ignores a zero value, a connection that never receives an acknowledgement would
                // otherwise never time out.
                lastHeartbeatAckTime = System.currentTimeMillis();

                // 通知监听器
                notifyConnected();

                // 启动心跳
                startHeartbeat();

                // 启动用户信息更新任务
                startUserInfoUpdateTask();

                // Runs after isConnected is true and the socket field is set, because
                // flushCachedMessages sends nothing unless both hold.
                flushCachedMessages();

                // 同步离线消息
                Log.d(TAG, "连接成功，开始下载离线消息");
                // Starts its own thread, so this callback returns without waiting for the HTTP
                // request.
                syncOfflineMessages();
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                // 只打印消息前100个字符
                Log.d(TAG, "收到消息: " + text.substring(0, Math.min(100, text.length())));
                // Frames are handled on OkHttp's reader thread, so the database writes inside
                // handleMessage also run there and hold back later frames until they finish.
                handleMessage(text);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                Log.w(TAG, "连接关闭 - Code: " + code + ", Reason: " + reason);
                // 已被新连接取代的旧连接，不再改动当前连接的状态
                if (id != connectionId) return;
                // Clearing isConnected also ends the heartbeat and periodic loops at their next
                // wake-up, besides the interrupts below.
                isConnected = false;
                isConnecting = false;

                // 停止心跳和用户信息更新任务
                stopHeartbeat();
                stopUserInfoUpdateTask();

                // 通知监听器
                notifyDisconnected();

                // 判断是否需要重连
                if (code != 1000 && reconnectCount < MAX_RECONNECT) {
                    // Reached only when the close code is not 1000, the WebSocket normal-closure
                    // code, and fewer than MAX_RECONNECT retries have been made. disconnect()
                    // closes with 1000 and also fills the counter, so a close it started never
                    // lands here.
                    Log.i(TAG, "非正常关闭，尝试自动重连...");
                    autoReconnect();
                } else {
                    Log.i(TAG, "正常关闭或已达最大重连次数，不重连");
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                Log.e(TAG, "连接失败: " + t.getMessage());
                // 已被新连接取代的旧连接，不再改动当前连接的状态
                if (id != connectionId) return;
                // Unlike onClosed, the failure path ignores close codes and always calls
                // autoReconnect, which stops by itself once the counter reaches MAX_RECONNECT.
                isConnected = false;
                isConnecting = false;

                // 停止心跳和用户信息更新任务
                stopHeartbeat();
                stopUserInfoUpdateTask();

                // 通知监听器
                notifyError(t);

                //启动异步线程进行重连尝试
                autoReconnect();
            }
        });
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        // Keeps the user id, token, cached messages and listeners, so a later connect() can reuse
        // them.
        disconnect(false);
    }

    /**
     * 断开连接（支持强制模式）
     * @param isLogout 是否为退出登录（true=清理所有数据，false=仅断开连接）
     */
    public void disconnect(boolean isLogout) {
        Log.i(TAG, "断开连接: isLogout=" + isLogout);

        stopHeartbeat();
        stopUserInfoUpdateTask();
        // Interrupting the reconnect thread during its sleep makes it log and exit without calling
        // connect.
        if (reconnectThread != null) {
            reconnectThread.interrupt();
        }

        isConnected = false;
        isConnecting = false;
        // A full counter makes both the close callback of this socket and autoReconnect decline to
        // retry. Only connect() or the heartbeat timeout resets it.
        reconnectCount = MAX_RECONNECT;

        if (webSocket != null) {
            try {
                // isLogout only changes the reason text; both cases send close code 1000.
                webSocket.close(1000, isLogout ? "用户退出登录" : "正常关闭");
            } catch (Exception e) {
                Log.e(TAG, "关闭WebSocket异常", e);
            }
            // With the field null, sendMessage treats the client as offline and queues new
            // messages instead of sending them.
            webSocket = null;
        }

        // 如果是退出登录，清理所有IM相关数据
        if (isLogout) {
            currentUserId = null;
            currentToken = null;

            // 清空消息缓存
            synchronized (messageCache) {
                // The queue is emptied under its own lock so a flush running on another thread
                // cannot see it half-cleared.
                messageCache.clear();
            }

            // 清空监听器（退出登录时清理所有监听器）
            listeners.clear();

            Log.i(TAG, "✓ 已清理IM客户端所有数据");
        }

        Log.i(TAG, "✓ WebSocket连接已断开");
    }

    /**
     * 发送私聊消息
     */
    public void sendPrivateMessage(long toUid, String content, int messageType) {
        // A null clientMsgId makes the four-argument overload generate a random UUID.
        sendPrivateMessage(toUid, content, messageType, null);
    }

    /**
     * 发送群聊消息
     */
    public void sendGroupMessage(long groupId, String content, int messageType) {
        // Same defaulting as the private variant: null means a generated UUID.
        sendGroupMessage(groupId, content, messageType, null);
    }

    /**
     * The JSON object passed to the sent and failed callbacks is this same object, so a
     * caller-supplied clientMsgId lets the caller match the callback to its own pending message.
     */
    public void sendPrivateMessage(long toUid, String content, int messageType, String clientMsgId) {
        JSONObject message = new JSONObject();
        message.put("clientMsgId", clientMsgId != null ? clientMsgId : UUID.randomUUID().toString());
        message.put("msgType", "PRIVATE_MESSAGE");
        // Uses the id string stored at connect time, which is null before the first connect and
        // after logout.
        message.put("fromUid", currentUserId);
        message.put("toUid", toUid);
        message.put("messageType", messageType);
        message.put("content", content);
        // Client clock time. The receiver's database layer uses this field as createTime and as
        // the session's last-message time.
        message.put("timestamp", System.currentTimeMillis());
        sendMessage(message);
    }

    /**
     * 发送群聊消息
     */
    public void sendGroupMessage(long groupId, String content, int messageType, String clientMsgId) {
        JSONObject message = new JSONObject();
        message.put("clientMsgId", clientMsgId != null ? clientMsgId : UUID.randomUUID().toString());
        message.put("msgType", "GROUP_MESSAGE");
        message.put("fromUid", currentUserId);
        message.put("groupId", groupId);
        message.put("messageType", messageType);
        message.put("content", content);
        message.put("timestamp", System.currentTimeMillis());
        sendMessage(message);
    }

    /**
     * 发送直播消息
     */
    public void sendLiveMessage(long liveChannelId, String content, String nickname, String avatar) {
        // Live messages carry msgId rather than clientMsgId, so the send log in sendMessage prints
        // null for them.
        JSONObject message = new JSONObject();
        message.put("msgId", UUID.randomUUID().toString());
        message.put("msgType", "LIVE_MESSAGE");
        message.put("liveChannelId", liveChannelId);
        message.put("fromUid", currentUserId);
        message.put("fromNickname", nickname);
        message.put("fromAvatar", avatar);
        message.put("content", content);
        message.put("timestamp", System.currentTimeMillis());
        sendMessage(message);
    }

    /**
     * 进入直播间（订阅直播间消息）
     */
    public void joinLiveChannel(long liveChannelId) {
        // Subscribing is just a frame to the server. When sent while offline, it is cached like a
        // chat message and goes out on the next successful open.
        JSONObject message = new JSONObject();
        message.put("msgType", "JOIN_LIVE");
        message.put("liveChannelId", liveChannelId);
        message.put("fromUid", currentUserId);
        message.put("timestamp", System.currentTimeMillis());
        sendMessage(message);
        Log.d(TAG, "用户进入直播间: " + liveChannelId);
    }

    /**
     * 离开直播间（取消订阅直播间消息）
     */
    public void leaveLiveChannel(long liveChannelId) {
        // Goes through the same cache-or-send path as joinLiveChannel.
        JSONObject message = new JSONObject();
        message.put("msgType", "LEAVE_LIVE");
        message.put("liveChannelId", liveChannelId);
        message.put("fromUid", currentUserId);
        message.put("timestamp", System.currentTimeMillis());
        sendMessage(message);
        Log.d(TAG, "用户离开直播间: " + liveChannelId);
    }

    /**
     * 发送直播点赞消息
     */
    public void sendLiveLike(long liveChannelId) {
        // Carries no content. The server sees the channel, the sender and the time only.
        JSONObject message = new JSONObject();
        message.put("msgType", "LIVE_LIKE");
        message.put("liveChannelId", liveChannelId);
        message.put("fromUid", currentUserId);
        message.put("timestamp", System.currentTimeMillis());
        sendMessage(message);
    }

    /**
     * 发送心跳
     */
    private void sendHeartbeat() {
        // Goes through sendMessage like any other frame, so a heartbeat issued while offline is
        // cached and reported to send listeners as failed.
        JSONObject message = new JSONObject();
        message.put("msgType", "HEARTBEAT");
        message.put("fromUid", currentUserId);
        message.put("timestamp", System.currentTimeMillis());
        sendMessage(message);
    }

    /**
     * 发送消息
     */
    private void sendMessage(JSONObject message) {
        // Two paths: a direct send when connected, or the cache when not. Every message not sent
        // at once reaches the failed notification.
        if (webSocket != null && isConnected) {
            try {
                // OkHttp returns false when the socket is closing, closed or failed, or when its
                // outgoing buffer is full. The message then goes to the cache.
                boolean sent = webSocket.send(message.toJSONString());
                if (sent) {
                    Log.d(TAG, "消息已发送: " + message.getString("clientMsgId"));
                    notifyMessageSent(message);
                } else {
                    Log.w(TAG, "消息发送失败，加入缓存");
                    // Unlike the offline branch below, this path drops the new message when the
                    // cache already holds MAX_CACHE_SIZE entries.
                    cacheFailedMessage(message);
                    notifyMessageSendFailed(message);
                }
            } catch (Exception e) {
                Log.e(TAG, "发送消息异常", e);
                cacheFailedMessage(message);
                notifyMessageSendFailed(message);
            }
        } else {
            Log.w(TAG, "WebSocket 未连接，消息已缓存: " + message.toJSONString());
            synchronized (messageCache) {
                // The cap keeps the newest entries. With 100 queued, a 101st removes index 0, the
                // oldest, and then appends, so the size stays at 100.
                if (messageCache.size() < MAX_CACHE_SIZE) {
                    messageCache.add(message);
                } else {
                    // 移除最旧的消息
                    Log.w(TAG, "消息缓存已满，移除最旧消息");
                    messageCache.remove(0);
                    messageCache.add(message);
                }
            }
            // 连接恰在此时建立、已发过缓存时，由这里发出
            if (isConnected) {
                // The flush takes the cache lock again, which is allowed because Java monitors are
                // reentrant. The failed notification below still fires even if this flush sends
                // the message.
                flushCachedMessages();
            }
            // 通知监听器消息发送失败（已缓存）
            notifyMessageSendFailed(message);
        }
    }

    /**
     * 缓存发送失败的消息
     */
    private void cacheFailedMessage(JSONObject message) {
        // Drops the message when the cache is full. Callers still raise the failed notification
        // either way.
        synchronized (messageCache) {
            if (messageCache.size() < MAX_CACHE_SIZE) {
                messageCache.add(message);
            }
        }
    }

    /**
     * 通知消息发送成功
     */
    private void notifyMessageSent(JSONObject message) {
        // Only listeners that also implement IMMessageSendListener hear about sends. Each
        // listener's exception is logged, so the remaining listeners still run.
        for (IMMessageListener listener : listeners) {
            try {
                if (listener instanceof IMMessageSendListener) {
                    ((IMMessageSendListener) listener).onMessageSent(message);
                }
            } catch (Exception e) {
                Log.e(TAG, "通知消息发送成功异常", e);
            }
        }
    }

    /**
     * 通知消息发送失败
     */
    private void notifyMessageSendFailed(JSONObject message) {
        // Same filtering and per-listener exception handling as notifyMessageSent.
        for (IMMessageListener listener : listeners) {
            try {
                if (listener instanceof IMMessageSendListener) {
                    ((IMMessageSendListener) listener).onMessageSendFailed(message);
                }
            } catch (Exception e) {
                Log.e(TAG, "通知消息发送失败异常", e);
            }
        }
    }

    /**
     * 发送缓存的消息
     */
    private void flushCachedMessages() {
        // Holds the cache lock for the whole flush, including the 50 ms pause per message.
        // Flushing 100 messages therefore blocks any caller queuing a message for about 5 seconds.
        synchronized (messageCache) {
            if (messageCache.isEmpty()) {
                return;
            }

            Log.d(TAG, "开始发送余下的 " + messageCache.size() + " 条消息");

            // 创建副本避免并发修改异常
            List<JSONObject> copy = new LinkedList<>(messageCache);

            for (JSONObject message : copy) {
                try {
                    // If the connection drops partway through, the remaining messages are skipped
                    // rather than kept, since the cache is cleared after the loop in every case.
                    if (webSocket != null && isConnected) {
                        // The boolean result of send is not checked here, and flushed messages
                        // raise no sent or failed notification.
                        webSocket.send(message.toJSONString());
                        // 避免过快发送
                        Thread.sleep(50);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "发送缓存消息异常", e);
                }
            }

            // Empties the live list, not the copy, while still holding the lock.
            messageCache.clear();
            Log.d(TAG, "缓存消息已发送完毕");
        }
    }

    /**
     * 处理接收到的消息
     */
    private void handleMessage(String text) {
        // Text that fails to parse, or any exception before the listener loop, is logged and the
        // frame is dropped without reaching listeners.
        try {
            JSONObject message = JSONObject.parseObject(text);
            String msgType = message.getString("msgType");

            Log.d(TAG, "处理消息 - 类型: " + msgType);

            // 处理心跳响应
            if ("HEARTBEAT_ACK".equals(msgType)) {
                // The only effect of an acknowledgement. It returns before the save and before any
                // listener is notified.
                lastHeartbeatAckTime = System.currentTimeMillis();
                Log.d(TAG, "收到心跳响应");
                return;
            }

            // 在分发给UI监听器之前，先在后台保存消息到数据库
            if ("PRIVATE_MESSAGE".equals(msgType) || "GROUP_MESSAGE".equals(msgType)) {
                // Saving runs synchronously before listeners are called, so a listener that reads
                // the database sees the new row and the updated session.
                saveMessageToDatabase(message, msgType);
            }

            // 处理业务消息 - 通知所有监听器
            for (IMMessageListener listener : listeners) {
                try {
                    listener.onMessageReceived(msgType, message);
                } catch (Exception e) {
                    Log.e(TAG, "监听器处理异常", e);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "解析消息异常", e);
        }
    }

    /**
     * 保存消息到数据库（在收消息的后台线程上逐条执行，完成后才通知监听器）
     * @param message 消息JSON对象
     * @param msgType 消息类型
     */
    private void saveMessageToDatabase(JSONObject message, String msgType) {
        // Locks the client itself so the socket reader thread and the offline-sync thread, which
        // both call handleMessage, never insert messages or update sessions at the same time.
        synchronized (this) {
            try {
                DatabaseManager dbManager = DatabaseManager.getInstance();
                // Long.parseLong throws NumberFormatException for a null or non-numeric id, for
                // example after logout. The catch below then logs the error and nothing is saved.
                long currentUid = Long.parseLong(currentUserId);

                if ("PRIVATE_MESSAGE".equals(msgType)) {
                    // 私聊消息
                    long fromUid = message.getLongValue("fromUid");
                    long toUid = message.getLongValue("toUid");

                    // 仅当不是自己发送的消息时，才保存到数据库
                    if (fromUid != currentUid) {
                        ChatMessageLocal localMessage = new ChatMessageLocal();
                        localMessage.ownerUid = currentUid;
                        // Uses the server-assigned id field, not the clientMsgId the sender
                        // generated.
                        localMessage.messageId = message.getLongValue("id");
                        localMessage.fromUid = fromUid;
                        localMessage.toUid = toUid;
                        localMessage.messageType = message.getIntValue("messageType");
                        localMessage.content = message.getString("content");
                        localMessage.createTime = message.getLongValue("timestamp");
                        localMessage.fromNickname = message.getString("fromNickname");
                        localMessage.fromAvatar = message.getString("fromAvatar");
                        localMessage.isRead = 0; // 未读
                        localMessage.syncStatus = 1; // 已同步状态

                        // The row is inserted first, and the session update follows only if the
                        // insert did not throw.
                        dbManager.getChatMessageDao().insert(localMessage);
                        Log.d(TAG, "✓ 私聊消息已保存到数据库: " + fromUid + " -> " + toUid);

                        // 更新或创建私聊会话
                        updatePrivateChatSession(dbManager, currentUid, fromUid, message);
                    }
                } else if ("GROUP_MESSAGE".equals(msgType)) {
                    // 群聊消息
                    long fromUid = message.getLongValue("fromUid");
                    long groupId = message.getLongValue("groupId");

                    // 仅当不是自己发送的消息时，才保存到数据库
                    if (fromUid != currentUid) {
                        ChatMessageLocal localMessage = new ChatMessageLocal();
                        localMessage.ownerUid = currentUid;
                        localMessage.messageId = message.getLongValue("id");
                        localMessage.fromUid = fromUid;
                        // Group rows set groupId instead of toUid. Everything else matches the
                        // private branch.
                        localMessage.groupId = groupId;
                        localMessage.messageType = message.getIntValue("messageType");
                        localMessage.content = message.getString("content");
                        localMessage.createTime = message.getLongValue("timestamp");
                        localMessage.fromNickname = message.getString("fromNickname");
                        localMessage.fromAvatar = message.getString("fromAvatar");
                        localMessage.isRead = 0; // 未读
                        localMessage.syncStatus = 1; // 已同步状态

                        dbManager.getChatMessageDao().insert(localMessage);
                        Log.d(TAG, "✓ 群聊消息已保存到数据库: 群" + groupId + " <- " + fromUid);

                        // 更新或创建群聊会话
                        updateGroupChatSession(dbManager, currentUid, groupId, message);
                    }
                }
            } catch (Exception e) {
                // A failure here is only logged. handleMessage goes on to notify listeners even
                // when nothing was stored.
                Log.e(TAG, "保存消息到数据库失败", e);
            }
        }
    }

    /**
     * 更新或创建私聊会话
     */
    private void updatePrivateChatSession(DatabaseManager dbManager, long currentUid, long fromUid, JSONObject message) {
        try {
            // 生成消息预览
            String preview = getMessagePreview(message);
            // A timestamp of 0, including a missing one, falls back to the current time, so the
            // session is never dated at the epoch.
            long messageTime = message.getLongValue("timestamp");
            // 如果时间为0，使用当前时间
            if (messageTime == 0) {
                messageTime = System.currentTimeMillis();
            }
            // updateTime is always the local time of processing, independent of the message's own
            // timestamp.
            long updateTime = System.currentTimeMillis();

            // 检查会话是否存在
            ChatSessionLocal session = dbManager.getChatSessionDao().getPrivateSession(currentUid, fromUid);

            // A new session starts at unread 1 for this message. An existing one is changed
            // through the DAO increment instead of being rewritten.
            if (session == null) {
                // 会话不存在，创建新会话（1 = 私聊）
                session = new ChatSessionLocal();
                session.ownerUid = currentUid;
                session.type = 1;
                session.targetUid = fromUid;
                session.targetNickname = message.getString("fromNickname");
                session.targetAvatar = message.getString("fromAvatar");
                session.lastMessage = preview;
                session.lastMessageTime = messageTime;
                session.updateTime = updateTime;
                session.unreadCount = 1;  // 首次创建会话时 unreadCount=1

                dbManager.getChatSessionDao().insert(session);
                Log.d(TAG, "✓ 创建私聊会话: fromUid=" + fromUid + ", unread=1");
            } else {
                // 会话已存在，更新用户基础信息 + 最后消息 + 未读计数
                // 1. 检查并更新用户基础信息（昵称、头像）
                String newNickname = message.getString("fromNickname");
                String newAvatar = message.getString("fromAvatar");
                boolean userInfoChanged = false;

                // A null nickname or avatar in the frame never overwrites the stored value. Only a
                // different non-null value counts as a change.
                if (newNickname != null && !newNickname.equals(session.targetNickname)) {
                    session.targetNickname = newNickname;
                    userInfoChanged = true;
                }
                if (newAvatar != null && !newAvatar.equals(session.targetAvatar)) {
                    session.targetAvatar = newAvatar;
                    userInfoChanged = true;
                }

                // 如果用户信息有变化，批量更新该用户相关的会话
                if (userInfoChanged) {
                    // The fields changed on the loaded session object are not saved by themselves;
                    // the stored rows change through this call. It receives both frame values, so
                    // one may be null when only the other changed.
                    dbManager.getChatSessionDao().updateOtherUserSessionInfo(
                            fromUid, newNickname, newAvatar);
                }

                // 2. 调用incrementPrivateUnread：更新最后消息+未读+1
                dbManager.getChatSessionDao().incrementPrivateUnread(
                    currentUid, fromUid, preview, messageTime, updateTime);
                Log.d(TAG, "✓ 增加私聊未读: fromUid=" + fromUid);
            }
        } catch (Exception e) {
            Log.e(TAG, "更新私聊会话失败", e);
        }
    }

    /**
     * 更新或创建群聊会话
     */
    private void updateGroupChatSession(DatabaseManager dbManager, long currentUid, long groupId, JSONObject message) {
        try {
            // 生成消息预览
            String preview = getMessagePreview(message);
            String fromNickname = message.getString("fromNickname");
            // Example: nickname Amy and messageType 2 give "Amy: [图片]". Without a nickname, only
            // the preview remains.
            String previewText = (fromNickname != null ? fromNickname + ": " : "") + preview;
            // Same zero-timestamp fallback as the private session path.
            long messageTime = message.getLongValue("timestamp");
            // 如果时间为0，使用当前时间
            if (messageTime == 0) {
                messageTime = System.currentTimeMillis();
            }
            long updateTime = System.currentTimeMillis();

            // 检查会话是否存在
            ChatSessionLocal session = dbManager.getChatSessionDao().getGroupSession(currentUid, groupId);

            if (session == null) {
                // 会话不存在，创建新会话（2 = 群聊）
                session = new ChatSessionLocal();
                session.ownerUid = currentUid;
                session.type = 2;
                session.groupId = groupId;
                // A new group session takes its name and avatar from the frame, which may be null
                // if the server omitted them.
                session.groupName = message.getString("groupName");
                session.groupAvatar = message.getString("groupAvatar");
                session.lastMessage = previewText;
                session.lastMessageTime = messageTime;
                session.updateTime = updateTime;
                session.unreadCount = 1;  // 首次创建会话时 unreadCount=1

                dbManager.getChatSessionDao().insert(session);
                Log.d(TAG, "✓ 创建群聊会话: groupId=" + groupId + ", unread=1");
            } else {
                // 会话已存在，更新群信息 + 发送者用户信息 + 最后消息 + 未读计数
                // 1. 更新群相关信息
                String groupName = message.getString("groupName");
                String groupAvatar = message.getString("groupAvatar");
                String fromAvatar = message.getString("fromAvatar");
                long fromUid = message.getLongValue("fromUid");
                boolean userInfoChanged = false;

                // Group name and avatar changes are applied only to the loaded object. Neither DAO
                // call below receives the object or these values.
                if (groupName != null && !groupName.equals(session.groupName)) {
                    session.groupName = groupName;
                }
                if (groupAvatar != null && !groupAvatar.equals(session.groupAvatar)) {
                    session.groupAvatar = groupAvatar;
                }

                // 2. 发送者就是会话的 targetUid 时，更新 targetNickname 和 targetAvatar
                if (fromUid == session.targetUid) {
                    if (fromNickname != null && !fromNickname.equals(session.targetNickname)) {
                        session.targetNickname = fromNickname;
                        userInfoChanged = true;
                    }
                    if (fromAvatar != null && !fromAvatar.equals(session.targetAvatar)) {
                        session.targetAvatar = fromAvatar;
                        userInfoChanged = true;
                    }
                }

                // 批量更新发送者相关会话的用户信息
                if (userInfoChanged) {
                    dbManager.getChatSessionDao().updateOtherUserSessionInfo(
                            fromUid, fromNickname, fromAvatar);
                }

                // 3. 调用incrementGroupUnread：更新最后消息+未读+1
                dbManager.getChatSessionDao().incrementGroupUnread(
                    currentUid, groupId, previewText, messageTime, updateTime);
                Log.d(TAG, "✓ 增加群聊未读: groupId=" + groupId);
            }
        } catch (Exception e) {
            Log.e(TAG, "更新群聊会话失败", e);
        }
    }

    /**
     * 获取消息预览文本
     */
    private String getMessagePreview(JSONObject message) {
        // A missing messageType reads as 0 and so takes the default branch.
        int messageType = message.getIntValue("messageType");
        String content = message.getString("content");

        // Example: messageType 2 gives "[图片]" whatever the content. An unknown type with null
        // content gives "[消息]", while type 1 with null content gives an empty string.
        switch (messageType) {
            case 1: // 文本
                return content != null ? content : "";
            case 2: // 图片
                return "[图片]";
            case 3: // 语音
                return "[语音]";
            case 4: // 视频
                return "[视频]";
            case 5: // 文件
                return "[文件]";
            default:
                return content != null ? content : "[消息]";
        }
    }

    /**
     * 自动重连
     */
    private void autoReconnect() {
        // Also reached from onFailure after a disconnect, when the counter is full. In that case
        // listeners get this error instead of a new attempt.
        if (reconnectCount >= MAX_RECONNECT) {
            Log.e(TAG, "已达最大重连次数，停止重连");
            notifyError(new Exception("连接失败，已达最大重连次数"));
            return;
        }

        reconnectCount++;
        // Linear back-off: delay = 3000 × attempt number. The 4th attempt waits 12000 ms.
        long delay = RECONNECT_DELAY * reconnectCount;

        Log.i(TAG, "将在 " + delay + "ms 后进行第 " + reconnectCount + " 次重连");

        // Each call starts a new thread and overwrites the field, so disconnect can interrupt only
        // the most recent one.
        reconnectThread = new Thread(() -> {
            try {
                Thread.sleep(delay);
                // Goes through the guarded connect, so nothing happens if a connection is already
                // open or opening when the sleep ends.
                connect(currentUserId, currentToken);
            } catch (InterruptedException e) {
                Log.e(TAG, "重连线程中断", e);
            }
        });
        reconnectThread.start();
    }

    /**
     * 启动心跳
     * 使用单一线程定期发送心跳
     */
    private void startHeartbeat() {
        // Stops any previous heartbeat thread first, so a second open never leaves two loops
        // sending heartbeats.
        stopHeartbeat();

        heartbeatRunnable = () -> {
            // isConnected is re-read every cycle. The loop also ends when stopHeartbeat interrupts
            // its sleep.
            while (isConnected) {
                try {
                    Thread.sleep(HEARTBEAT_INTERVAL);

                    long now = System.currentTimeMillis();

                    // 检查心跳超时（如果上次心跳响应时间过久）
                    if (lastHeartbeatAckTime > 0 && (now - lastHeartbeatAckTime) > HEARTBEAT_TIMEOUT) {
                        Log.e(TAG, "心跳超时，主动断开连接");
                        // disconnect() interrupts this very thread and clears the heartbeat field.
                        // The break below ends the loop, so the interrupt has no further effect
                        // here.
                        disconnect();
                        // disconnect() 会把重连次数置满，这里重新计数以便自动重连
                        reconnectCount = 0;
                        // Runs on the heartbeat thread, which then exits. The new connection's
                        // onOpen starts a fresh heartbeat thread.
                        autoReconnect();
                        break;
                    }

                    // 发送心跳
                    sendHeartbeat();
                    lastHeartbeatTime = now;

                } catch (InterruptedException e) {
                    Log.d(TAG, "心跳线程被中断");
                    // Restores the interrupt flag that catching InterruptedException cleared
                    // before leaving the loop.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        };

        heartbeatThread = new Thread(heartbeatRunnable);
        heartbeatThread.setName("IMClient-Heartbeat");
        // Daemon threads do not keep the JVM alive, so an unstopped loop never blocks process
        // exit.
        heartbeatThread.setDaemon(true);
        heartbeatThread.start();

        Log.d(TAG, "心跳检测已启动");
    }

    /**
     * 启动用户信息更新定时任务（每30分钟执行一次）
     */
    private void startUserInfoUpdateTask() {
        // Stops any previous instance first, as startHeartbeat does.
        stopUserInfoUpdateTask();

        userInfoUpdateTask = () -> {
            while (isConnected) {
                try {
                    Thread.sleep(USER_INFO_UPDATE_INTERVAL);

                    Log.d(TAG, "定时检查用户信息更新");

                } catch (InterruptedException e) {
                    Log.d(TAG, "用户信息更新线程被中断");
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        };

        userInfoUpdateThread = new Thread(userInfoUpdateTask);
        userInfoUpdateThread.setName("IMClient-UserInfoUpdate");
        userInfoUpdateThread.setDaemon(true);
        userInfoUpdateThread.start();

        Log.d(TAG, "用户信息更新任务已启动");
    }

    /**
     * 停止用户信息更新任务
     */
    private void stopUserInfoUpdateTask() {
        // The interrupt wakes the 30-minute sleep so the loop exits at once rather than at its
        // next wake-up.
        if (userInfoUpdateThread != null) {
            userInfoUpdateThread.interrupt();
            userInfoUpdateThread = null;
        }
        userInfoUpdateTask = null;
        Log.d(TAG, "用户信息更新任务已停止");
    }

    /**
     * 检查用户信息更新（目前只记录日志）
     */
    public void updateUserInfoIfNeeded(long uid) {
        new Thread(() -> {
            try {
                Log.d(TAG, "检查用户信息更新: uid=" + uid);
            } catch (Exception e) {
                Log.e(TAG, "更新用户信息失败: uid=" + uid, e);
            }
        }).start();
    }

    /**
     * 停止心跳
     */
    private void stopHeartbeat() {
        // The interrupt wakes the sleeping loop, which breaks. Nulling the field lets
        // startHeartbeat create a new thread without touching the old one.
        if (heartbeatThread != null) {
            heartbeatThread.interrupt();
            heartbeatThread = null;
        }
        heartbeatRunnable = null;
        Log.d(TAG, "心跳检测已停止");
    }

    /**
     * 添加消息监听器
     * 支持多个监听器同时接收消息
     * 避免重复添加相同的监听器（基于对象引用）
     */
    public void addMessageListener(IMMessageListener listener) {
        // A null listener is ignored, so the iterating notify methods never meet a null entry.
        if (listener != null) {
            // Set 本身会自动去重基于对象引用
            listeners.add(listener);
            Log.d(TAG, "添加消息监听器，当前监听器数: " + listeners.size());
        }
    }

    /**
     * 移除消息监听器
     */
    public void removeMessageListener(IMMessageListener listener) {
        if (listener != null) {
            // Removal uses equals on the copy-on-write set, which copies the backing array, so a
            // loop running on another thread keeps its old snapshot.
            listeners.remove(listener);
            Log.d(TAG, "移除消息监听器，当前监听器数: " + listeners.size());
        }
    }

    /**
     * 通知监听器
     */
    public void notifyListeners(String msgType, JSONObject message) {
        // Delivers a frame to listeners without parsing, saving or ack handling, unlike
        // handleMessage.
        for (IMMessageListener listener : listeners) {
            try {
                listener.onMessageReceived(msgType, message);
            } catch (Exception e) {
                Log.e(TAG, "通知监听器异常", e);
            }
        }
    }

    /**
     * 通知连接成功
     */
    private void notifyConnected() {
        // A listener that throws is logged and skipped, so the others still get the event. The
        // same pattern holds in the disconnect and error notifiers below.
        for (IMMessageListener listener : listeners) {
            try {
                listener.onConnected();
            } catch (Exception e) {
                Log.e(TAG, "通知连接事件异常", e);
            }
        }
    }

    /**
     * 通知断开连接
     */
    private void notifyDisconnected() {
        for (IMMessageListener listener : listeners) {
            try {
                listener.onDisconnected();
            } catch (Exception e) {
                Log.e(TAG, "通知断开事件异常", e);
            }
        }
    }

    /**
     * 通知错误
     */
    private void notifyError(Throwable t) {
        for (IMMessageListener listener : listeners) {
            try {
                listener.onError(t);
            } catch (Exception e) {
                Log.e(TAG, "通知错误事件异常", e);
            }
        }
    }

    /**
     * 是否已连接
     */
    public boolean isConnected() {
        // Plain field read. The value can change on OkHttp and heartbeat threads right after it
        // returns.
        return isConnected;
    }

    /**
     * 获取当前用户ID
     */
    public String getCurrentUserId() {
        // Holds the id as a string. It is null before the first connect and after logout.
        return currentUserId;
    }

    /**
     * 同步离线消息
     * 拉取离线消息后逐条按实时消息的流程处理
     */
    private void syncOfflineMessages() {
        // Retrofit's execute blocks, so the request runs on its own thread rather than the socket
        // callback thread.
        new Thread(() -> {
            try {
                Log.i(TAG, "========================================");
                Log.i(TAG, "开始同步用户" + currentUserId + "的离线消息");
                Log.i(TAG, "========================================");
                // No user id is passed in this call.
                Call<DataResult> call = ApiClient.getApiService().getOfflineMessages();

                try {
                    retrofit2.Response<DataResult> response = call.execute();
                    Log.d(TAG, "离线消息API响应码: " + response.code());

                    if (response.isSuccessful() && response.body() != null) {
                        DataResult result = response.body();
                        Log.d(TAG, "响应result.code: " + result.getCode());
                        Log.d(TAG, "响应result.data: " + result.getData());

                        // Code 0 with non-null data is treated as success. The data is cast to a
                        // list of maps, and a different shape throws ClassCastException, which the
                        // outer catch logs.
                        if (result.getCode() == 0 && result.getData() != null) {
                            @SuppressWarnings("unchecked")
                            List<Map<String, Object>> offlineMessages = (List<Map<String, Object>>) result.getData();
                            Log.i(TAG, "收到" + offlineMessages.size() + "条离线消息");

                            int count = 0;
                            for (Map<String, Object> messageMap : offlineMessages) {
                                // Each map is wrapped and serialized back to text so it takes the
                                // same path as a live frame: save to the database, then notify
                                // listeners.
                                JSONObject message = new JSONObject(messageMap);
                                count++;
                                Log.d(TAG, "处理离线消息[" + count + "]: " + message.getString("msgType"));
                                // 与实时消息使用相同的处理流程
                                handleMessage(message.toJSONString());
                            }
                            Log.i(TAG, "✓ 离线消息已同步，共" + count + "条（服务端已自动清空）");
                        } else {
                            Log.w(TAG, "离线消息返回码异常: code=" + result.getCode());
                        }
                    } else {
                        Log.w(TAG, "获取离线消息失败: " + response.code() + ", message: " + response.message());
                    }
                } catch (IOException e) {
                    // A network failure is only logged. The sync is not retried until the next
                    // successful open calls this method again.
                    Log.e(TAG, "获取离线消息IO异常", e);
                }
            } catch (Exception e) {
                Log.e(TAG, "同步离线消息失败", e);
            } finally {
                Log.i(TAG, "========================================");
                Log.i(TAG, "离线消息同步流程结束");
                Log.i(TAG, "========================================");
            }
        }).start();
    }

    public void batchUpdateFriendInfo() {
    }
}
