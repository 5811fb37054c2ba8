/*
 * Shows the user's chat groups in a RecyclerView. setGroupChats copies the given groups into the
 * adapter's own list and redraws every row. onBindViewHolder fills each recycled row from that
 * list. A tap goes to whichever listener is set when the tap happens.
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
import com.valratix.hengji.db.entity.ChatGroup;
import com.valratix.hengji.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's groups (layout item_group_chat): icon, name and member count; a tap reports the group.
 */
public class GroupChatListAdapter extends RecyclerView.Adapter<GroupChatListAdapter.ViewHolder> {

    /**
     * This list belongs to the adapter. Later changes to a caller's list only show after another
     * setGroupChats call.
     */
    private final List<ChatGroup> groups = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setGroupChats(List<ChatGroup> groupChats) {
        // Clearing before adding makes this a full replace, so an empty input leaves no rows; the
        // whole content changes, so every row is redrawn.
        groups.clear();
        groups.addAll(groupChats);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_chat, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChatGroup group = groups.get(position);
        holder.tvGroupName.setText(group.getGroupName());
        // The count is followed by 人, so a count of 12 shows "12人".
        holder.tvMemberCount.setText(group.getMemberCount() + "人");
        // A null or empty icon skips the loader and shows group_chat at once. The loader also gets
        // group_chat as placeholder and error image, so a failed load looks the same as a group
        // with no icon.
        if (group.getGroupIcon() != null && !group.getGroupIcon().isEmpty()) {
            AppUtils.loadImage(holder.itemView.getContext(), holder.ivAvatar, group.getGroupIcon(),
                    R.drawable.group_chat, R.drawable.group_chat);
        } else {
            holder.ivAvatar.setImageResource(R.drawable.group_chat);
        }
        // The lambda captures this row's group. A recycled view gets a fresh listener on each
        // bind, so it never reports a group it showed earlier. The listener field is read at tap
        // time, not at bind time.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(group);
            }
        });
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvGroupName;
        TextView tvMemberCount;

        ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_group_avatar);
            tvGroupName = itemView.findViewById(R.id.tv_group_name);
            tvMemberCount = itemView.findViewById(R.id.tv_member_count);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ChatGroup group);
    }
}
