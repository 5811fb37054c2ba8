/*
 * Lists the groups returned by the group/list endpoint and opens a group's chat on tap; a toolbar
 * button leads to group creation. View setup and click wiring run inside initView, so initEvent
 * stays empty. The adapter is handed the list created in initData and filled by each load.
 */
package com.valratix.hengji.ui.activity;

import android.content.Intent;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valratix.hengji.R;
import com.valratix.hengji.adapter.GroupChatListAdapter;
import com.valratix.hengji.base.BaseActivity;
import com.valratix.hengji.db.entity.ChatGroup;
import com.valratix.hengji.utils.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupChatListActivity extends BaseActivity {
    private RecyclerView rvGroupChats;
    private GroupChatListAdapter adapter;
    private List<ChatGroup> chatGroupList;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_group_chat_list);
        setToolBarTitle("群聊");
        // The add icon opens CreateGroupActivity; nothing here reloads the list when that screen
        // returns.
        setToolBarRightIcon(R.drawable.bar_add).setOnClickListener(v -> {
            Intent intent = new Intent(this, CreateGroupActivity.class);
            startActivity(intent);
        });
        initViews();
        initEvents();
    }

    @Override
    protected void initData() {
        chatGroupList = new ArrayList<>();
        loadGroupChats();
    }

    private void initViews() {
        rvGroupChats = findViewById(R.id.rv_group_chats);
        rvGroupChats.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupChatListAdapter();
        rvGroupChats.setAdapter(adapter);
    }

    private void initEvents() {
        adapter.setOnItemClickListener(this::openGroupChat);
    }

    private void loadGroupChats() {
        // Cleared before the request, so a reload replaces the groups instead of appending; the
        // request carries no parameters.
        chatGroupList.clear();
        Map<String, String> params = new HashMap<>();
        HttpClient.getInstance(this).post("group/list", params, true, new HttpClient.HttpResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONArray data = response.optJSONArray("data");
                Gson gson = new Gson();
                // Gson maps each array element to a ChatGroup by matching keys to fields; a
                // response with no data array makes requireNonNull throw inside this callback.
                for (int i = 0; i < Objects.requireNonNull(data).length(); i++) {
                    JSONObject jsonObject = data.optJSONObject(i);
                    ChatGroup group = gson.fromJson(jsonObject.toString(), ChatGroup.class);
                    chatGroupList.add(group);
                }
                adapter.setGroupChats(chatGroupList);
            }

            @Override
            public void onError(JSONObject response) {
                Toast.makeText(GroupChatListActivity.this, response.optString("msg", "加载失败"), Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void openGroupChat(ChatGroup group) {
        // 打开群聊界面
        Intent intent = new Intent(this, GroupChatActivity.class);
        // Uses the same three extra keys GroupChatActivity reads in initView.
        intent.putExtra("group_id", group.getId());
        intent.putExtra("group_name", group.getGroupName());
        intent.putExtra("group_avatar", group.getGroupIcon());
        startActivity(intent);
    }

    @Override
    protected void initEvent() {

    }
}
