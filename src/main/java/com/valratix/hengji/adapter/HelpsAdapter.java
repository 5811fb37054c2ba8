/*
 * Renders rows from a list of string maps that the caller owns and changes. Each bind reads the
 * keys title, tips, addtime and thumb, and loads thumb through AppUtils with the launcher icon as
 * fallback. A tap on the row body sends the row's index to the listener given to the constructor.
 */
package com.valratix.hengji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valratix.hengji.R;
import com.valratix.hengji.databinding.HelpsItemBinding;
import com.valratix.hengji.utils.AppUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Rows of the home tab's help list (layout helps_item): thumbnail, title, tips and time. The list is
 * kept, not copied, so the caller fills it and calls notifyDataSetChanged.
 */
public class HelpsAdapter extends RecyclerView.Adapter<HelpsAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    /**
     * Each map is one row. Keys other than title, tips, addtime and thumb are ignored.
     */
    private final List<HashMap<String, String>> list;
    private final OnItemClickListener listener;

    public HelpsAdapter(Context context, List<HashMap<String, String>> list, OnItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(HelpsItemBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HashMap<String, String> item = list.get(position);
        holder.binding.title.setText(item.get("title"));
        holder.binding.tips.setText(item.get("tips"));
        holder.binding.addtime.setText(item.get("addtime"));
        // The launcher icon is both placeholder and error image, so a row whose thumb fails to
        // load still shows an icon.
        AppUtils.loadImage(context, holder.binding.thumb, item.get("thumb"), R.drawable.ic_launcher, R.drawable.ic_launcher);
        // The index is read through getAdapterPosition when the row is tapped, not captured at
        // bind time. After items are inserted above, the reported index still matches the row's
        // current place in the list.
        holder.binding.rlBody.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final HelpsItemBinding binding;

        ViewHolder(HelpsItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
