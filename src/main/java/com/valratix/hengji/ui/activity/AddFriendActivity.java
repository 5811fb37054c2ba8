/*
 * Lets the user type a user id, fetches that user from user/detail/{id}, and shows the result as a
 * single row in a FriendListAdapter list. Tapping the row opens FriendDetailActivity with the
 * user's id, nickname and avatar, plus a flag that marks the user as a search result. A failed
 * lookup empties the list and shows the server's message.
 */
package com.valratix.hengji.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valratix.hengji.adapter.FriendListAdapter;
import com.valratix.hengji.base.BaseActivity;
import com.valratix.hengji.databinding.ActivityAddFriendBinding;
import com.valratix.hengji.db.entity.UserFriend;
import com.valratix.hengji.utils.HttpClient;

import java.util.Collections;

import org.json.JSONObject;

/**
 * 添加好友：按用户ID搜索（user/detail/{uid}），点击结果进入好友详情（isFromSearch=true）
 */
public class AddFriendActivity extends BaseActivity {

    private ActivityAddFriendBinding binding;
    private FriendListAdapter adapter;

    @Override
    protected void initView() {
        binding = ActivityAddFriendBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setToolBarTitle("添加好友");

        binding.rvSearchResult.setLayoutManager(new LinearLayoutManager(this));
        // Search hits are wrapped as UserFriend so the friend list adapter can show them.
        adapter = new FriendListAdapter(this);
        adapter.setOnItemClickListener(this::openDetail);
        binding.rvSearchResult.setAdapter(adapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        binding.btnAddFriend.setOnClickListener(v -> searchUser());
    }

    /**
     * 按ID搜索用户；空ID不发请求
     */
    private void searchUser() {
        String input = binding.etUserId.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            Toast.makeText(this, "请输入用户ID", Toast.LENGTH_SHORT).show();
            return;
        }

        HttpClient.getInstance(this).get("user/detail/" + input, true, new HttpClient.HttpResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                JSONObject data = jsonObject.optJSONObject("data");
                // singletonList replaces whatever the previous search showed with exactly this one
                // user.
                adapter.setFriends(Collections.singletonList(
                        new UserFriend(data.optLong("uid"), data.optString("nickname"), data.optString("avatar"))));
            }

            @Override
            public void onError(JSONObject jsonObject) {
                // Clears the previous result so a failed search does not leave an old user on
                // screen.
                adapter.setFriends(Collections.emptyList());
                // Falls back to a not-found text when the response has no msg.
                Toast.makeText(AddFriendActivity.this, jsonObject.optString("msg", "未找到该用户"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 打开用户详情，参数名为 FriendDetailActivity 兼容的搜索列表参数
     */
    private void openDetail(UserFriend user) {
        Intent intent = new Intent(this, FriendDetailActivity.class);
        // These extra keys must match what FriendDetailActivity reads; isFromSearch set to true
        // marks the user as coming from this search.
        intent.putExtra("uid", user.getFriendUid());
        intent.putExtra("nickname", user.getNickname());
        intent.putExtra("avatar", user.getAvatar());
        intent.putExtra("isFromSearch", true);
        startActivity(intent);
    }
}
