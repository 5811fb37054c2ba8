/*
 * Lets the user name a new group chat, creates it on the server, and then mirrors it in the local
 * database. A button click reads the name and description and rejects a blank name. It then posts
 * both, with the stored user id, to the server. On success, the returned id and icon drive a
 * background write of the group row, a creator membership row and a group session, while the
 * screen opens the group chat and closes itself. A server error only shows the server's message in
 * an alert.
 */
package com.valratix.hengji.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.valratix.hengji.R;
import com.valratix.hengji.base.BaseActivity;
import com.valratix.hengji.db.DatabaseManager;
import com.valratix.hengji.db.entity.ChatGroupLocal;
import com.valratix.hengji.db.entity.ChatGroupMemberLocal;
import com.valratix.hengji.db.entity.ChatSessionLocal;
import com.valratix.hengji.utils.HttpClient;
import com.valratix.hengji.utils.SPUtils;
import com.valratix.hengji.utils.SweetAlertUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 创建群聊Activity
 */
public class CreateGroupActivity extends BaseActivity {

    private EditText etGroupName;
    private Button btnCreateGroup;
    private EditText etGroupDesc;
    
    /**
     * Set in initData and read only from the worker threads that write the group, member and
     * session rows.
     */
    private DatabaseManager dbManager;

    @Override
    protected void initData() {
        dbManager = DatabaseManager.getInstance();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_create_group);
        setToolBarTitle("创建群聊");
        
        etGroupName = findViewById(R.id.et_group_name);
        etGroupDesc = findViewById(R.id.et_group_desc);
        btnCreateGroup = findViewById(R.id.btn_create_group);
    }

    @Override
    protected void initEvent() {
        // Each click re-reads and re-validates both fields, so a tap with a blank name only shows
        // the toast and sends nothing.
        btnCreateGroup.setOnClickListener(v -> createGroup());
    }

    /**
     * 创建群聊
     */
    private void createGroup() {
        // Because of trim(), a name made only of spaces counts as empty in the check below.
        String groupName = etGroupName.getText().toString().trim();
        String groupDesc = etGroupDesc.getText().toString().trim();
        
        if (TextUtils.isEmpty(groupName)) {
            Toast.makeText(this, "请输入群名称", Toast.LENGTH_SHORT).show();
            return;
        }
        
        createGroupOnServer(groupName, groupDesc);
    }
    
    /**
     * 在服务器创建群聊
     */
    private void createGroupOnServer(String groupName, String groupDesc) {
        // 构建请求参数
        Map<String, String> params = new HashMap<>();
        params.put("groupName", groupName);
        params.put("description", groupDesc);
        // The creator id comes from shared preferences and falls back to 0 when no "user_id" is
        // stored. It is sent as a decimal string, e.g. 42 becomes "42".
        params.put("creatorUid", "" + SPUtils.getInstance().getLong("user_id", 0L));
        
        // 在服务器创建群聊
        HttpClient.getInstance(this).post("group/create", params, true, new HttpClient.HttpResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The new group's id and icon come from the response data. optLong gives 0 and the
                // icon default gives an empty string when those keys are absent.
                JSONObject data = jsonObject.optJSONObject("data");
                long groupId = data.optLong("id");
                String groupAvatar = data.optString("groupIcon", "");
                
                // 保存群聊信息到本地数据库
                saveGroupToLocal(groupId, groupName, groupAvatar, groupDesc);
                
                // The local save only starts a thread, so this toast, the navigation and finish()
                // do not wait for the rows to be written.
                Toast.makeText(CreateGroupActivity.this, "群聊创建成功", Toast.LENGTH_SHORT).show();
                
                // 跳转到群聊界面
                Intent intent = new Intent(CreateGroupActivity.this, GroupChatActivity.class);
                // The chat screen receives the server id and icon plus the name the user typed,
                // not values read back from the database.
                intent.putExtra("group_id", groupId);
                intent.putExtra("group_name", groupName);
                intent.putExtra("group_avatar", groupAvatar);
                startActivity(intent);
                
                // Closing this screen means back navigation from the group chat does not return to
                // the creation form.
                finish();
            }

            @Override
            public void onError(JSONObject jsonObject) {
                // The server's "msg" text is shown as is, and it is empty when the key is missing.
                SweetAlertUtil.showErrorAlert(jsonObject.optString("msg"));
            }
        });
    }
    
    /**
     * 保存群聊信息到本地
     */
    private void saveGroupToLocal(long groupId, String groupName, String groupAvatar, String groupDesc) {
        // The inserts run in order: group, then creator membership, then session. An exception in
        // an earlier step is printed and skips every later step.
        new Thread(() -> {
            try {
                // 保存群聊信息
                ChatGroupLocal group = new ChatGroupLocal();
                group.groupId = groupId;
                group.groupName = groupName;
                group.groupIcon = groupAvatar;
                group.description = groupDesc;
                // Read again from preferences rather than passed in, so it is the same value, with
                // the same 0 fallback, that was sent to the server.
                group.creatorUid = SPUtils.getInstance().getLong("user_id", 0L);
                group.memberCount = 1; // 创建者自己
                group.createTime = new Date().getTime();
                group.updateTime = new Date().getTime();
                
                dbManager.getChatGroupDao().insertGroup(group);
                
                // 添加群成员（创建者自己）
                long currentUserId = SPUtils.getInstance().getLong("user_id", 0L);
                String myNickname = SPUtils.getInstance().getString("nickname", "");
                String myAvatar = SPUtils.getInstance().getString("avatar", "");
                
                ChatGroupMemberLocal member = new ChatGroupMemberLocal();
                member.groupId = groupId;
                member.memberUid = currentUserId;
                member.memberNickname = myNickname;
                member.memberAvatar = myAvatar;
                member.joinTime = new Date().getTime();
                member.role = 1; // 创建者
                
                dbManager.getChatGroupMemberDao().insertMember(member);
                
                // 创建群聊会话
                createGroupSession(groupId, groupName, groupAvatar);
                
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
    
    /**
     * 创建群聊会话
     */
    private void createGroupSession(long groupId, String groupName, String groupAvatar) {
        // This thread is started from inside the saveGroupToLocal thread after both inserts, so
        // the session write begins only once the group and member rows are stored. A failure here
        // is caught separately and leaves those rows in place.
        new Thread(() -> {
            try {
                ChatSessionLocal session = new ChatSessionLocal();
                session.sessionId = 0L;
                session.ownerUid = SPUtils.getInstance().getLong("user_id", 0L);
                // Type 2 is the group session kind here. It fills groupId and groupName instead of
                // the target fields that the private sessions of type 1 in FriendDetailActivity
                // use.
                session.type = 2;
                session.groupId = groupId;
                session.groupName = groupName;
                session.groupAvatar = groupAvatar;
                // A new session starts with no message, no unread count and not pinned, with its
                // last-message and update times set to now.
                session.lastMessage = "";
                session.lastMessageTime = new Date().getTime();
                session.unreadCount = 0;
                session.updateTime = new Date().getTime();
                session.isTop = 0;
                
                dbManager.getChatSessionDao().insert(session);
                
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 好友项类
     */
    public static class FriendItem {
        /**
         * Pairs a chat session with a selection flag. The constructor starts every item
         * unselected.
         */
        public ChatSessionLocal session;
        public boolean isSelected;

        public FriendItem(ChatSessionLocal session) {
            this.session = session;
            this.isSelected = false;
        }
    }
}
