/*
 * Shows one user's profile and offers either adding them as a friend, or messaging and deleting
 * them. Profile values come from intent extras under two key schemes. When the screen is opened
 * from search, it asks the server whether the user is already a friend and re-binds the buttons on
 * the UI thread when the answer arrives. Sending a message finds or creates the local private
 * session on a worker thread before opening the chat. Deleting asks for confirmation, calls the
 * server, and only on success removes the local private session and closes.
 */
package com.valratix.hengji.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valratix.hengji.R;
import com.valratix.hengji.base.BaseActivity;
import com.valratix.hengji.db.DatabaseManager;
import com.valratix.hengji.db.entity.ChatSessionLocal;
import com.valratix.hengji.im.IMClient;
import com.valratix.hengji.utils.AppUtils;
import com.valratix.hengji.utils.HttpClient;
import com.valratix.hengji.utils.SPUtils;

import org.json.JSONObject;

/**
 * 好友详情Activity
 */
public class FriendDetailActivity extends BaseActivity {

    private ImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvUid;
    private Button btnSendMessage;
    private Button btnDeleteFriend;
    
    private long friendUid;
    private String friendNickname;
    private String friendAvatar;
    private DatabaseManager dbManager;
    /**
     * Together these flags decide which buttons initEvent shows. isFriend stays false until a
     * server check succeeds and reports otherwise.
     */
    private boolean isFromSearch = false;
    private boolean isFriend = false;

    @Override
    protected void initData() {
        dbManager = DatabaseManager.getInstance();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_friend_detail);

        
        // 获取好友信息
        Intent intent = getIntent();
        // The friend list sends the friend_ keys and search results send the bare keys. A uid of 0
        // is the missing-value default and triggers the fallback, just as null does for the two
        // strings below.
        friendUid = intent.getLongExtra("friend_uid", 0);
        if (friendUid == 0) {
            // 兼容从搜索列表传过来的参数（用户UID）
            friendUid = intent.getLongExtra("uid", 0);
        }
        
        friendNickname = intent.getStringExtra("friend_nickname");
        if (friendNickname == null) {
            // 兼容从搜索列表传来的参数（用户昵称）
            friendNickname = intent.getStringExtra("nickname");
        }
        
        friendAvatar = intent.getStringExtra("friend_avatar");
        if (friendAvatar == null) {
            // 兼容从搜索列表传来的参数（用户头像）
            friendAvatar = intent.getStringExtra("avatar");
        }
        
        isFromSearch = intent.getBooleanExtra("isFromSearch", false);
        
        ivAvatar = findViewById(R.id.iv_avatar);
        tvNickname = findViewById(R.id.tv_nickname);
        tvUid = findViewById(R.id.tv_uid);
        btnSendMessage = findViewById(R.id.btn_send_message);
        btnDeleteFriend = findViewById(R.id.btn_delete_friend);
        
