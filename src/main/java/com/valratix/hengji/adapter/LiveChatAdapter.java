/*
 * Holds a live room's chat in memory and appends each new message at the end. Only the new row is
 * announced to RecyclerView, so the rows already shown are not rebound.
 */
package com.valratix.hengji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valratix.hengji.R;
import com.valratix.hengji.db.entity.ChatMessageLocal;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat lines of a live room, oldest first: the sender's nickname and the text. Messages are
 * only appended (addMessage) and kept in memory.
 */
public class LiveChatAdapter extends RecyclerView.Adapter<LiveChatAdapter.ViewHolder> {

    private final Context context;
    /**
     * Nothing is ever removed, so index n always holds the (n+1)-th message added, and positions
     * already on screen stay valid.
     */
    private final List<ChatMessageLocal> messages = new ArrayList<>();

    public LiveChatAdapter(Context context) {
        this.context = context;
    }

    public void addMessage(ChatMessageLocal message) {
        messages.add(message);
        // The new message sits at the last index. With three messages shown, adding a fourth
        // announces an insert at position 3 only.
        notifyItemInserted(messages.size() - 1);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_chat_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChatMessageLocal message = messages.get(position);
        // The nickname gets a trailing colon, so a sender "Ann" shows as "Ann:" beside the text.
        holder.tvNickname.setText(message.fromNickname + ":");
        holder.tvContent.setText(message.content);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNickname;
        TextView tvContent;

        ViewHolder(View itemView) {
            super(itemView);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
