/*
 * Adapter for a chat's message list, used for both one-to-one and group chats. Each message is
 * drawn as one of five row kinds, chosen from its recall flag, its sender compared with
 * currentUid, and its message type. All rows share one holder that keeps the row's ViewBinding,
 * and onBindViewHolder fills it by checking the binding's class. Callers load history with
 * setMessages, append live messages with addMessage and apply recalls with markMessageRecalled. A
 * long press on one of your own messages asks the registered listener to recall it.
 */
package com.valratix.hengji.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valratix.hengji.R;
import com.valratix.hengji.databinding.ItemChatRecalledBinding;
import com.valratix.hengji.databinding.ItemChatReceivedImageBinding;
import com.valratix.hengji.databinding.ItemChatReceivedTextBinding;
import com.valratix.hengji.databinding.ItemChatSentImageBinding;
import com.valratix.hengji.databinding.ItemChatSentTextBinding;
import com.valratix.hengji.db.entity.ChatMessageLocal;
import com.valratix.hengji.ui.activity.ImagePreviewActivity;
import com.valratix.hengji.utils.AppUtils;
import com.valratix.hengji.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 聊天消息列表（私聊、群聊共用）：自己的消息在右，别人的在左，文字/图片各一种行，撤回的消息一行提示。
 * 长按自己的消息可撤回；点击图片打开大图预览。
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_SENT_TEXT = 1;
    private static final int TYPE_RECEIVED_TEXT = 2;
    private static final int TYPE_SENT_IMAGE = 3;
    private static final int TYPE_RECEIVED_IMAGE = 4;
    private static final int TYPE_RECALLED = 5;

    public interface OnMessageRecallListener {
        void onRecall(ChatMessageLocal message, int position);
    }

    private final Context context;
    /**
     * Messages whose fromUid equals this id are drawn on the right as sent.
     */
    private final long currentUid;
    private final List<ChatMessageLocal> messages = new ArrayList<>();
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    private boolean groupChatMode = false;
    /**
     * While this is null, long presses do nothing and are not consumed.
     */
    private OnMessageRecallListener recallListener;

    public ChatMessageAdapter(Context context, long currentUid) {
        this.context = context;
        this.currentUid = currentUid;
    }

    /** 群聊模式下，收到的消息显示发送者昵称。 */
    public void setGroupChatMode(boolean groupChatMode) {
        this.groupChatMode = groupChatMode;
        notifyDataSetChanged();
    }

    public void setOnMessageRecallListener(OnMessageRecallListener listener) {
        this.recallListener = listener;
    }

    /** Shows the stored history; messages that arrived while it loaded stay after it, once. */
    public void setMessages(List<ChatMessageLocal> list) {
        // Copies what is already shown before clearing, since those are live messages added by
        // addMessage while the history loaded. Example: shown [8] with history [5, 6, 7] gives [5,
        // 6, 7, 8]; shown [7] with history [5, 6, 7] gives [5, 6, 7], because messageId 7 is
        // already stored.
        List<ChatMessageLocal> arrived = new ArrayList<>(messages);
        messages.clear();
        messages.addAll(list);
        for (ChatMessageLocal message : arrived) {
            boolean stored = false;
            for (ChatMessageLocal old : list) {
                // Uses |= rather than break, so it scans the whole history for each arrived
                // message: n arrived times m stored comparisons.
                stored |= old.messageId == message.messageId;
            }
            if (!stored) {
                messages.add(message);
            }
        }
        notifyDataSetChanged();
    }

    public void addMessage(ChatMessageLocal message) {
        messages.add(message);
        notifyItemInserted(messages.size() - 1);
    }

    /** 按服务端消息ID把消息标记为已撤回。 */
    public void markMessageRecalled(long messageId) {
        // Does not stop at the first match, so every row with this id is flipped and redrawn.
        for (int i = 0; i < messages.size(); i++) {
            ChatMessageLocal message = messages.get(i);
            if (message.messageId == messageId) {
                message.isRecalled = 1;
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessageLocal message = messages.get(position);
        // A recalled message shows the notice row whatever its type or sender.
        if (message.isRecalled == 1) {
            return TYPE_RECALLED;
        }
        boolean mine = message.fromUid == currentUid;
        // Type 2 is an image; every other type is drawn as text.
        if (message.messageType == 2) {
            return mine ? TYPE_SENT_IMAGE : TYPE_RECEIVED_IMAGE;
        }
        return mine ? TYPE_SENT_TEXT : TYPE_RECEIVED_TEXT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_SENT_TEXT:
                return new BindingHolder(ItemChatSentTextBinding.inflate(inflater, parent, false));
            case TYPE_SENT_IMAGE:
                return new BindingHolder(ItemChatSentImageBinding.inflate(inflater, parent, false));
            case TYPE_RECEIVED_IMAGE:
                return new BindingHolder(ItemChatReceivedImageBinding.inflate(inflater, parent, false));
            case TYPE_RECALLED:
                return new BindingHolder(ItemChatRecalledBinding.inflate(inflater, parent, false));
            default:
                // TYPE_RECEIVED_TEXT falls through to this default.
                return new BindingHolder(ItemChatReceivedTextBinding.inflate(inflater, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChatMessageLocal message = messages.get(position);
        // Times show hours and minutes only, with no date.
        String time = timeFormat.format(message.createTime);
        ViewBinding binding = ((BindingHolder) holder).binding;
        if (binding instanceof ItemChatSentTextBinding) {
            ItemChatSentTextBinding b = (ItemChatSentTextBinding) binding;
            b.tvContent.setText(message.content);
            b.tvTime.setText(time);
            // Your own rows use the avatar stored at login, not a per-message avatar.
            AppUtils.loadImage(context, b.ivAvatar, SPUtils.getInstance().getString("avatar"),
                    R.drawable.user_icon, R.drawable.user_icon);
            // 待同步的消息显示发送中
            b.ivStatus.setVisibility(message.syncStatus == 0 ? View.VISIBLE : View.GONE);
            // The holder is captured, not the position, so the position is read at press time and
            // stays correct after rows are inserted above.
            b.tvContent.setOnLongClickListener(v -> confirmRecall(holder));
        } else if (binding instanceof ItemChatReceivedTextBinding) {
            ItemChatReceivedTextBinding b = (ItemChatReceivedTextBinding) binding;
            b.tvContent.setText(message.content);
            b.tvTime.setText(time);
            b.tvNickname.setText(message.fromNickname);
            // Nicknames show only in group mode, and setGroupChatMode redraws all rows to apply
            // it.
            b.tvNickname.setVisibility(groupChatMode ? View.VISIBLE : View.GONE);
            AppUtils.loadImage(context, b.ivAvatar, message.fromAvatar, R.drawable.user_icon, R.drawable.user_icon);
        } else if (binding instanceof ItemChatSentImageBinding) {
            ItemChatSentImageBinding b = (ItemChatSentImageBinding) binding;
            b.tvTime.setText(time);
            bindImage(b.ivImage, imageUrlOf(message));
            b.ivImage.setOnLongClickListener(v -> confirmRecall(holder));
        } else if (binding instanceof ItemChatReceivedImageBinding) {
            ItemChatReceivedImageBinding b = (ItemChatReceivedImageBinding) binding;
            b.tvTime.setText(time);
            // Received images open the preview on tap but offer no recall.
            bindImage(b.ivImage, imageUrlOf(message));
        } else if (binding instanceof ItemChatRecalledBinding) {
            ItemChatRecalledBinding b = (ItemChatRecalledBinding) binding;
            String who;
            // The labels are 你 (you) for your own messages, the quoted nickname in group mode, and
            // 对方 (the other party) otherwise.
            if (message.fromUid == currentUid) {
                who = "你";
            } else if (groupChatMode && message.fromNickname != null) {
                who = "\"" + message.fromNickname + "\"";
            } else {
                who = "对方";
            }
            b.tvRecalled.setText(who + "撤回了一条消息");
        }
    }

    /** 图片消息的地址：imageUrl，没有时是发送时放在 content 里的地址。 */
    private String imageUrlOf(ChatMessageLocal message) {
        return message.imageUrl != null && !message.imageUrl.isEmpty() ? message.imageUrl : message.content;
    }

    private void bindImage(ImageView imageView, String url) {
        AppUtils.loadImage(context, imageView, url, R.drawable.ic_placeholder, R.drawable.ic_placeholder);
        // The cast requires the adapter to be built with an Activity context.
        imageView.setOnClickListener(v -> ImagePreviewActivity.start((Activity) context, url));
    }

    private boolean confirmRecall(RecyclerView.ViewHolder holder) {
        // NO_POSITION arises while a row is being removed or after a data change that is not yet
        // laid out; returning false then leaves the long press unhandled.
        int position = holder.getAdapterPosition();
        if (recallListener == null || position == RecyclerView.NO_POSITION) {
            return false;
        }
        ChatMessageLocal message = messages.get(position);
        // The message and position are fixed at press time; the listener gets them when the single
        // recall item is chosen.
        new AlertDialog.Builder(context)
                .setItems(new String[]{"撤回"}, (dialog, which) -> recallListener.onRecall(message, position))
                .show();
        return true;
    }

    /** 一行：各种行只是布局（ViewBinding）不同。 */
    static class BindingHolder extends RecyclerView.ViewHolder {
        final ViewBinding binding;

        BindingHolder(ViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
