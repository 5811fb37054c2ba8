/*
 * Shows system notifications as title, content and a formatted time. setNotifications copies the
 * given list into the adapter and redraws all rows. Each bind turns the notification's time value
 * into a date string with one shared formatter.
 */
package com.valratix.hengji.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valratix.hengji.databinding.ItemSystemNotificationBinding;
import com.valratix.hengji.ui.activity.SystemNotification;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 系统通知列表适配器（布局 item_system_notification）
 */
public class SystemNotificationAdapter extends RecyclerView.Adapter<SystemNotificationAdapter.ViewHolder> {

    private final List<SystemNotification> notifications = new ArrayList<>();
    /**
     * One formatter serves the whole adapter: 24-hour clock, to the minute, Chinese locale. No
     * time zone is set, so the device's default zone applies.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public void setNotifications(List<SystemNotification> notifications) {
        this.notifications.clear();
        this.notifications.addAll(notifications);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemSystemNotificationBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SystemNotification notification = notifications.get(position);
        holder.binding.tvTitle.setText(notification.getTitle());
        holder.binding.tvContent.setText(notification.getContent());
        // getTime is read as epoch milliseconds through Date(long). A value of 0 shows as
        // 1970-01-01 08:00 on a device set to UTC+8.
        holder.binding.tvTime.setText(sdf.format(new Date(notification.getTime())));
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemSystemNotificationBinding binding;

        ViewHolder(ItemSystemNotificationBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
