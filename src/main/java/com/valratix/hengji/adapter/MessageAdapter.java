/*
 * Renders a chat conversation in a RecyclerView, picking one of two row layouts per message by
 * comparing its sender id with the id given at construction. getItemViewType decides sent or
 * received, RecyclerView hands that type to onCreateViewHolder to inflate the matching layout, and
 * onBindViewHolder fills in text, time, unread mark and sender name. Messages arrive all at once
 * through setData or one at a time through addMessage, and each of these notifies the view of the
 * change.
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
import com.valratix.hengji.db.entity.ChatMessageEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

// 消息适配器
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    /**
     * getItemViewType returns one of these codes and RecyclerView passes it back to
     * onCreateViewHolder, so a row is only recycled into a holder of the same layout.
     */
    private static final int VIEW_TYPE_SENT = 1;
    private static final int VIEW_TYPE_RECEIVED = 2;

    /**
     * Starts empty so the list shows zero rows until setData is called; setData then replaces it
     * with the caller's list by reference, not with a copy.
     */
    private List<ChatMessageEntity> data = new ArrayList<>();
    /**
     * Each message's sender id is compared with this value to tell sent rows from received ones.
     */
    private Long currentUserId;
    /**
     * One formatter is shared by every bound row and gives the 24-hour time label, e.g. a message
     * at 2:05 pm shows as 14:05.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);

    public MessageAdapter(Long currentUserId) {
        this.currentUserId = currentUserId;
    }

    @Override
    public int getItemViewType(int position) {
        // 判断消息是发送还是接收
        return data.get(position).getFromUid().equals(currentUserId) ? VIEW_TYPE_SENT : VIEW_TYPE_RECEIVED;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 根据消息类型选择不同的布局
        int layoutId = viewType == VIEW_TYPE_SENT ? R.layout.item_message_sent : R.layout.item_message_received;
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChatMessageEntity message = data.get(position);

        // 设置消息内容
        holder.contentText.setText(message.getContent());
        // A null time clears the label, because a recycled holder would otherwise still show the
        // previous message's time.
        if (message.getCreateTime() != null) {
            holder.timeText.setText(sdf.format(message.getCreateTime()));
        } else {
            holder.timeText.setText("");
        }
        // Type 1 shows the text view and hides the image view, and type 2 does the reverse.
        if (message.getMessageType() == 1) {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.messageImage.setVisibility(View.GONE);
        } else if (message.getMessageType() == 2) {
            holder.contentText.setVisibility(View.GONE);
            holder.messageImage.setVisibility(View.VISIBLE);
        }
        // 设置未读标记（仅接收消息）
        if (getItemViewType(position) == VIEW_TYPE_RECEIVED && message.getIsRead() == 0) {
            holder.unreadIndicator.setVisibility(View.VISIBLE);
        } else {
            // The dot is hidden in every other case, sent rows included, so a recycled holder does
            // not keep a stale unread mark.
            holder.unreadIndicator.setVisibility(View.GONE);
        }
        
        // 显示发送者昵称（仅接收消息，用于群聊）
        if (getItemViewType(position) == VIEW_TYPE_RECEIVED && holder.senderNameText != null) {
            // Only a non-null, non-empty nickname is shown; otherwise the name view is hidden.
            if (message.getFromNickname() != null && !message.getFromNickname().isEmpty()) {
                holder.senderNameText.setText(message.getFromNickname());
                holder.senderNameText.setVisibility(View.VISIBLE);
            } else {
                holder.senderNameText.setVisibility(View.GONE);
            }
        } else if (holder.senderNameText != null) {
            // findViewById returns null when the inflated layout has no view with that id, hence
            // the null checks on both branches; sent rows always hide the name.
            holder.senderNameText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The adapter keeps the given list itself, so later addMessage calls append to the caller's
     * list; notifyDataSetChanged rebinds every row.
     */
    public void setData(List<ChatMessageEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void addMessage(ChatMessageEntity message) {
        // The new message becomes the last element: a list of 5 grows to 6, and index 5 is
        // reported as inserted.
        data.add(message);
        notifyItemInserted(data.size() - 1);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;
        TextView timeText;
        TextView senderNameText;
        ImageView messageImage;
        ImageView avatarImage;
        View unreadIndicator;

        /**
         * Looks up the row's views once per inflated row, so binding does no tree search; any id
         * absent from the inflated layout leaves its field null.
         */
        ViewHolder(View item) {
            super(item);

            contentText = item.findViewById(R.id.contentText);
            timeText = item.findViewById(R.id.timeText);
            senderNameText = item.findViewById(R.id.senderNameText);
            messageImage = item.findViewById(R.id.messageImage);
            avatarImage = item.findViewById(R.id.avatarImage);
            unreadIndicator = item.findViewById(R.id.unreadIndicator);
        }
    }
}
