/*
 * Shows one group's conversation and sends to it. History is read from the local database on a
 * worker thread, and new text and uploaded image links go out through the IM client. Incoming IM
 * events for this group are added to the list. The activity adds itself as an IM listener in
 * initData and removes itself in onDestroy. Each send or receive rewrites the group's session row,
 * keyed by current user and group, with a preview and time. That row's unread count is cleared on
 * entry, on resume and on each message from another member.
 */
package com.valratix.hengji.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valratix.hengji.R;
import com.valratix.hengji.adapter.ChatMessageAdapter;
import com.valratix.hengji.base.BaseActivity;
import com.valratix.hengji.db.DatabaseManager;
import com.valratix.hengji.db.entity.ChatMessageLocal;
import com.valratix.hengji.db.entity.ChatSessionLocal;
import com.valratix.hengji.im.IMClient;
import com.valratix.hengji.im.IMMessageListener;
import com.valratix.hengji.ui.widget.EmojiPanelView;
import com.valratix.hengji.utils.HttpClient;
import com.valratix.hengji.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class GroupChatActivity extends BaseActivity implements IMMessageListener {
    private static final String TAG = "GroupChatActivity";
    /**
     * Request code matched in onActivityResult, so only the result of the gallery pick started by
     * pickImage leads to an upload.
     */
    private static final int REQUEST_IMAGE_PICK = 1001;

    private RecyclerView rvMessages;
    private EditText etMessage;
    private ImageButton btnSend;
    private ImageButton btnImage;
    private ImageButton btnEmoji;
    private EmojiPanelView emojiPanel;
    /**
     * Shown state of the emoji panel as this class tracks it; it starts false, so the first tap of
     * the emoji button makes the panel visible.
     */
    private boolean isEmojiPanelVisible = false;
    private LinearLayoutManager layoutManager;
    
    private ChatMessageAdapter messageAdapter;
    private DatabaseManager dbManager;
    private IMClient imClient;
    
    /**
     * Parsed from the IM client's user id string in initData; every local message and session row
     * this screen reads or writes is keyed by it.
     */
    private long currentUid;
    /**
     * Taken from the group_id extra, 0 when the extra is absent; incoming group messages carrying
     * any other group id are dropped.
     */
    private long groupId;
    private String groupName;
    private String groupAvatar;

    @Override
    protected void initData() {
        dbManager = DatabaseManager.getInstance();
        imClient = IMClient.getInstance();

        // Registering here starts delivery of group messages and recall events to
        // onMessageReceived; removeMessageListener in onDestroy is its counterpart.
        imClient.addMessageListener(this);

        // 获取当前用户ID
        currentUid = Long.parseLong(imClient.getCurrentUserId());

        // 标记会话为已读（通过后台标记即可，因为UI尚未初始化完成）
        clearUnreadCount();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_group_chat);

        Intent intent = getIntent();
        // Stays 0 if the launching intent has no group_id, and every query and send below then
        // uses group 0.
        groupId = intent.getLongExtra("group_id", 0);
        groupName = intent.getStringExtra("group_name");
        groupAvatar = intent.getStringExtra("group_avatar");

        // Falls back to the fixed group-chat title when the intent carried no group_name.
        setToolBarTitle(groupName != null ? groupName : "群聊");

        // The settings icon opens the management screen with the same three extras this screen
        // received.
        setToolBarRightIcon(R.drawable.settings).setOnClickListener(v -> manageGroup());
    }

    @Override
    protected void initEvent() {
        // 初始化RecyclerView
        rvMessages = findViewById(R.id.rv_messages);
        layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps a short history at the bottom of the list, next to the input
        // row.
        layoutManager.setStackFromEnd(true);  // 确保新消息从底部滚动
        rvMessages.setLayoutManager(layoutManager);
        // The adapter is built with currentUid, so that field has to be set before this line runs.
        messageAdapter = new ChatMessageAdapter(this, currentUid);
        messageAdapter.setGroupChatMode(true);  // 设置为群聊模式
        
        // 设置消息撤回监听
        messageAdapter.setOnMessageRecallListener(this::recallMessage);
        
        rvMessages.setAdapter(messageAdapter);

        // 初始化输入框
        etMessage = findViewById(R.id.et_message);

        // 初始化发送按钮
        btnSend = findViewById(R.id.btn_send);
        btnSend.setOnClickListener(v -> sendTextMessage());

        // 初始化图片按钮
        btnImage = findViewById(R.id.btn_image);
        btnImage.setOnClickListener(v -> pickImage());

        btnEmoji = findViewById(R.id.btn_emoji);
        btnEmoji.setOnClickListener(v -> toggleEmojiPanel());

        emojiPanel = findViewById(R.id.emoji_panel);
        // Emoji clicks go to onEmojiSelected, which splices the emoji into the input at the
        // cursor.
        emojiPanel.setOnEmojiClickListener(this::onEmojiSelected);

        // 加载历史消息
        loadMessages();
    }

    /**
     * 加载聊天记录
     */
    private void loadMessages() {
        // Reads at most 100 rows from offset 0 off the main thread, then hands them to the adapter
        // on the UI thread; a failure is only printed, and the adapter keeps whatever it held.
        new Thread(() -> {
            try {

                // 从本地数据库加载
                List<ChatMessageLocal> messages = dbManager.getChatMessageDao()
                    .getGroupChatHistory(currentUid, groupId, 100, 0);

                // 反转列表，使最新消息在底部
                List<ChatMessageLocal> reversedMessages = new ArrayList<>();
                // Walks the DAO result from last to first, so the row the DAO returned first ends
                // up at the bottom: [m3, m2, m1] becomes [m1, m2, m3].
                for (int i = messages.size() - 1; i >= 0; i--) {
                    reversedMessages.add(messages.get(i));
                }

                runOnUiThread(() -> {
                    // Adapter changes and the scroll to the last index must happen on the UI
                    // thread, hence runOnUiThread.
                    messageAdapter.setMessages(reversedMessages);
                    // 使用 scrollToPosition 而不是 smoothScrollToPosition，确保直接到底部
                    rvMessages.scrollToPosition(messageAdapter.getItemCount() - 1);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 发送文本消息
     */
    private void sendTextMessage() {
        // Leading and trailing whitespace is trimmed, so input of only spaces counts as empty and
        // is rejected with a toast.
        String text = etMessage.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(this, "消息不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        ChatMessageLocal message = new ChatMessageLocal();
        message.ownerUid = currentUid;
        message.fromUid = currentUid;
        message.groupId = groupId;
        message.messageType = 1;
        message.content = text;
        message.createTime = System.currentTimeMillis();
        message.isRead = 1;
        message.syncStatus = 0;
        // 生成客户端消息ID
        message.clientMsgId = UUID.randomUUID().toString();

        // 清空输入框
        etMessage.setText("");

        // 使用IMClient发送群聊消息
        imClient.sendGroupMessage(groupId, text, 1);
        
        // 更新会话
        new Thread(() -> {
            try {
                // The session update touches the database, so it runs on a new thread. Its
                // timestamp is read there, a moment after the send. incrementUnread is false
                // because the sender has already seen the text. The list itself changes only when
                // a GROUP_MESSAGE for this group arrives in onMessageReceived.
                updateOrCreateGroupSession(text, System.currentTimeMillis(), false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 选择图片
     */
    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_IMAGE_PICK);
    }

    private void toggleEmojiPanel() {
        isEmojiPanelVisible = !isEmojiPanelVisible;
        emojiPanel.setVisibility(isEmojiPanelVisible ? View.VISIBLE : View.GONE);
    }

    private void onEmojiSelected(String emoji) {
        // 在光标位置插入表情
        int start = etMessage.getSelectionStart();
        int end = etMessage.getSelectionEnd();
        String text = etMessage.getText().toString();
        // Replaces the selected range with the emoji: text "abcd" with selection 1..3 becomes "a"
        // + emoji + "d".
        String newText = text.substring(0, start) + emoji + text.substring(end);
        etMessage.setText(newText);
        // The cursor lands just after the inserted emoji; length counts UTF-16 units, which is
        // what EditText selections use.
        etMessage.setSelection(start + emoji.length());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // All three checks must pass: a cancelled pick does not return RESULT_OK, and results for
        // other request codes are ignored.
        if (resultCode == RESULT_OK && data != null && requestCode == REQUEST_IMAGE_PICK) {
            Uri imageUri = data.getData();
            if (imageUri != null) {
                // 上传图片
                HttpClient.getInstance(this).uploadFile("upload", imageUri, new HttpClient.HttpResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // optString turns a numeric code 0 into "0" as well, so both forms
                            // count as success; the data field is then used as the image URL.
                            if ("0".equals(response.optString("code"))) {
                                String imageUrl = response.optString("data");
                                sendImageMessage(imageUrl);
                            } else {
                                ToastUtils.showLong(GroupChatActivity.this, "图片发送失败");
                            }
                        } catch (Exception e) {
                            // Any exception while reading the response or sending gives the same
                            // failure toast as a non-zero code.
                            ToastUtils.showLong(GroupChatActivity.this, "图片发送失败");
                        }
                    }

                    @Override
                    public void onError(JSONObject response) {
                        ToastUtils.showLong(GroupChatActivity.this, "图片发送失败");
                    }
                });
            }
        }
    }

    /**
     * 发送图片消息
     */
    private void sendImageMessage(String imageUrl) {
        ChatMessageLocal message = new ChatMessageLocal();
        message.ownerUid = currentUid;
        message.fromUid = currentUid;
        message.groupId = groupId;
        message.messageType = 2;
        message.imageUrl = imageUrl;
        message.createTime = System.currentTimeMillis();
        message.isRead = 1;
        message.syncStatus = 0; // 待同步

        // 发送图片消息
        imClient.sendGroupMessage(groupId, imageUrl, 2);

        // 更新会话
        new Thread(() -> {
            try {
                updateOrCreateGroupSession("[图片]", System.currentTimeMillis(), false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Handles two event kinds, recalls and group messages; every other type returns without
     * effect.
     */
    @Override
    public void onMessageReceived(String messageType, com.alibaba.fastjson.JSONObject data) {
        // 处理消息撤回
        if ("MESSAGE_RECALLED".equals(messageType)) {
            // Recalls are applied without checking the group id, so a recall event for any group
            // marks a matching message here. The adapter changes on the UI thread and the database
            // on a separate thread started from there.
            long messageId = data.getLongValue("messageId");
            runOnUiThread(() -> {
                // 在adapter中找到对应消息并标记为已撤回
                messageAdapter.markMessageRecalled(messageId);
                // 更新本地数据库
                new Thread(() -> {
                    try {
                        dbManager.getChatMessageDao().markRecalled(messageId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();
            });
            return;
        }
        
        if (!"GROUP_MESSAGE".equals(messageType)) {
            return;
        }

        // 检查是否是当前群组的消息
        long msgGroupId = data.getLongValue("groupId");
        // Messages for other groups are left to whatever else listens to the IM client.
        if (msgGroupId != this.groupId) {
            return;
        }

        // 构建本地消息对象
        ChatMessageLocal msg = new ChatMessageLocal();
        msg.ownerUid = currentUid;
        // Server fields are mapped one by one: id becomes messageId and timestamp becomes
        // createTime; syncStatus is 1 because the message came from the server.
        msg.messageId = data.getLongValue("id");
        msg.fromUid = data.getLongValue("fromUid");
        msg.fromNickname = data.getString("fromNickname");
        msg.fromAvatar = data.getString("fromAvatar");
        msg.groupId = groupId;
        msg.messageType = data.getIntValue("messageType");
        msg.content = data.getString("content");
        msg.imageUrl = data.getString("imageUrl");
        msg.createTime = data.getLongValue("timestamp");
        msg.isRead = 1;
        msg.syncStatus = 1; // 已同步

        // 添加到 adapter
        runOnUiThread(() -> {
            messageAdapter.addMessage(msg);
            // Scrolls to the new last item so an arriving message is always visible.
            rvMessages.scrollToPosition(messageAdapter.getItemCount() - 1);

            // 保存到本地数据库
            new Thread(() -> {
                try {
                    // Only the echo of our own message is stored here. IMClient already stores other
                    // members' messages and raises the unread count, cleared again as the user is
                    // viewing this group.
                    if (msg.fromUid == currentUid) {
                        dbManager.getChatMessageDao().insert(msg);
                    } else {
                        clearUnreadCount();
                    }
                    // 更新会话
                    String preview = getMessagePreview(msg.messageType, msg.content);
                    // incrementUnread is false because the user is viewing this group.
                    updateOrCreateGroupSession(preview, msg.createTime, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        });
    }

    /**
     * 标记会话为已读
     */
    private void clearUnreadCount() {
        // Runs wholly on its own thread, so it is safe to call before the views exist and from the
        // worker threads in onMessageReceived. The session's counter is reset only when the row
        // exists and is above zero. The group's message rows are marked read either way.
        new Thread(() -> {
            try {

                // 先获取并更新会话
                ChatSessionLocal session = dbManager.getChatSessionDao().getGroupSession(currentUid, groupId);
                if (session != null && session.unreadCount > 0) {
                    dbManager.getChatSessionDao().clearUnreadCount(session.id);
                }
                // 然后标记消息为已读
                dbManager.getChatMessageDao().markGroupMessagesAsRead(currentUid, groupId);

                // 通知IMClient更新会话列表
                com.alibaba.fastjson.JSONObject updateData = new com.alibaba.fastjson.JSONObject();
                // IM listeners, this activity among them, get a SESSION_UPDATED event carrying the
                // group id; onMessageReceived here ignores that type.
                updateData.put("type", "UNREAD_CLEARED");
                updateData.put("groupId", groupId);
                imClient.notifyListeners("SESSION_UPDATED", updateData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 更新或创建群聊会话
     */
    private void updateOrCreateGroupSession(String lastMessage, long lastMessageTime, boolean incrementUnread) {
        // Does blocking database work, and every caller here invokes it from a worker thread. With
        // no row yet, a group session (type 2) is inserted with the intent's name and avatar.
        // Otherwise the DAO rewrites preview and times, raising unread only when incrementUnread
        // is true. All three callers pass false, so a new row starts at 0 unread.
        try {
            long currentTime = System.currentTimeMillis();
            ChatSessionLocal session = dbManager.getChatSessionDao().getGroupSession(currentUid, groupId);
            if (session == null) {
                // 创建新会话
                ChatSessionLocal newSession = new ChatSessionLocal();
                newSession.ownerUid = currentUid;
                newSession.type = 2;
                newSession.groupId = groupId;
                newSession.groupName = groupName;
                newSession.groupAvatar = groupAvatar;
                newSession.lastMessage = lastMessage;
                newSession.lastMessageTime = lastMessageTime;
                newSession.updateTime = currentTime;
                newSession.unreadCount = incrementUnread ? 1 : 0;
                dbManager.getChatSessionDao().insert(newSession);
            } else {
                if (incrementUnread) {
                    // 增加未读数
                    dbManager.getChatSessionDao().incrementGroupUnread(currentUid, groupId, lastMessage, lastMessageTime, currentTime);
                } else {
                    // 发送消息时不增加未读数
                    dbManager.getChatSessionDao().updateGroupSessionLastMessage(currentUid, groupId, lastMessage, lastMessageTime, currentTime);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 撤回消息
     */
    private void recallMessage(ChatMessageLocal message, int position) {
        JSONObject json = new JSONObject();
        try {
            // Either id may be left out: messageId goes in only when positive and clientMsgId only
            // when set, so a message with neither posts {}.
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
                Toast.makeText(GroupChatActivity.this, "消息已撤回", Toast.LENGTH_SHORT).show();
                // 更新UI中的消息状态
                message.isRecalled = 1;
                // Only the tapped position is redrawn, after the flag is set on that same message
                // object.
                messageAdapter.notifyItemChanged(position);
                
                // 在本地数据库中标记为已撤回
                new Thread(() -> {
                    try {
                        // The local row is marked only when a positive messageId is known, because
                        // markRecalled is keyed by it; a message with only a clientMsgId changes
                        // in the list alone.
                        if (message.messageId > 0) {
                            dbManager.getChatMessageDao().markRecalled(message.messageId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();
            }

            @Override
            public void onError(JSONObject response) {
                // Shows the server's msg text, or the fixed failure text when the response has
                // none.
                String msg = response.optString("msg", "撤回失败");
                Toast.makeText(GroupChatActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 管理群组
     */
    private void manageGroup() {
        // Forwards the same group_id, group_name and group_avatar extras this screen was opened
        // with.
        Intent intent = new Intent(this, GroupManageActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_name", groupName);
        intent.putExtra("group_avatar", groupAvatar);
        startActivity(intent);
    }

    @Override
    public void onConnected() {
        // Connection state changes from the IM client are only reported as toasts; nothing is
        // reloaded here.
        Toast.makeText(this, "已连接", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDisconnected() {
        Toast.makeText(this, "已断开连接", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Throwable cause) {
        Toast.makeText(this, "错误: " + cause.getMessage(), Toast.LENGTH_SHORT).show();
    }
    
    @Override
    protected void onResume() {
        // Runs on every return to this screen, so messages counted as unread while it was in the
        // background are cleared.
        super.onResume();
        // 清除通知和未读数
        clearUnreadCount();
    }
    
    @Override
    protected void onDestroy() {
        // Removing the listener pairs with addMessageListener in initData.
        super.onDestroy();
        // 移除消息监听器
        imClient.removeMessageListener(this);
    }

    private String getMessagePreview(int messageType, String content) {
        // Maps a type code to preview text: 3 gives "[语音]", 1 gives the content or "" when null,
        // and an unknown code gives the content or "[消息]".
        switch (messageType) {
            case 1:
                return content != null ? content : "";
            case 2:
                return "[图片]";
            case 3:
                return "[语音]";
            case 4:
                return "[视频]";
            case 5:
                return "[文件]";
            default:
                return content != null ? content : "[消息]";
        }
    }
}
