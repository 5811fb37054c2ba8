/*
 * Lists live channels from a list the caller owns. Each bind sets the title, starts the thumbnail
 * load and attaches a tap handler. The handler passes the bound channel to the listener that is
 * set when the tap happens, and does nothing while no listener is set.
 */
package com.valratix.hengji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valratix.hengji.R;
import com.valratix.hengji.bean.LiveChannel;
import com.valratix.hengji.databinding.LiveItemBinding;
import com.valratix.hengji.utils.AppUtils;

import java.util.List;

/**
 * Rows of the live tab (layout live_item: thumb and title). The given list is kept, not copied:
 * the caller changes it and calls notifyDataSetChanged.
 */
public class LiveChannelAdapter extends RecyclerView.Adapter<LiveChannelAdapter.ViewHolder> {

    private final Context context;
    /**
     * This list is shared with the caller. Its size is read anew by getItemCount, so any change
     * needs a notify call before the next layout.
     */
    private final List<LiveChannel> channels;
    private OnLiveChannelClickListener onLiveChannelClickListener;

    public LiveChannelAdapter(Context context, List<LiveChannel> channels) {
        this.context = context;
        this.channels = channels;
    }

    public void setOnLiveChannelClickListener(OnLiveChannelClickListener listener) {
        this.onLiveChannelClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LiveItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LiveChannel channel = channels.get(position);
        holder.binding.title.setText(channel.title);
        // The thumb goes to the loader without a null or empty check, unlike the group and member
        // adapters. The loader decides what a missing thumb shows, with live_icon as placeholder
        // and error image.
        AppUtils.loadImage(context, holder.binding.thumb, channel.thumb,
                R.drawable.live_icon, R.drawable.live_icon);
        // The channel is captured per bind, so a recycled row reports the channel it shows now. A
        // null listener makes the tap a no-op.
        holder.itemView.setOnClickListener(v -> {
            if (onLiveChannelClickListener != null) {
                onLiveChannelClickListener.onLiveChannelClick(channel);
            }
        });
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final LiveItemBinding binding;

        ViewHolder(LiveItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnLiveChannelClickListener {
        void onLiveChannelClick(LiveChannel channel);
    }
}