        // 如果是从搜索列表进入，检查是否已是好友
        if (isFromSearch) {
            // The check is asynchronous. Until its response re-runs initEvent, the buttons follow
            // the default isFriend value of false.
            checkFriendStatus();
        }
    }

    @Override
    protected void initEvent() {
        // 设置好友信息
        tvNickname.setText(friendNickname);
        // The id is shown as digits, e.g. 1024 gives "ID: 1024". A uid found under neither key
        // shows "ID: 0".
        tvUid.setText("ID: " + friendUid);
        
        // With a URL, the loader uses user_icon both as placeholder and on error. With no URL, the
        // different drawable ic_user_setting is set directly.
        if (!TextUtils.isEmpty(friendAvatar)) {
            AppUtils.loadImage(this, ivAvatar, friendAvatar, 
                R.drawable.user_icon, R.drawable.user_icon);
        } else {
            ivAvatar.setImageResource(R.drawable.ic_user_setting);
        }

        // 根据是否为好友设置按钮
        if (isFromSearch && !isFriend) {
            // 显示添加好友按钮
            btnSendMessage.setText("添加好友");
            // Only a search result that is not a friend gets the add action and loses the delete
            // button. Every other case, including entry from the friend list, gets messaging and
            // delete.
            btnSendMessage.setOnClickListener(v -> sendFriendRequest());
            btnDeleteFriend.setVisibility(View.GONE);
        } else {
            // 显示发送消息按钮
            btnSendMessage.setText("发送消息");
            // Running this method again replaces both click listeners, because a view keeps a
            // single click listener, and it resets visibility. The rebind after the server check
            // therefore fully switches the button set.
            btnSendMessage.setOnClickListener(v -> sendMessage());
            btnDeleteFriend.setVisibility(View.VISIBLE);
            btnDeleteFriend.setOnClickListener(v -> showDeleteFriendDialog());
        }
    }
    
    /**
     * 检查好友关系状态
     */
    private void checkFriendStatus() {
        // 调用服务器接口检查好友关系
        HttpClient.getInstance(this).get("user/detail/" + friendUid, true, new HttpClient.HttpResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    JSONObject data = jsonObject.optJSONObject("data");
                    // Only a response that has a data object updates the flag, and a missing
                    // "isFriend" key counts as not a friend.
                    if (data != null) {
                        isFriend = data.optBoolean("isFriend", false);
                        // initEvent changes views, so the rebind is posted to the UI thread.
                        runOnUiThread(() -> initEvent());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(JSONObject jsonObject) {
                // 查询失败，默认显示为非好友
            }
        });
    }
    
    /**
     * 发送好友申请
     */
    private void sendFriendRequest() {
        JSONObject json = new JSONObject();
        try {
            json.put("toUid", friendUid);
            // The greeting embeds the stored nickname, e.g. "Li" gives "我是Li，请加我为好友". When no
            // nickname is stored, the name part is empty.
            json.put("message", "我是" + SPUtils.getInstance().getString("nickname", "") + "，请加我为好友");
            json.put("source", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpClient.getInstance(this).postJson("friend/request/send", json.toString(), true, new HttpClient.HttpResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Toast.makeText(FriendDetailActivity.this, "好友申请已发送", Toast.LENGTH_SHORT).show();
                // The screen closes once the request is accepted by the server. On error it stays
                // open and shows the server message or the default text.
                finish();
            }

            @Override
            public void onError(JSONObject jsonObject) {
                String msg = jsonObject.optString("msg", "发送失败");
                Toast.makeText(FriendDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 发送消息（跳转到聊天界面）
     */
    private void sendMessage() {
        // This runs on a worker thread because it queries and may insert into the database. The
        // chat is opened only after the lookup or insert has finished.
        new Thread(() -> {
            // A current user id that does not parse as a number makes parseLong throw, and the
            // catch below turns that into the "无法创建会话" toast.
            try {
                // 获取当前用户ID
                long currentUserId = Long.parseLong(IMClient.getInstance().getCurrentUserId());
                
                // 查询是否已存在私聊会话
                ChatSessionLocal session = dbManager.getChatSessionDao()
                        .getPrivateSession(currentUserId, friendUid);
                
                // An existing private session for this owner and friend is reused, so only the
                // first tap inserts a row. Type 1 marks private sessions, whereas
                // CreateGroupActivity writes group sessions with 2.
                if (session == null) {
                    // 创建新的私聊会话
                    session = new ChatSessionLocal();
                    session.ownerUid = currentUserId;
                    session.sessionId = 0L;
                    session.type = 1;
                    session.targetUid = friendUid;
                    session.targetNickname = friendNickname;
                    session.targetAvatar = friendAvatar;
                    session.lastMessage = "";
                    session.lastMessageTime = System.currentTimeMillis();
                    session.unreadCount = 0;
                    session.updateTime = System.currentTimeMillis();
                    session.isTop = 0;
                    
                    dbManager.getChatSessionDao().insert(session);
                }
                
                // 跳转到聊天界面
                runOnUiThread(() -> {
                    Intent intent = new Intent(FriendDetailActivity.this, ChatActivity.class);
                    // chat_type 1 matches the private session type written above.
                    intent.putExtra("chat_type", 1);
                    intent.putExtra("target_uid", friendUid);
                    intent.putExtra("target_nickname", friendNickname);
                    intent.putExtra("target_avatar", friendAvatar);
                    startActivity(intent);
                });
                
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> 
                    Toast.makeText(FriendDetailActivity.this, 
                        "无法创建会话", Toast.LENGTH_SHORT).show()
                );
            }
        }).start();
    }

    /**
     * 显示删除好友对话框
     */
    private void showDeleteFriendDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("删除好友");
        builder.setMessage("确定要删除好友 " + friendNickname + " 吗？");
        // Only the positive button deletes. The negative button has no listener and just dismisses
        // the dialog.
        builder.setPositiveButton("确定", (dialog, which) -> {
            deleteFriend();
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * 删除好友
     */
    private void deleteFriend() {
        // The server is called first. The local session is removed only after the server reports
        // success. On error the message is shown and the screen stays open.
        HttpClient.getInstance(this).delete("friend/delete/" + friendUid, true, new HttpClient.HttpResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // 服务器删除成功，同时删除本地私聊会话
                removeLocalFriend();
                
                // removeLocalFriend only starts its thread, so the toast and finish() run without
                // waiting for the local delete.
                Toast.makeText(FriendDetailActivity.this, "好友删除成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(JSONObject jsonObject) {
                Toast.makeText(FriendDetailActivity.this, jsonObject.optString("msg", "删除失败"), Toast.LENGTH_SHORT).show();
            }
        });
    }
    
    /**
     * 从本地数据库中删除私聊会话
     */
    private void removeLocalFriend() {
        // The database delete runs on a worker thread. Any failure, including a non-numeric
        // current user id, is only printed, and the server-side deletion is not undone.
        new Thread(() -> {
            try {
                long currentUserId = Long.parseLong(IMClient.getInstance().getCurrentUserId());
                // 删除私聊会话
                dbManager.getChatSessionDao().deletePrivateSession(currentUserId, friendUid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
