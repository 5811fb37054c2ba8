/*
 * Shows the friend requests the user has received and lets them accept or reject the pending ones.
 * The list is fetched from the server, parsed into FriendRequest objects held in requestList, and
 * displayed by an inner adapter that reads that list directly. Tapping a pending row opens a
 * dialog whose buttons post the request id to the accept or reject endpoint. On success, the
 * request's status is changed in place and only that row is rebound, which relabels it and removes
 * its tap action.
 */
package com.valratix.hengji.ui.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valratix.hengji.R;
import com.valratix.hengji.base.BaseActivity;
import com.valratix.hengji.utils.AppUtils;
import com.valratix.hengji.utils.HttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 好友申请列表Activity
 */
public class FriendRequestListActivity extends BaseActivity {

    private RecyclerView rvRequests;
    private FriendRequestAdapter adapter;
    /**
     * Shared by the loader and the adapter. It is cleared and refilled on each load and changed in
     * place by accept and reject.
     */
    private List<FriendRequest> requestList = new ArrayList<>();

    @Override
    protected void initData() {
        // 加载好友申请列表
        loadFriendRequests();
    }

    @Override
    protected void initView() {
        // Reuses the friend list layout and its rv_friends RecyclerView.
        setContentView(R.layout.activity_friend_list);
        setToolBarTitle("好友申请");

        rvRequests = findViewById(R.id.rv_friends);
        rvRequests.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FriendRequestAdapter();
        rvRequests.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
    }
    
    /**
     * 加载好友申请列表
     */
    private void loadFriendRequests() {
        HttpClient.getInstance(this).get("friend/request/received", true, new HttpClient.HttpResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        // Requests are read from data.list. If there is no data object or no list,
                        // the current rows are kept unchanged.
                        JSONArray list = data.optJSONArray("list");
                        if (list != null) {
                            requestList.clear();
                            for (int i = 0; i < list.length(); i++) {
                                // getLong and getInt require id, fromUid and status, so a record
                                // missing one of them throws and is caught below. The three text
                                // fields fall back to empty strings.
                                JSONObject item = list.getJSONObject(i);
                                FriendRequest request = new FriendRequest();
                                request.id = item.getLong("id");
                                request.fromUid = item.getLong("fromUid");
                                request.fromNickname = item.optString("fromNickname");
                                request.fromAvatar = item.optString("fromAvatar");
                                request.message = item.optString("message");
                                request.status = item.getInt("status");
                                requestList.add(request);
                            }
                            // A single full refresh is made after all records are parsed.
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(JSONObject jsonObject) {
                Toast.makeText(FriendRequestListActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    
    /**
     * 同意好友申请
     */
    private void acceptRequest(FriendRequest request, int position) {
        JSONObject json = new JSONObject();
        try {
            // Only the request id is sent, both here and in rejectRequest.
            json.put("requestId", request.id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        HttpClient.getInstance(this).postJson("friend/request/accept", json.toString(), true, new HttpClient.HttpResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Toast.makeText(FriendRequestListActivity.this, "已添加好友", Toast.LENGTH_SHORT).show();
                // Status 1 is the accepted state. Rebinding the row at its bound position adds the
                // "(已添加)" suffix and leaves the row with no click action.
                request.status = 1;
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onError(JSONObject jsonObject) {
                Toast.makeText(FriendRequestListActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
    
    /**
     * 拒绝好友申请
     */
    private void rejectRequest(FriendRequest request, int position) {
        JSONObject json = new JSONObject();
        try {
            json.put("requestId", request.id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        HttpClient.getInstance(this).postJson("friend/request/reject", json.toString(), true, new HttpClient.HttpResponseCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Toast.makeText(FriendRequestListActivity.this, "已拒绝", Toast.LENGTH_SHORT).show();
                // Status 2 is the rejected state. The rebind adds the "(已拒绝)" suffix and likewise
                // removes the row's tap action.
                request.status = 2;
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onError(JSONObject jsonObject) {
                Toast.makeText(FriendRequestListActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 好友申请实体类
     */
    static class FriendRequest {
        long id;
        long fromUid;
        String fromNickname;
        String fromAvatar;
        String message;
        int status; // 0-待处理, 1-已同意, 2-已拒绝
    }

    /**
     * 好友申请适配器
     */
    class FriendRequestAdapter extends RecyclerView.Adapter<FriendRequestAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows reuse the item_friend layout, and only its avatar and nickname views are used.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_friend, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            FriendRequest request = requestList.get(position);
            
            // The plain nickname is set first, so a reused row that showed a suffix is reset.
            // Statuses 1 and 2 overwrite it below.
            holder.tvNickname.setText(request.fromNickname);
            // The avatar is loaded only when present. Otherwise a reused row shows the default icon.
            if (request.fromAvatar != null && !request.fromAvatar.isEmpty()) {
                AppUtils.loadImage(holder.ivAvatar.getContext(), holder.ivAvatar, request.fromAvatar, R.drawable.user_icon, R.drawable.user_icon);
            } else {
                holder.ivAvatar.setImageResource(R.drawable.user_icon);
            }
            
            // 清除复用视图上的旧点击事件，仅待处理的申请可点击
            holder.itemView.setOnClickListener(null);
            
            // 根据申请状态设置不同的点击事件和显示
            if (request.status == 0) {
                // position is captured at bind time and passed to accept or reject for the later
                // single-row refresh.
                holder.itemView.setOnClickListener(v -> {
                    new android.app.AlertDialog.Builder(FriendRequestListActivity.this)
                            .setTitle(request.fromNickname)
                            .setMessage(!TextUtils.isEmpty(request.message) ? request.message : "请求添加你为好友")
                            .setPositiveButton("同意", (dialog, which) -> {
                                acceptRequest(request, position);
                            })
                            .setNegativeButton("拒绝", (dialog, which) -> {
                                rejectRequest(request, position);
                            })
                            .setNeutralButton("取消", null)
                            .show();
                });
            } else if (request.status == 1) {
                holder.tvNickname.setText(request.fromNickname + " (已添加)");
            } else if (request.status == 2) {
                holder.tvNickname.setText(request.fromNickname + " (已拒绝)");
            }
        }

        @Override
        public int getItemCount() {
            // The row count always follows requestList, so every change to that list must be
            // followed by a notify call for the view to match.
            return requestList.size();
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
