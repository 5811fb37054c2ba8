/*
 * Adapter for the friend list: one item_friend row per UserFriend showing nickname and avatar,
 * with taps and long presses handed to listeners the caller sets. setFriends replaces the whole
 * list and redraws every row.
 */
package com.valratix.hengji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valratix.hengji.R;
import com.valratix.hengji.db.entity.UserFriend;
import com.valratix.hengji.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表适配器（布局 item_friend）
 */
public class FriendListAdapter extends RecyclerView.Adapter<FriendListAdapter.ViewHolder> {

    private final Context context;
    /**
     * This is the adapter's own copy of the caller's list; only setFriends changes it.
     */
    private final List<UserFriend> friends = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public FriendListAdapter(Context context) {
        this.context = context;
    }

    /** 复制传入的列表，调用方可继续改动自己的列表 */
    public void setFriends(List<UserFriend> friends) {
        // Clears first, so passing an empty list empties the view.
        this.friends.clear();
        this.friends.addAll(friends);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UserFriend friend = friends.get(position);
        holder.tvNickname.setText(friend.getNickname());
        // A null or empty avatar gets the placeholder set directly; a recycled row would otherwise
        // keep an earlier friend's image.
        if (friend.getAvatar() != null && !friend.getAvatar().isEmpty()) {
            AppUtils.loadImage(context, holder.ivAvatar, friend.getAvatar(), R.drawable.user_icon, R.drawable.user_icon);
        } else {
            holder.ivAvatar.setImageResource(R.drawable.user_icon);
        }
        // Listeners are read at tap time, so setting one after the list is shown still takes
        // effect. Each row passes the friend it was last bound to.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(friend);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onItemLongClick(friend);
            }
            // Returning true consumes the long press even without a listener, so a tap is not also
            // fired.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvNickname;

        ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused whenever the row is rebound.
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(UserFriend friend);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(UserFriend friend);
    }
}
