/*
 * Adapter for the chat session list, one item_chat_session row per ChatSessionLocal. A session of
 * type 2 is drawn from its group fields, and any other type from its target user's fields.
 * setSessions replaces the list wholesale, while removeSession and updateSession change it in
 * place, both matching on the local id. Clicks and long presses hand the bound session to
 * listeners set by the caller.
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
import com.valratix.hengji.db.entity.ChatSessionLocal;
import com.valratix.hengji.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 会话列表适配器：私聊(type 1)显示对方昵称头像，群聊(type 2)显示群名群头像
 */
public class ChatSessionAdapter extends RecyclerView.Adapter<ChatSessionAdapter.ViewHolder> {

    private final Context context;
    private final List<ChatSessionLocal> sessions = new ArrayList<>();
    /**
     * Shows month, day and time, without a year.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    private OnSessionClickListener onSessionClickListener;
    private OnSessionLongClickListener onSessionLongClickListener;

    public ChatSessionAdapter(Context context) {
        this.context = context;
    }

    public void setSessions(List<ChatSessionLocal> sessions) {
        this.sessions.clear();
        this.sessions.addAll(sessions);
        notifyDataSetChanged();
    }

    /** 按本地主键移除会话 */
    public void removeSession(long id) {
        for (int i = 0; i < sessions.size(); i++) {
            // Only the first match is removed; notifyItemRemoved animates just that row instead of
            // rebinding all of them.
            if (sessions.get(i).id == id) {
                sessions.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    /** 按本地主键替换会话并刷新该行 */
    public void updateSession(ChatSessionLocal session) {
        for (int i = 0; i < sessions.size(); i++) {
            // A session whose id is not in the list is ignored, not appended, so new sessions must
            // come in through setSessions.
            if (sessions.get(i).id == session.id) {
                sessions.set(i, session);
                notifyItemChanged(i);
                return;
            }
        }
    }

    public void setOnSessionClickListener(OnSessionClickListener listener) {
        this.onSessionClickListener = listener;
    }

    public void setOnSessionLongClickListener(OnSessionLongClickListener listener) {
        this.onSessionLongClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_session, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChatSessionLocal session = sessions.get(position);
        // Any type other than 2, not just 1, is treated as a private chat.
        boolean isGroup = session.type == 2;
        String name = isGroup ? session.groupName : session.targetNickname;
        String avatar = isGroup ? session.groupAvatar : session.targetAvatar;

        holder.tvName.setText(name);
        holder.tvLastMessage.setText(session.lastMessage);
        // A zero or negative time leaves the field blank; otherwise the value is taken as epoch
        // milliseconds, as new Date(long) expects.
        holder.tvTime.setText(session.lastMessageTime > 0 ? sdf.format(new Date(session.lastMessageTime)) : "");

        // A null or empty avatar sets the placeholder directly, without a load.
        if (avatar != null && !avatar.isEmpty()) {
            AppUtils.loadImage(context, holder.ivAvatar, avatar, R.drawable.user_icon, R.drawable.user_icon);
        } else {
            // Setting the placeholder explicitly matters because a recycled row would otherwise
            // keep the previous session's avatar.
            holder.ivAvatar.setImageResource(R.drawable.user_icon);
        }

        // 未读数为0时隐藏角标，超过99显示99+
        if (session.unreadCount > 0) {
            holder.tvUnread.setVisibility(View.VISIBLE);
            holder.tvUnread.setText(session.unreadCount > 99 ? "99+" : String.valueOf(session.unreadCount));
        } else {
            holder.tvUnread.setVisibility(View.GONE);
        }

        // The listener is read when the row is tapped, so a listener set after binding still
        // receives taps. The session passed is the one bound at that time.
        holder.itemView.setOnClickListener(v -> {
            if (onSessionClickListener != null) {
                onSessionClickListener.onSessionClick(session);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (onSessionLongClickListener != null) {
                onSessionLongClickListener.onSessionLongClick(session);
            }
            // Always consumes the long press, even with no listener, so no click follows it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return sessions.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvName;
        TextView tvLastMessage;
        TextView tvTime;
        TextView tvUnread;

        ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every rebind.
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            tvLastMessage = itemView.findViewById(R.id.tv_last_message);
            tvTime = itemView.findViewById(R.id.tv_last_message_time);
            tvUnread = itemView.findViewById(R.id.tv_unread_count);
        }
    }

    public interface OnSessionClickListener {
        void onSessionClick(ChatSessionLocal session);
    }

    public interface OnSessionLongClickListener {
        void onSessionLongClick(ChatSessionLocal session);
    }
}
