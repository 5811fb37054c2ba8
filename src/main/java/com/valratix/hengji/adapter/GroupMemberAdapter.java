/*
 * Shows a group's members from a list the caller owns. getItemCount reads that list's size on
 * every call, and onBindViewHolder indexes into it. The caller must therefore notify the adapter
 * after each change, or a stale position can point past the end. Each row shows an avatar, a
 * nickname and an optional role label, and a tap goes to the member listener.
 */
package com.valratix.hengji.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valratix.hengji.R;
import com.valratix.hengji.db.entity.ChatGroupMemberLocal;
import com.valratix.hengji.utils.AppUtils;

import java.util.List;

/**
 * A group's members (layout item_group_member): avatar, nickname and role (1 群主, 2 管理员,
 * otherwise none). The list is kept, not copied; its owner changes it and notifies.
 */
public class GroupMemberAdapter extends RecyclerView.Adapter<GroupMemberAdapter.ViewHolder> {

    /**
     * This is the caller's own list, shared rather than copied. Removing a member without
     * notifying leaves RecyclerView with an old item count.
     */
    private final List<ChatGroupMemberLocal> members;
    private OnMemberClickListener onMemberClickListener;

    public GroupMemberAdapter(List<ChatGroupMemberLocal> members) {
        this.members = members;
    }

    public void setOnMemberClickListener(OnMemberClickListener listener) {
        this.onMemberClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_member, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChatGroupMemberLocal member = members.get(position);
        holder.tvNickname.setText(member.memberNickname);
        // Holders are recycled, so every branch must set the label's state. Without the GONE
        // branch, a plain member bound to a view that last showed an owner would still read 群主.
        if (member.role == 1) {
            holder.tvRole.setText("群主");
            holder.tvRole.setVisibility(View.VISIBLE);
        } else if (member.role == 2) {
            holder.tvRole.setText("管理员");
            holder.tvRole.setVisibility(View.VISIBLE);
        } else {
            holder.tvRole.setVisibility(View.GONE);
        }
        // A null or empty avatar uses user_icon directly. Otherwise the URL is loaded with
        // user_icon as both placeholder and error image.
        if (member.memberAvatar != null && !member.memberAvatar.isEmpty()) {
            AppUtils.loadImage(holder.itemView.getContext(), holder.ivAvatar, member.memberAvatar,
                    R.drawable.user_icon, R.drawable.user_icon);
        } else {
            holder.ivAvatar.setImageResource(R.drawable.user_icon);
        }
        // The click captures this bind's member, and the listener is looked up when the row is
        // tapped. A listener set after the rows were drawn still receives clicks.
        holder.itemView.setOnClickListener(v -> {
            if (onMemberClickListener != null) {
                onMemberClickListener.onMemberClick(member);
            }
        });
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvNickname;
        TextView tvRole;

        ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
            tvRole = itemView.findViewById(R.id.tv_role);
        }
    }

    public interface OnMemberClickListener {
        void onMemberClick(ChatGroupMemberLocal member);
    }
}
