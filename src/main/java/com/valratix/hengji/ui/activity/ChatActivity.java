/*
 * Runs a one-to-one chat screen. It reads the peer from the intent, registers itself as an
 * IMClient listener, loads stored history on a background thread and shows it in a bottom-anchored
 * list. Sending goes through IMClient and only updates the session preview; the message row
 * appears, and is saved, when the server echoes it back through onMessageReceived, which also
 * applies recalls. Database work runs on new threads, and UI changes are posted back with
 * runOnUiThread. The adapter built in initEvent uses currentUid, which initData sets, and the
 * listener registered there is removed in onDestroy.
 */
package com.valratix.hengji.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valratix.hengji.base.BaseActivity;
import com.valratix.hengji.adapter.ChatMessageAdapter;
import com.valratix.hengji.databinding.ActivityChatBinding;
import com.valratix.hengji.db.DatabaseManager;
import com.valratix.hengji.db.entity.ChatMessageLocal;
import com.valratix.hengji.db.entity.ChatSessionLocal;
import com.valratix.hengji.im.IMClient;
import com.valratix.hengji.im.IMMessageListener;
import com.valratix.hengji.utils.HttpClient;
import com.valratix.hengji.utils.ToastUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 私聊页：与一个用户的会话。做的事与群聊页相同（本地历史、发送文字/表情/图片、接收、撤回、清未读），
 * 对象是 target_uid 这一个人。自己发出的消息由服务端回发后显示并保存。
 */
public class ChatActivity extends BaseActivity implements IMMessageListener {
    /**
     * Request code that ties the gallery result in onActivityResult back to pickImage.
     */
    private static final int REQUEST_IMAGE_PICK = 1001;

    private ActivityChatBinding binding;
    /**
     * Tracks the emoji panel's state; each toggle flips it and sets the panel's visibility to
     * match.
     */
    private boolean isEmojiPanelVisible = false;

    private ChatMessageAdapter messageAdapter;
    private DatabaseManager dbManager;
    private IMClient imClient;

    /**
     * The signed-in user's uid, parsed from IMClient; it is the owner of stored rows and one side
     * of every query.
     */
    private long currentUid;
    private long targetUid;
    private String targetNickname;
    private String targetAvatar;

    @Override
    protected void initView() {
        binding = ActivityChatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        // Defaults to 0 when the intent has no target_uid.
        targetUid = intent.getLongExtra("target_uid", 0);
        targetNickname = intent.getStringExtra("target_nickname");
        targetAvatar = intent.getStringExtra("target_avatar");

        setToolBarTitle(targetNickname != null ? targetNickname : "聊天");
    }

    @Override
    protected void initData() {
        dbManager = DatabaseManager.getInstance();
        imClient = IMClient.getInstance();
        // 与 onDestroy 中的 removeMessageListener 成对
        imClient.addMessageListener(this);
        // parseLong throws on a null or non-numeric id, so this screen expects a signed-in client.
        currentUid = Long.parseLong(imClient.getCurrentUserId());
        // Clears unread as soon as the chat opens; onResume repeats it on each return.
        clearUnreadCount();
    }

    @Override
    protected void initEvent() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacks items from the bottom so a short history sits next to the input box.
        layoutManager.setStackFromEnd(true);
        binding.rvMessages.setLayoutManager(layoutManager);
        // Built after initData, so currentUid is already set when the adapter gets it.
        messageAdapter = new ChatMessageAdapter(this, currentUid);
        messageAdapter.setGroupChatMode(false);
        messageAdapter.setOnMessageRecallListener(this::recallMessage);
        binding.rvMessages.setAdapter(messageAdapter);

        binding.btnSend.setOnClickListener(v -> sendTextMessage());
        binding.btnImage.setOnClickListener(v -> pickImage());
        binding.btnEmoji.setOnClickListener(v -> toggleEmojiPanel());
        binding.emojiPanel.setOnEmojiClickListener(this::onEmojiSelected);

