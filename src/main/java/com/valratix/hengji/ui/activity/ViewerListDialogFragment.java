/*
 * Shows, in a bottom sheet, the viewers currently watching one channel. newInstance stores the
 * channel id in the fragment arguments, and onCreate reads it back. onCreateView builds the list
 * and requests "live/viewers" for that id. A successful response fills viewerList, which the inner
 * adapter reads, and then the list or the empty-state text is shown on the main thread.
 */
package com.valratix.hengji.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.valratix.hengji.R;
import com.valratix.hengji.utils.AppUtils;
import com.valratix.hengji.utils.HttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewerListDialogFragment extends BottomSheetDialogFragment {
    /**
     * Argument key shared by newInstance and onCreate.
     */
    private static final String ARG_CHANNEL_ID = "channel_id";
    
    /**
     * Stays 0 when the fragment is created without arguments, and that 0 is then sent in the
     * request.
     */
    private long channelId;
    private RecyclerView rvViewers;
    private TextView tvEmpty;
    /**
     * Created once and never reassigned, so the network callback and the adapter always work on
     * the same list.
     */
    private List<ViewerInfo> viewerList = new ArrayList<>();
    private ViewerAdapter adapter;
    
    public static ViewerListDialogFragment newInstance(long channelId) {
        ViewerListDialogFragment fragment = new ViewerListDialogFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_CHANNEL_ID, channelId);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            channelId = getArguments().getLong(ARG_CHANNEL_ID);
        }
    }
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_viewer_list, container, false);
        
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText("在线观众");
        
        rvViewers = view.findViewById(R.id.rv_viewers);
        tvEmpty = view.findViewById(R.id.tv_empty);
        
        rvViewers.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ViewerAdapter();
        rvViewers.setAdapter(adapter);
        
        // Runs every time the view is created, so a recreated view fetches the list again.
        loadViewers();
        
        return view;
    }
    
    private void loadViewers() {
        // The id is appended to the query string directly, for example channel 42 gives
        // "live/viewers?channelId=42".
        String url = "live/viewers?channelId=" + channelId;
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // loading starts.
        HttpClient.getInstance(requireContext()).get(url, false, new HttpClient.HttpResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    JSONArray dataArray = response.optJSONArray("data");
                    // A missing or empty "data" array shows the empty text. It does not clear
                    // viewerList, so earlier entries stay in the list while it is hidden.
                    if (dataArray != null && dataArray.length() > 0) {
                        viewerList.clear();
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject item = dataArray.getJSONObject(i);
                            ViewerInfo viewer = new ViewerInfo();
                            // Missing keys give uid 0 and an empty nickname or avatar rather than
                            // an exception.
                            viewer.uid = item.optLong("uid");
                            viewer.nickname = item.optString("nickname");
                            viewer.avatar = item.optString("avatar");
                            viewerList.add(viewer);
                        }
                        
                        // requireActivity throws once the fragment is detached. That exception is
                        // caught below and only printed, so no UI update happens.
                        requireActivity().runOnUiThread(() -> {
                            adapter.notifyDataSetChanged();
                            tvEmpty.setVisibility(View.GONE);
                            rvViewers.setVisibility(View.VISIBLE);
                        });
                    } else {
                        requireActivity().runOnUiThread(() -> {
                            tvEmpty.setVisibility(View.VISIBLE);
                            rvViewers.setVisibility(View.GONE);
                        });
                    }
                } catch (Exception e) {
                    // Any parse failure only prints the stack trace, so the views keep whatever
                    // they showed before.
                    e.printStackTrace();
                }
            }
            
            @Override
            public void onError(JSONObject error) {
                // Unlike the success path, errors check getActivity for null and skip the toast
                // when detached.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        Toast.makeText(getContext(), "加载失败", Toast.LENGTH_SHORT).show();
                    });
                }
            }
        });
    }
    
    /**
     * Plain holder for one parsed viewer. uid is stored but never shown.
     */
    private static class ViewerInfo {
        long uid;
        String nickname;
        String avatar;
    }
    
    private class ViewerAdapter extends RecyclerView.Adapter<ViewerAdapter.ViewHolder> {
        
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewer, parent, false);
            return new ViewHolder(view);
        }
        
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Positions index viewerList directly, so getItemCount and this lookup must read the
            // same list.
            ViewerInfo viewer = viewerList.get(position);
            
            holder.tvNickname.setText(viewer.nickname);
            
            // optString yields "" rather than null for a missing avatar, so the empty check is
            // what routes to the placeholder icon.
            if (viewer.avatar != null && !viewer.avatar.isEmpty()) {
                AppUtils.loadImage(holder.itemView.getContext(), holder.ivAvatar, viewer.avatar, R.drawable.ic_launcher, R.drawable.ic_launcher);
            } else {
                holder.ivAvatar.setImageResource(R.drawable.ic_launcher);
            }
        }
        
        @Override
        public int getItemCount() {
            return viewerList.size();
        }
        
        /**
         * Caches the avatar and nickname views of one row so binding does not look them up again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView ivAvatar;
            TextView tvNickname;
            
            ViewHolder(@NonNull View itemView) {
                super(itemView);
                ivAvatar = itemView.findViewById(R.id.iv_avatar);
                tvNickname = itemView.findViewById(R.id.tv_nickname);
            }
        }
    }
}
