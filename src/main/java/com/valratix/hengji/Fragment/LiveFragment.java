/*
 * Lists live channels one per row, with pull-to-refresh and load more, and opens a player for a
 * tapped channel. Refresh resets pageNo to 1 and clears liveChannels, load more adds 1, and both
 * call loadData, which posts the page to "liveChannel/listByPage". On success each record of
 * data.records is mapped by Gson to a LiveChannel and appended to the list the adapter shares. On
 * failure the spinners end and a toast shows the server's message. The right toolbar icon opens
 * the broadcasting screen.
 */
package com.valratix.hengji.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valratix.hengji.R;
import com.valratix.hengji.adapter.LiveChannelAdapter;
import com.valratix.hengji.base.BaseFragment;
import com.valratix.hengji.bean.LiveChannel;
import com.valratix.hengji.ui.activity.LiveBroadcastActivity;
import com.valratix.hengji.ui.activity.SRSPlayerActivity;
import com.valratix.hengji.utils.AppUtils;
import com.valratix.hengji.utils.HttpClient;
import com.valratix.hengji.utils.ToastUtils;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.BezierRadarHeader;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveFragment extends BaseFragment {
    private RecyclerView rvLiveChannels;
    private RefreshLayout refreshLayout;
    private LiveChannelAdapter adapter;
    /**
     * The adapter is built over this list, so it is only cleared and appended, never reassigned.
     */
    private final List<LiveChannel> liveChannels = new ArrayList<>();
    /**
     * 1-based page number sent as "page"; a failed load more takes it back by one.
     */
    private int pageNo = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolBarTitle("直播间");
        setToolBarRightIcon(R.drawable.live_icon).setOnClickListener(v ->
                startActivity(new Intent(getContext(), LiveBroadcastActivity.class)));
        initViews(view);
        initEvent();
    }

    private void initViews(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        rvLiveChannels = view.findViewById(R.id.rv_live_channels);

    }


    private void initEvent() {
        // A span count of 1 puts one channel on each row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        rvLiveChannels.setLayoutManager(layoutManager);
        adapter = new LiveChannelAdapter(getContext(), liveChannels);
        rvLiveChannels.setAdapter(adapter);

        // A tap on a channel hands that LiveChannel to openLiveView.
        adapter.setOnLiveChannelClickListener(this::openLiveView);


        // 初始化刷新布局
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // These replace the classic header and footer set just above, so the radar header and
        // ball-pulse footer are the ones shown.
        refreshLayout.setRefreshHeader(new BezierRadarHeader(getContext()).setEnableHorizontalDrag(true));
        refreshLayout.setRefreshFooter(new BallPulseFooter(getContext()).setSpinnerStyle(SpinnerStyle.Scale));
        // 设置刷新逻辑
        refreshLayout.setOnRefreshListener(v -> {
            pageNo = 1;
            liveChannels.clear();
            loadData();
        });
        refreshLayout.setOnLoadMoreListener(v -> {
            pageNo++;
            loadData();
        });

        // autoRefresh runs the refresh listener, loading page 1 now that both listeners are set.
        refreshLayout.autoRefresh();
    }


    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", "");
        params.put("page", pageNo + "");
        // Page size is fixed at 20 and the keyword is always empty.
        params.put("limit", "20");
        Log.e("liveChannels", params.toString());
        HttpClient.getInstance(getContext()).post("liveChannel/listByPage", params, false, new HttpClient.HttpResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONArray records = response.optJSONObject("data").optJSONArray("records");
                Gson gson = new Gson();
                for (int i = 0; i < records.length(); i++) {
                    JSONObject record = records.optJSONObject(i);
                    // Each record is turned back into a JSON string so Gson can fill the
                    // LiveChannel fields from it.
                    LiveChannel channel = gson.fromJson(record.toString(), LiveChannel.class);
                    liveChannels.add(channel);
                }


                Log.e("liveChannels", liveChannels.toString());
                adapter.notifyDataSetChanged();

                // Both are called because the same callback serves a refresh and a load more and
                // can't tell which one started it.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onError(JSONObject error) {
                // A failed load more asks for the same page next time.
                if (pageNo > 1) {
                    pageNo -= 1;
                }
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                // Shows the error's "msg" field when it has one, else the default failure text.
                ToastUtils.showLong(AppUtils.getApp(), error.optString("msg", "加载失败"));
            }
        });
    }


    /**
     * The anchor avatar is left empty: the channel has none. The id, anchor uid and name, title,
     * stream URL and view count come from the channel.
     */
    private void openLiveView(LiveChannel channel) {

        // The player screen gets everything it needs as extras, so it needs nothing more from this
        // fragment.
        Intent intent = new Intent(getContext(), SRSPlayerActivity.class);
        intent.putExtra("channel_id", channel.id);
        intent.putExtra("title", channel.title);
        intent.putExtra("stream_url", channel.liveUrl);
        intent.putExtra("anchor_name", channel.anchorName);
        intent.putExtra("anchor_uid", channel.anchorUid);
        intent.putExtra("anchor_avatar", "");
        intent.putExtra("viewer_count", channel.viewSum);
        startActivity(intent);

    }
}
