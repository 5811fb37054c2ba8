/*
 * Lists the user's friends from the server in a RecyclerView and routes taps on them. A load
 * requests one page of up to 20 records, converts each JSON record to UserFriend with Gson, and
 * hands the whole list to the adapter. A tap opens ChatActivity with the friend's id, nickname and
 * avatar. A long press opens FriendDetailActivity with the same values under its friend_ keys, and
 * the toolbar add icon opens AddFriendActivity.
 */
package com.valratix.hengji.ui.activity;

import android.content.Intent;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valratix.hengji.R;
import com.valratix.hengji.adapter.FriendListAdapter;
import com.valratix.hengji.base.BaseActivity;
import com.valratix.hengji.db.entity.UserFriend;
import com.valratix.hengji.utils.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 好友列表界面
 */
public class FriendListActivity extends BaseActivity {

    private RecyclerView rvFriends;
    private FriendListAdapter adapter;
    /**
     * Holds the records across loads. The adapter is given this same list object after each
     * successful load.
     */
    private List<UserFriend> friends;
    /**
     * The page number sent to the server. When it is 1, a successful load clears the list first,
     * so a reload replaces the rows instead of appending to them.
     */
    private int pageNo = 1;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_friend_list);
        
        setToolBarTitle("好友列表");
        
        // The add icon returned by the base class gets the listener that opens the add-friend
        // screen.
        setToolBarRightIcon(R.drawable.bar_add).setOnClickListener(v -> {
            startActivity(new Intent(this, AddFriendActivity.class));
        });

        rvFriends = findViewById(R.id.rv_friends);
        friends = new ArrayList<>();
        
        rvFriends.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FriendListAdapter(getApplicationContext());
        rvFriends.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        loadFriends();
    }

    @Override
    protected void initEvent() {
        adapter.setOnItemClickListener(this::openChat);
        adapter.setOnItemLongClickListener(this::showFriendOptions);
    }

    /**
     * 加载好友列表
     */
    private void loadFriends() {
        Map<String, String> map = new HashMap<>();
        // Both values are sent as strings, e.g. page "1" and limit "20".
        map.put("page", pageNo + "");
        map.put("limit", "20");
        HttpClient.getInstance(this).post("friend/list", map, true, new HttpClient.HttpResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (pageNo == 1) friends.clear();
                // Records are read from data.records of the response. Each one is parsed with
                // Gson's default field mapping into UserFriend.
                JSONArray array = jsonObject.optJSONObject("data").optJSONArray("records");
                Gson gson = new Gson();
                for (int i = 0; i < array.length(); i++) {
                    UserFriend userFriend = gson.fromJson(array.optJSONObject(i).toString(), UserFriend.class);
                    friends.add(userFriend);
                }
                // The list is handed over once, after every record has been parsed.
                adapter.setFriends(friends);
            }

            @Override
            public void onError(JSONObject jsonObject) {
                Toast.makeText(FriendListActivity.this, jsonObject.optString("msg", "加载失败"), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 打开聊天界面
     */
    private void openChat(UserFriend friend) {
        Intent intent = new Intent(this, ChatActivity.class);
        // Only the id, nickname and avatar are passed to the chat screen.
        intent.putExtra("target_uid", friend.getFriendUid());
        intent.putExtra("target_nickname", friend.getNickname());
        intent.putExtra("target_avatar", friend.getAvatar());
        startActivity(intent);
    }

    /**
     * 显示好友操作菜单
     */
    private void showFriendOptions(UserFriend friend) {
        Intent intent = new Intent(this, FriendDetailActivity.class);
        // These are the keys FriendDetailActivity reads first. Because no isFromSearch extra is
        // set, that screen shows the message and delete actions.
        intent.putExtra("friend_uid", friend.getFriendUid());
        intent.putExtra("friend_nickname", friend.getNickname());
        intent.putExtra("friend_avatar", friend.getAvatar());
        startActivity(intent);
    }
}
