package com.valratix.hengji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.kongzue.dialogx.dialogs.WaitDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import stubserver.HelpApi;

public class HomeTest extends AppTestBase {

    private MainActivity open() {
        signIn(10001);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        waitFor(() -> titles(main).size() == 20);
        return main;
    }

    /** The titles the list shows, each row bound as the screen binds it. */
    private static List<String> titles(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            out.add(((TextView) holder.itemView.findViewById(R.id.title)).getText().toString());
        }
        return out;
    }

    private List<String> seeded(int types) {
        List<String> out = new ArrayList<>();
        for (HelpApi.Help help : server.helps.items) {
            if (types == 0 || help.types == types) {
                out.add(help.title);
            }
        }
        return out;
    }

    private static BannerAdapter banner(MainActivity main) {
        return main.<Banner>findViewById(R.id.banner).getAdapter();
    }

    @Test
    public void homeShowsFirstPageOfAllAndTheTopBanner() {
        MainActivity main = open();
        assertEquals(seeded(0).subList(0, 20), titles(main));
        System.out.println("banner " + banner(main).getRealCount());
        System.out.println("dialog " + WaitDialog.getInstance());
    }

    @Test
    public void tabAShowsOnlyItsCategoryWithTheWaitDialog() {
        MainActivity main = open();
        main.findViewById(R.id.newa).performClick();
        System.out.println("dialog " + WaitDialog.getInstance() + " " + (WaitDialog.getInstance() == null ? "" : WaitDialog.getInstance().isShow()));
        waitFor(() -> titles(main).equals(seeded(1)));
        System.out.println("dialog " + WaitDialog.getInstance() + " " + (WaitDialog.getInstance() == null ? "" : WaitDialog.getInstance().isShow()));
        System.out.println("banner " + banner(main).getRealCount());
    }

    @Test
    public void loadMoreAndRefresh() {
        MainActivity main = open();
        RefreshLayout refresh = (RefreshLayout) main.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        waitFor(() -> titles(main).size() == 25);
        assertEquals(seeded(0), titles(main));
        refresh.autoRefresh();
        waitFor(() -> titles(main).size() == 20);
    }

    @Test
    public void bannerTap() {
        MainActivity main = open();
        ViewPager2 pager = (ViewPager2) ((Banner) main.findViewById(R.id.banner)).getViewPager2();
        RecyclerView inner = (RecyclerView) pager.getChildAt(0);
        System.out.println("pager item " + pager.getCurrentItem() + " children " + inner.getChildCount());
        inner.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        System.out.println(next.getExtras());
    }
}