        loadMessages();
    }

    /**
     * 加载本地聊天记录（最新100条，倒序取出后翻转为时间正序）
     */
    private void loadMessages() {
        new Thread(() -> {
            try {
                List<ChatMessageLocal> messages = dbManager.getChatMessageDao()
                        .getPrivateChatHistory(currentUid, currentUid, targetUid, 100, 0);
                List<ChatMessageLocal> reversedMessages = new ArrayList<>();
                // Walks the list from its end. History 3,2,1 (newest first) reaches the adapter as
                // 1,2,3, so the newest message ends up at the bottom.
                for (int i = messages.size() - 1; i >= 0; i--) {
                    reversedMessages.add(messages.get(i));
                }
                runOnUiThread(() -> {
                    messageAdapter.setMessages(reversedMessages);
                    // Jumps to the newest message once the list is filled.
                    binding.rvMessages.scrollToPosition(messageAdapter.getItemCount() - 1);
                });
            } catch (Exception e) {
                // A database failure leaves the list empty and is only logged.
                e.printStackTrace();
            }
        }).start();
    }

    private void sendTextMessage() {
        String text = binding.etMessage.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(this, "消息不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Clears the box before sending; the message itself only shows up when the server echoes
        // it back.
        binding.etMessage.setText("");
        // Type 1 is text in ChatMessageLocal's scheme.
        imClient.sendPrivateMessage(targetUid, text, 1);
        // Runs off the UI thread because it reads and writes the session table; the preview time
        // comes from the local clock.
        new Thread(() -> updateOrCreatePrivateSession(text, System.currentTimeMillis())).start();
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_IMAGE_PICK);
    }

    private void toggleEmojiPanel() {
        isEmojiPanelVisible = !isEmojiPanelVisible;
        binding.emojiPanel.setVisibility(isEmojiPanelVisible ? View.VISIBLE : View.GONE);
    }

    private void onEmojiSelected(String emoji) {
        // Inserts at the cursor and replaces any selection. With "hello", selection 1 to 3 and an
        // emoji of length 2, the box becomes "h" + emoji + "lo" and the cursor moves to 3.
        int start = binding.etMessage.getSelectionStart();
        int end = binding.etMessage.getSelectionEnd();
        String text = binding.etMessage.getText().toString();
        binding.etMessage.setText(text.substring(0, start) + emoji + text.substring(end));
        binding.etMessage.setSelection(start + emoji.length());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and other request codes.
        if (resultCode == RESULT_OK && data != null && requestCode == REQUEST_IMAGE_PICK) {
            Uri imageUri = data.getData();
            if (imageUri != null) {
                // Uploads the picked image first; only the URL from the response's data field is
                // sent as the message.
                HttpClient.getInstance(this).uploadFile("upload", imageUri, new HttpClient.HttpResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        sendImageMessage(response.optString("data"));
                    }

                    @Override
                    public void onError(JSONObject response) {
                        ToastUtils.showLong(ChatActivity.this, "图片发送失败");
                    }
                });
            }
        }
    }

    /** 图片消息：content 即上传后的图片地址 */
    private void sendImageMessage(String imageUrl) {
        imClient.sendPrivateMessage(targetUid, imageUrl, 2);
        // The session preview shows a fixed image label instead of the URL.
        new Thread(() -> updateOrCreatePrivateSession("[图片]", System.currentTimeMillis())).start();
    }

    @Override
    public void onMessageReceived(String messageType, com.alibaba.fastjson.JSONObject data) {
        // Recalls are handled before the type filter below, by server message id: the adapter
        // marks the row, and the stored row is marked in the background.
        if ("MESSAGE_RECALLED".equals(messageType)) {
            long messageId = data.getLongValue("messageId");
            runOnUiThread(() -> {
                messageAdapter.markMessageRecalled(messageId);
                new Thread(() -> dbManager.getChatMessageDao().markRecalled(messageId)).start();
            });
            return;
        }
        // Every other message type is ignored here.
        if (!"PRIVATE_MESSAGE".equals(messageType)) {
            return;
        }
        long fromUid = data.getLongValue("fromUid");
        long toUid = data.getLongValue("toUid");
        // 只显示与当前对方之间的消息（对方发来的，或自己发出后服务端回发的）
        boolean fromPeer = fromUid == targetUid && toUid == currentUid;
        boolean ownEcho = fromUid == currentUid && toUid == targetUid;
        // With currentUid 5 and targetUid 9, a message from 9 to 5 is fromPeer and one from 5 to 9
        // is ownEcho; 9 to 7 or 3 to 5 are dropped.
        if (!fromPeer && !ownEcho) {
            return;
        }

        // Builds the row from the pushed JSON; a missing numeric field reads as 0 and a missing
        // string as null.
        ChatMessageLocal msg = new ChatMessageLocal();
        msg.ownerUid = currentUid;
        msg.messageId = data.getLongValue("id");
        msg.fromUid = fromUid;
        msg.toUid = toUid;
        msg.fromNickname = data.getString("fromNickname");
        msg.fromAvatar = data.getString("fromAvatar");
        msg.messageType = data.getIntValue("messageType");
        msg.content = data.getString("content");
        msg.imageUrl = data.getString("imageUrl");
        msg.createTime = data.getLongValue("timestamp");
        msg.clientMsgId = data.getString("clientMsgId");
        // Marked read and synced, because the user is looking at it and it came from the server.
        msg.isRead = 1;
        msg.syncStatus = 1;

        runOnUiThread(() -> {
            // Appended at the end, so arrival order decides display order.
            messageAdapter.addMessage(msg);
            binding.rvMessages.scrollToPosition(messageAdapter.getItemCount() - 1);
            // 自己的消息只在这里保存；对方的消息已由 IMClient 存入本地库并计入未读，正在看就清零
            if (ownEcho) {
                new Thread(() -> {
                    try {
                        // Inserted with id 0, so the database assigns a new local id.
                        dbManager.getChatMessageDao().insert(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();
            } else {
                clearUnreadCount();
            }
        });
    }

    /**
     * 会话清零未读，并把对方发来的消息标记为已读，再通知会话列表刷新
     */
    private void clearUnreadCount() {
        new Thread(() -> {
            try {
                ChatSessionLocal session = dbManager.getChatSessionDao().getPrivateSession(currentUid, targetUid);
                // Skips the write when the session is missing or already at 0.
                if (session != null && session.unreadCount > 0) {
                    dbManager.getChatSessionDao().clearUnreadCount(session.id);
                }
                // Runs even with no session row, so stored messages are still marked read.
                dbManager.getChatMessageDao().markPrivateMessagesAsRead(currentUid, targetUid);

                com.alibaba.fastjson.JSONObject updateData = new com.alibaba.fastjson.JSONObject();
                updateData.put("type", "UNREAD_CLEARED");
                updateData.put("targetUid", targetUid);
                // Sends SESSION_UPDATED through IMClient's listeners so a session list can
                // refresh; this activity's onMessageReceived ignores it.
                imClient.notifyListeners("SESSION_UPDATED", updateData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /** 发送消息后更新（或新建）与对方的私聊会话，不增加未读 */
    private void updateOrCreatePrivateSession(String lastMessage, long lastMessageTime) {
        try {
            // currentTime becomes the session's update time, while lastMessageTime comes from the
            // caller.
            long currentTime = System.currentTimeMillis();
            ChatSessionLocal session = dbManager.getChatSessionDao().getPrivateSession(currentUid, targetUid);
            // First message to this peer: creates a type 1 session with the name and avatar from
            // the intent and no unread.
            if (session == null) {
                ChatSessionLocal newSession = new ChatSessionLocal();
                newSession.ownerUid = currentUid;
                newSession.type = 1;
                newSession.targetUid = targetUid;
                newSession.targetNickname = targetNickname;
                newSession.targetAvatar = targetAvatar;
                newSession.lastMessage = lastMessage;
                newSession.lastMessageTime = lastMessageTime;
                newSession.updateTime = currentTime;
                newSession.unreadCount = 0;
                dbManager.getChatSessionDao().insert(newSession);
            } else {
                // Existing session: only the preview and times change, and unread is left as it
                // is.
                dbManager.getChatSessionDao().updatePrivateSessionLastMessage(currentUid, targetUid, lastMessage, lastMessageTime, currentTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void recallMessage(ChatMessageLocal message, int position) {
        JSONObject json = new JSONObject();
        try {
            // Sends only the ids it has: messageId when the server gave one (above 0), and
            // clientMsgId when it is set. A message can carry both.
            if (message.messageId > 0) {
                json.put("messageId", message.messageId);
            }
            if (message.clientMsgId != null) {
                json.put("clientMsgId", message.clientMsgId);
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        HttpClient.getInstance(this).postJson("chat/recall", json.toString(), true, new HttpClient.HttpResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                Toast.makeText(ChatActivity.this, "消息已撤回", Toast.LENGTH_SHORT).show();
                // Updates the row in place and redraws only its position, which the adapter passed
                // at click time.
                message.isRecalled = 1;
                messageAdapter.notifyItemChanged(position);
                new Thread(() -> {
                    // Rows without a server id are not marked in the database.
                    if (message.messageId > 0) {
                        dbManager.getChatMessageDao().markRecalled(message.messageId);
                    }
                }).start();
            }

            @Override
            public void onError(JSONObject response) {
                Toast.makeText(ChatActivity.this, response.optString("msg", "撤回失败"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Connection events are not shown on this screen.
     */
    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onError(Throwable cause) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears unread each time the screen comes back to the front.
        clearUnreadCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so IMClient stops calling into a destroyed activity.
        imClient.removeMessageListener(this);
    }
}
