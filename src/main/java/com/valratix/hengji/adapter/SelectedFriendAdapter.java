/*
 * Shows a checkable list of friends, where each row wraps a ChatSessionLocal in a
 * CreateGroupActivity.FriendItem that carries the selection flag. setFriends rebuilds that list
 * from sessions, and onBindViewHolder shows the nickname, the avatar and the current flag. A tap
 * on a row flips the flag, rebinds the row and reports the item to the registered
 * OnFriendSelectListener, if there is one.
 */
package com.valratix.hengji.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valratix.hengji.R;
import com.valratix.hengji.db.entity.ChatSessionLocal;
import com.valratix.hengji.ui.activity.CreateGroupActivity;
import com.valratix.hengji.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectedFriendAdapter extends RecyclerView.Adapter<SelectedFriendAdapter.ViewHolder> {

    /**
     * The empty initial list is replaced by the constructor's argument and kept by reference, so
     * setFriends clears and refills the caller's list as well.
     */
    private List<CreateGroupActivity.FriendItem> friends = new ArrayList<>();
    private SelectedFriendAdapter.OnFriendSelectListener onFriendSelectListener;

    public SelectedFriendAdapter(List<CreateGroupActivity.FriendItem> friends) {
        this.friends = friends;
    }

    /**
     * Every session gets a new FriendItem, so isSelected values from earlier items are not carried
     * over; a null argument would fail at the loop.
     */
    public void setFriends(List<ChatSessionLocal> friends) {
        this.friends.clear();
        for (ChatSessionLocal session : friends) {
            this.friends.add(new CreateGroupActivity.FriendItem(session));
        }
        notifyDataSetChanged();
    }

    public void setOnFriendSelectListener(SelectedFriendAdapter.OnFriendSelectListener listener) {
        this.onFriendSelectListener = listener;
    }

    @NonNull
    @Override
    public SelectedFriendAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_selected_friend, parent, false);
        return new SelectedFriendAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedFriendAdapter.ViewHolder holder, int position) {
        CreateGroupActivity.FriendItem item = friends.get(position);
        ChatSessionLocal session = item.session;

        holder.tvNickname.setText(session.targetNickname);

        // 加载头像
        if (session.targetAvatar != null && !session.targetAvatar.isEmpty()) {
            // Only a non-empty avatar address is loaded, with user_icon passed as both drawable
            // arguments; a null or empty address sets the default icon directly.
            AppUtils.loadImage(AppUtils.getApp(),
                    holder.ivAvatar,
                    session.targetAvatar,
                    R.drawable.user_icon,
                    R.drawable.user_icon);
        } else {
            holder.ivAvatar.setImageResource(R.drawable.user_icon);
        }

        // 设置选中状态
        holder.cbSelect.setChecked(item.isSelected);

        // 点击整个条目也可以切换选中状态
        holder.itemView.setOnClickListener(v -> {
            // The lambda captures this item and the position it was bound at; flipping the flag
            // and calling notifyItemChanged rebinds the row so the checkbox shows the new state.
            item.isSelected = !item.isSelected;
            notifyItemChanged(position);
            // The listener is optional and receives the item after the flip, so isSelected already
            // holds the new value.
            if (onFriendSelectListener != null) {
                onFriendSelectListener.onFriendSelect(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvNickname;
        CheckBox cbSelect;

        ViewHolder(View itemView) {
            super(itemView);
            // Views are found once per inflated item_selected_friend row and then reused on each
            // bind.
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
            cbSelect = itemView.findViewById(R.id.cb_select);
        }
    }

    public interface OnFriendSelectListener {
        void onFriendSelect(CreateGroupActivity.FriendItem friend);
    }
}
