/*
 * Shows a paged list of help articles with a banner of featured items above it, filtered by one of
 * four tabs. Pull-to-refresh, tab clicks and load more all go through loadData, which posts the
 * shared pageNo and types to "helps/listByPage". Its callback appends rows to dataList and, for
 * page 1 only, banner items to bannerList, then notifies both adapters and ends the spinners.
 * Refresh and tab clicks reset pageNo to 1 and empty both lists before loading, so a page-1 answer
 * rebuilds them, while load more only advances pageNo and appends. initViews must run before
 * initEvent, because the listeners and autoRefresh use the views and lists it creates.
 */
package com.valratix.hengji.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.dialogx.dialogs.WaitDialog;
import com.valratix.hengji.R;
import com.valratix.hengji.WebViewActivity;
import com.valratix.hengji.adapter.HelpsAdapter;
import com.valratix.hengji.adapter.ImageBannerAdapter;
import com.valratix.hengji.base.BaseFragment;
import com.valratix.hengji.ui.activity.QRCodeScanActivity;
import com.valratix.hengji.utils.HttpClient;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.BezierRadarHeader;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    /**
     * Rows of the list, each a map with id, title, addtime, tips and thumb keys. The adapter holds
     * this same list, so it is cleared and appended in place and never replaced.
     */
    private List<HashMap<String, String>> dataList;
    /**
     * Featured items from topDataList, filled only from page-1 answers and read by position when a
     * banner item is tapped.
     */
    private List<HashMap<String, String>> bannerList;

    private HelpsAdapter adapter;

    private Banner banner;

    /**
     * 1-based page number sent as "page". Refresh and tab clicks reset it to 1, load more adds 1,
     * and a failed load more takes it back.
     */
    private int pageNo = 1;

    private TextView newa, newb, newc, newall;

    /**
     * Filter sent as "types": 0 for the all tab and 1 to 3 for newa, newb and newc, as set in
     * clickNew.
     */
    private int types = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home; // 绑定 fragment_home.xml
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolBarTitle("主页");

        setToolBarLeftIcon(R.drawable.ic_launcher);
        // The right toolbar icon opens the QR code scanner.
        setToolBarRightIcon(R.drawable.scan).setOnClickListener(v ->
                startActivity(new Intent(getContext(), QRCodeScanActivity.class)));
        // 初始化视图
        initViews(view);
        // 设置点击事件
        initEvent();
    }

    private void initViews(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        newall = view.findViewById(R.id.newall);
        newa = view.findViewById(R.id.newa);
        newb = view.findViewById(R.id.newb);
        newc = view.findViewById(R.id.newc);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        dataList = new ArrayList<>();
        // Tapping a row opens WebViewActivity with that row's id and title as extras.
        adapter = new HelpsAdapter(getContext(), dataList, position -> {
            if (dataList.size() >= position) {
                startActivity(new Intent(getContext(), WebViewActivity.class).putExtra("id", dataList.get(position).get("id")).putExtra("title", dataList.get(position).get("title")));
            }
        });

        banner = view.findViewById(R.id.banner);
        banner.setBannerGalleryMZ(20);
        bannerList = new ArrayList<>();

        recyclerView.setAdapter(adapter);
    }

    // 点击事件
    private void clickNew(View v) {
        // Clearing all four backgrounds first leaves only the tapped tab highlighted.
        newa.setBackground(null);
        newb.setBackground(null);
        newc.setBackground(null);
        newall.setBackground(null);

        int viewId = v.getId();
        switch (viewId) {
            case R.id.newall:
                newall.setBackground(getResources().getDrawable(R.drawable.bg_search_et));
                types = 0;
                break;
            case R.id.newa:
                newa.setBackground(getResources().getDrawable(R.drawable.bg_search_et));
                types = 1;
                break;
            case R.id.newb:
                newb.setBackground(getResources().getDrawable(R.drawable.bg_search_et));
                types = 2;
                break;
            case R.id.newc:
                newc.setBackground(getResources().getDrawable(R.drawable.bg_search_et));
                types = 3;
                break;
        }


        // A new filter starts again from page 1 with empty lists, so rows of the old type never
        // mix with the new ones.
        pageNo = 1;
        dataList.clear();
        bannerList.clear();

        // The wait dialog is dismissed when the answer comes, in onSuccess or onError.
        WaitDialog.show("请稍等");
        loadData();
    }

    private void initEvent() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));

        // These calls replace the classic header and footer set just above, so the radar header
        // and ball-pulse footer are the ones shown.
        refreshLayout.setRefreshHeader(new BezierRadarHeader(getContext()).setEnableHorizontalDrag(true));
        refreshLayout.setRefreshFooter(new BallPulseFooter(getContext()).setSpinnerStyle(SpinnerStyle.Scale));


        // Emptying both lists before the request lets the page-1 answer rebuild them from scratch.
        refreshLayout.setOnRefreshListener(v -> {
            pageNo = 1;
            dataList.clear();
            bannerList.clear();
            loadData();
        });
        // Load more keeps the current types filter and appends the next page to dataList.
        refreshLayout.setOnLoadMoreListener(v -> {
            pageNo += 1;
            loadData();
        });


        // autoRefresh runs the refresh listener set above, so the first load is page 1 with types
        // 0.
        refreshLayout.autoRefresh();
        // All four tabs share clickNew, which tells them apart by view id.
        newa.setOnClickListener(view -> clickNew(view));
        newb.setOnClickListener(view -> clickNew(view));
        newc.setOnClickListener(view -> clickNew(view));
        newall.setOnClickListener(view -> clickNew(view));
    }

    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        // The keyword is always empty and the page size is fixed at 20.
        params.put("keyword", "");
        params.put("page", pageNo + "");
        params.put("limit", "20");
        params.put("types", types + "");
        HttpClient.getInstance(getContext()).post("helps/listByPage", params, false, new HttpClient.HttpResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Top items are read only from page-1 answers; later pages add list rows only.
                if (pageNo == 1) {
                    JSONArray topItems = response.optJSONObject("data").optJSONArray("topDataList");
                    for (int i = 0; i < topItems.length(); i++) {
                        HashMap<String, String> item = new HashMap<>();
                        item.put("id", topItems.optJSONObject(i).optString("id"));
                        item.put("title", topItems.optJSONObject(i).optString("title"));
                        item.put("addtime", topItems.optJSONObject(i).optString("addtime"));
                        item.put("tips", topItems.optJSONObject(i).optString("tips"));
                        item.put("thumb", topItems.optJSONObject(i).optString("thumb"));
                        bannerList.add(item);

                        // 设置适配器
                        banner.setAdapter(new ImageBannerAdapter(getContext(), bannerList)).setIndicator(new CircleIndicator(getContext()));
                        // A banner tap opens the web view with the id and title of the bannerList
                        // entry at the tapped position.
                        banner.getAdapter().setOnBannerListener((bannerItem, position) ->
                                startActivity(new Intent(getContext(), WebViewActivity.class)
                                        .putExtra("id", bannerList.get(position).get("id"))
                                        .putExtra("title", bannerList.get(position).get("title"))));
                    }
                }


                // Rows of every page, page 1 included, are appended to dataList.
                JSONArray pageItems = response.optJSONObject("data").optJSONArray("dataList");
                for (int i = 0; i < pageItems.length(); i++) {
                    HashMap<String, String> item = new HashMap<>();
                    item.put("id", pageItems.optJSONObject(i).optString("id"));
                    item.put("title", pageItems.optJSONObject(i).optString("title"));
                    item.put("addtime", pageItems.optJSONObject(i).optString("addtime"));
                    item.put("tips", pageItems.optJSONObject(i).optString("tips"));
                    item.put("thumb", pageItems.optJSONObject(i).optString("thumb"));
                    dataList.add(item);
                }

                adapter.notifyDataSetChanged();
                // No adapter yet when no page 1 so far had top items.
                if (banner.getAdapter() != null) {
                    banner.getAdapter().notifyDataSetChanged();
                }

                // Both are called because the same callback serves a refresh and a load more and
                // can't tell which one started it.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                // Ends the wait dialog that clickNew shows; refresh and load more show none.
                WaitDialog.dismiss();
            }

            @Override
            public void onError(JSONObject error) {
                // A failed load more asks for the same page next time.
                if (pageNo > 1) {
                    pageNo -= 1;
                }
                // A failed refresh or tab change leaves the lists its caller emptied.
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                WaitDialog.dismiss();
            }
        });
    }

}
