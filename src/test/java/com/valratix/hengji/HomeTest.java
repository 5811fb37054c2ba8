/*
 * Robolectric tests of the home tab in MainActivity, run against the stub server, whose help items
 * also serve as the expected values. open() signs in as 10001, builds the activity and waits until
 * the list holds its first page of 20. titles() and bannerTitles() read what the list and the
 * banner hold. seeded() filters the server's items by category and top flag, so each assertion
 * compares the screen with the server. Tests that stop the server call restartServer before they
 * expect any further load to succeed.
 */
package com.valratix.hengji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.kongzue.dialogx.dialogs.WaitDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.HelpApi;

/** The home tab: help list by category, banner of top items, paging, refresh, the article screen. */
public class HomeTest extends AppTestBase {

    /** waitFor, with the clock moving on (the refresh layout starts its loads after a delay). */
    private static void until(BooleanSupplier condition) {
        waitFor(() -> {
            // Moving the main looper clock 100 ms on each poll lets delayed main-thread work, such
            // as the refresh layout's deferred load, run between checks.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    private MainActivity open() {
        signIn(10001);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Twenty is the page size, so every test starts from page 1 fully shown.
        until(() -> titles(main).size() == 20);
        // let the refresh finish its animation, as a user would before pulling again
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return main;
    }

    /** The titles the list shows, each row bound as the screen binds it. */
    private static List<String> titles(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is created and bound for each position, so rows that are not laid out
            // are read too; view type 0 is used for every position, so only that row layout's
            // title view is read.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            out.add(((TextView) holder.itemView.findViewById(R.id.title)).getText().toString());
        }
        return out;
    }

    private static List<String> bannerTitles(MainActivity main) {
        BannerAdapter<HashMap<String, String>, ?> adapter = main.<Banner>findViewById(R.id.banner).getAdapter();
        List<String> out = new ArrayList<>();
        // getRealCount counts the data items, not any looping pages the banner may add, so each
        // top item is read once.
        for (int i = 0; i < adapter.getRealCount(); i++) {
            out.add(adapter.getData(i).get("title"));
        }
        return out;
    }

    /** The server's titles of a category (0 all), top items only if top. */
    private List<String> seeded(int types, boolean top) {
        List<String> out = new ArrayList<>();
        for (HelpApi.Help help : server.helps.items) {
            // When top is false, every item of the category passes; when it is true, only top
            // items pass. For example, seeded(0, false) is the whole server list in order.
            if ((types == 0 || help.types == types) && (help.top || !top)) {
                out.add(help.title);
            }
        }
        return out;
    }

    private static boolean waiting() {
        // getInstance can be null before any wait dialog exists, hence the null check before
        // isShow.
        return WaitDialog.getInstance() != null && WaitDialog.getInstance().isShow();
    }

    @Test
    public void homeShowsTheFirst20OfAllAndTheBannerOfTopItems() {
        MainActivity main = open();
        assertEquals(seeded(0, false).subList(0, 20), titles(main));
        // The banner holds every top item on the server, not only those on page 1.
        assertEquals(seeded(0, true), bannerTitles(main));
    }

    @Test
    public void tabAShowsOnlyItsCategoryWithTheWaitDialogWhileLoading() {
        MainActivity main = open();
        main.findViewById(R.id.newa).performClick();
        // The dialog must already show right after the click, before any response arrives.
        assertTrue(waiting());
        // Per the assertion, the first category tab holds items of type 1.
        until(() -> titles(main).equals(seeded(1, false)));
        assertFalse(waiting());
        assertEquals(seeded(1, true), bannerTitles(main));
    }

    @Test
    public void anEmptyCategoryShowsAnEmptyList() {
        MainActivity main = open();
        main.findViewById(R.id.newc).performClick();
        // The dialog closing marks the end of the load, after which both the list and the banner
        // must be empty.
        until(() -> !waiting());
        assertEquals(0, titles(main).size());
        assertEquals(0, bannerTitles(main).size());
    }

    @Test
    public void aFirstPageWithoutTopItemsShowsAndAFailedLoadEndsAndIsAskedAgain() throws Exception {
        for (HelpApi.Help help : server.helps.items) {
            // With no top items, the banner data is empty, so page 1 must show even without banner
            // items.
            help.top = false;
        }
        MainActivity main = open();
        server.stop();
        main.findViewById(R.id.newall).performClick();
        assertTrue(waiting());
        until(() -> !waiting());
        RefreshLayout refresh = (RefreshLayout) main.findViewById(R.id.refreshLayout);
        // autoLoadMore is retried until it returns true, i.e. until the layout accepts a new load
        // after the failed reload; with the server down, that load fails.
        until(refresh::autoLoadMore);
        // State None means the failed load has ended and the layout is idle again.
        until(() -> refresh.getState() == RefreshState.None);
        restartServer();
        // the failed load more of page 2 is asked for again, not page 3
        until(refresh::autoLoadMore);
        until(() -> titles(main).size() == 5);
        // Of the server's 25 items, indexes 20 to 24 are page 2, so the retry asked for page 2 and
        // the page number did not move on after the failure.
        assertEquals(seeded(0, false).subList(20, 25), titles(main));
    }

    @Test
    public void loadMoreAppendsTheNextPageWithoutRepeats() {
        MainActivity main = open();
        ((RefreshLayout) main.findViewById(R.id.refreshLayout)).autoLoadMore();
        until(() -> titles(main).size() == 25);
        // 20 plus 5 rows equal all 25 server items in order, so page 2 repeated nothing from page
        // 1.
        assertEquals(seeded(0, false), titles(main));
    }

    @Test
    public void pullToRefreshStartsAgainAtPage1() {
        MainActivity main = open();
        RefreshLayout refresh = (RefreshLayout) main.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        until(() -> titles(main).size() == 25);
        HelpApi.Help added = new HelpApi.Help();
        added.id = 999;
        added.types = 2;
        added.title = "新增的帮助";
        // Inserting at index 0 shifts every item by one, so the refreshed page 1 differs from the
        // one first shown.
        server.helps.items.add(0, added);
        until(refresh::autoRefresh);
        // The list drops back from 25 rows to 20, so a refresh replaces the rows rather than
        // appending to them.
        until(() -> titles(main).size() == 20);
        assertEquals(seeded(0, false).subList(0, 20), titles(main));
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void tappingAnItemOrABannerPageOpensThatArticle() {
        MainActivity main = open();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        until(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rlBody).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        HelpApi.Help second = server.helps.items.get(1);
        // The article id travels as a string extra, so it is compared with the id's string form.
        assertEquals(String.valueOf(second.id), intent.getStringExtra("id"));
        WebViewActivity article = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(second.title, article.<TextView>findViewById(R.id.toolbar_title).getText().toString());
        // The article WebView loads the server's view path with the id appended.
        assertEquals(server.url() + "/app/api/helps/view/" + second.id,
                shadowOf(article.<WebView>findViewById(R.id.webview)).getLastLoadedUrl());

        ViewPager2 pager = main.<Banner>findViewById(R.id.banner).getViewPager2();
        // The ViewPager2's first child is its internal RecyclerView, and the holder at the current
        // item is the banner page on screen.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        pages.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView.performClick();
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(seeded(0, true).get(0), intent.getStringExtra("title"));
        // The first banner page is the first top item, which here is also server item 0, so its
        // title and id come from those two sources.
        assertEquals(String.valueOf(server.helps.items.get(0).id), intent.getStringExtra("id"));
    }
}
