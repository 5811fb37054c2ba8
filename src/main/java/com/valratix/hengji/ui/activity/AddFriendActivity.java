package com.valratix.hengji.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valratix.hengji.R;
import com.valratix.hengji.base.BaseActivity;
import com.valratix.hengji.databinding.ActivityAddFriendBinding;
import com.valratix.hengji.utils.AppUtils;
import com.valratix.hengji.utils.HttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 添加好友：按用户ID搜索（user/detail/{uid}），点击结果进入好友详情（isFromSearch=true）
 */
public class AddFriendActivity extends BaseActivity {

    private ActivityAddFriendBinding binding;
    private final List<JSONObject> results = new ArrayList<>();
    private ResultAdapter adapter;

    @Override
    protected void initView() {
        binding = ActivityAddFriendBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setToolBarTitle("添加好友");

        binding.rvSearchResult.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ResultAdapter();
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
     * 按ID搜索用户；空ID或非数字ID不发请求
     */
    private void searchUser() {
        String input = binding.etUserId.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            Toast.makeText(this, "请输入用户ID", Toast.LENGTH_SHORT).show();
            return;
        }
        long uid;
        try {
            uid = Long.parseLong(input);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "用户ID格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }

        HttpClient.getInstance(this).get("user/detail/" + uid, true, new HttpClient.HttpResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                results.clear();
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null) {
                    results.add(data);
                } else {
                    Toast.makeText(AddFriendActivity.this, "未找到该用户", Toast.LENGTH_SHORT).show();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(JSONObject jsonObject) {
                results.clear();
                adapter.notifyDataSetChanged();
                Toast.makeText(AddFriendActivity.this, jsonObject.optString("msg", "未找到该用户"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 打开用户详情，参数名为 FriendDetailActivity 兼容的搜索列表参数
     */
    private void openDetail(JSONObject user) {
        Intent intent = new Intent(this, FriendDetailActivity.class);
        intent.putExtra("uid", user.optLong("uid"));
        intent.putExtra("nickname", user.optString("nickname"));
        intent.putExtra("avatar", user.optString("avatar"));
        intent.putExtra("isFromSearch", true);
        startActivity(intent);
    }

    /**
     * 搜索结果适配器（复用 item_friend 布局）
     */
    class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            JSONObject user = results.get(position);
            holder.tvNickname.setText(user.optString("nickname"));
            String avatar = user.optString("avatar");
            if (!TextUtils.isEmpty(avatar)) {
                AppUtils.loadImage(AddFriendActivity.this, holder.ivAvatar, avatar, R.drawable.user_icon, R.drawable.user_icon);
            } else {
                holder.ivAvatar.setImageResource(R.drawable.user_icon);
            }
            holder.itemView.setOnClickListener(v -> openDetail(user));
        }

        @Override
        public int getItemCount() {
            return results.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView ivAvatar;
            TextView tvNickname;

            ViewHolder(View itemView) {
                super(itemView);
                ivAvatar = itemView.findViewById(R.id.iv_avatar);
                tvNickname = itemView.findViewById(R.id.tv_nickname);
            }
        }
    }
}
