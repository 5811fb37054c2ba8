/*
 * Lets the user pick friends and invite them to one group. Candidates are the one-to-one chat
 * sessions (type 1) in the local database, and the picks go to the group/invite endpoint. The
 * select listener keeps selectedFriends in step with the adapter's checkboxes. The invite button
 * reads only that list. The group id comes from the group_id extra, 0 when absent.
 */
package com.valratix.hengji.ui.activity;

import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valratix.hengji.R;
import com.valratix.hengji.adapter.SelectedFriendAdapter;
import com.valratix.hengji.base.BaseActivity;
import com.valratix.hengji.db.DatabaseManager;
import com.valratix.hengji.db.entity.ChatSessionLocal;
import com.valratix.hengji.im.IMClient;
import com.valratix.hengji.utils.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InviteFriendActivity extends BaseActivity {

    private RecyclerView rvFriends;
    private Button btnInvite;
    private SelectedFriendAdapter adapter;
    private DatabaseManager dbManager;
    /**
     * The chosen friends, changed in place by the select listener; the adapter keeps its own list.
     */
    private List<CreateGroupActivity.FriendItem> selectedFriends = new ArrayList<>();
    private long groupId;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_invite_friend);
        setToolBarTitle("邀请好友");

        groupId = getIntent().getLongExtra("group_id", 0);

        rvFriends = findViewById(R.id.rv_friends);
        btnInvite = findViewById(R.id.btn_invite);

        rvFriends.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; loadFriendList fills it once the database query finishes.
        adapter = new SelectedFriendAdapter(new ArrayList<>());
        rvFriends.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        dbManager = DatabaseManager.getInstance();
        loadFriendList();
    }

    @Override
    protected void initEvent() {
        btnInvite.setOnClickListener(v -> inviteFriends());

        // Adds on select and removes on deselect; the contains check, which relies on equals,
        // keeps a friend reported as selected twice from being sent twice.
        adapter.setOnFriendSelectListener(friend -> {
            if (friend.isSelected) {
                if (!selectedFriends.contains(friend)) {
                    selectedFriends.add(friend);
                }
            } else {
                selectedFriends.remove(friend);
            }
        });
    }

    /**
     * 加载好友列表
     */
    private void loadFriendList() {
        // The query runs on its own thread. With a null dbManager nothing loads and no message
        // appears, while any thrown exception shows the failure toast.
        new Thread(() -> {
            try {
                if (dbManager != null) {
                    // A user id string that is not a number throws here and ends in the failure
                    // toast below.
                    long currentUid = Long.parseLong(IMClient.getInstance().getCurrentUserId());

                    // 获取所有会话，然后筛选出单聊会话（好友）
                    List<ChatSessionLocal> allSessions = dbManager.getChatSessionDao().getAllSessions(currentUid);
                    List<ChatSessionLocal> sessions = new ArrayList<>();
                    for (ChatSessionLocal session : allSessions) {
                        // Only type 1 sessions count as friends; group sessions and any other
                        // types are skipped.
                        if (session.type == 1) {
                            sessions.add(session);
                        }
                    }

                    runOnUiThread(() -> adapter.setFriends(sessions));
                }
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> Toast.makeText(this, "加载好友列表失败", Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    /**
     * 邀请好友
     */
    private void inviteFriends() {
        // With nothing selected no request is made, only a prompt.
        if (selectedFriends.isEmpty()) {
            Toast.makeText(this, "请选择要邀请的好友", Toast.LENGTH_SHORT).show();
            return;
        }

        // 邀请好友到群组
        inviteFriendsToGroup();
    }

    /**
     * 邀请好友到群组
     */
    private void inviteFriendsToGroup() {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", String.valueOf(groupId));
        JSONArray memberIds = new JSONArray();
        for (int i = 0; i < selectedFriends.size(); i++) {
            // Each pick adds its session's targetUid, so two picks give a memberIds string like
            // [101,202]; groupId is sent as decimal text.
            memberIds.put(selectedFriends.get(i).session.targetUid);
        }
        params.put("memberIds", memberIds.toString());
        HttpClient.getInstance(this).post("group/invite", params, true, new HttpClient.HttpResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                Toast.makeText(InviteFriendActivity.this, "邀请已发送", Toast.LENGTH_SHORT).show();
                // The screen closes only on success. On error the message is shown and it stays open.
                finish();
            }

            @Override
            public void onError(JSONObject response) {
                // Shows the server's msg text, or the fixed failure text when the response has
                // none.
                Toast.makeText(InviteFriendActivity.this, response.optString("msg", "邀请失败"), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
