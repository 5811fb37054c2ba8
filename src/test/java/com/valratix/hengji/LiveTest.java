/*
 * Robolectric tests of the live tab, the player screen and the go-live screen, against the stub
 * server's live API and its IM relay. liveTab signs in, opens the tab and waits for the channel
 * list and the IM connection, keeping the activity in main, which openFirst and the
 * launched-intent reads then use. Other viewers are Peers that send JOIN_LIVE over IM, and count
 * and last inspect what they receive; server.live holds the channels, viewers, likes and follows,
 * which tests both seed and check. Player and broadcast screens are built from the intent the
 * tapped view started.
 */
package com.valratix.hengji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.valratix.hengji.im.IMClient;
import com.valratix.hengji.ui.activity.LiveBroadcastActivity;
import com.valratix.hengji.ui.activity.SRSPlayerActivity;
import com.valratix.hengji.ui.activity.ViewerListDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;

import stubserver.LiveApi;

public class LiveTest extends AppTestBase {
    /**
     * Set by liveTab, so liveTab must run before openFirst or any read of the started intent.
     */
    private MainActivity main;

    /** Signs in, opens the live tab and waits for its first page and the IM connection. */
    private RecyclerView liveTab(long uid) {
        signIn(uid);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<BottomNavigationView>findViewById(R.id.bottom_navigation).setSelectedItemId(R.id.nav_live);
        waitFor(() -> main.findViewById(R.id.rv_live_channels) != null);
        RecyclerView rv = main.findViewById(R.id.rv_live_channels);
        // Both conditions are needed: joining and chatting in the player go over IM, not only the
        // list load.
        waitFor(() -> rv.getAdapter().getItemCount() > 0 && IMClient.getInstance().isConnected());
        return rv;
    }

    /** Pulls the list down once the last refresh or load has settled, as a user would. */
    private static void pullToRefresh(RefreshLayout refresh) {
        // Without the second of idle time, the previous refresh or load may still be settling, and
        // autoRefresh might not start a new one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        refresh.autoRefresh();
    }

    private static View row(RecyclerView rv, int position) {
        // Scrolling first lets an off-screen position be laid out; the holder may appear only on a
        // later layout pass, hence the wait.
        rv.scrollToPosition(position);
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return view.<TextView>findViewById(id).getText().toString();
    }

    /** Taps the first channel (the newest, 22: anchor 10004) and starts the player it opens. */
    private ActivityController<SRSPlayerActivity> openFirst(RecyclerView rv) {
        row(rv, 0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<SRSPlayerActivity> player = Robolectric.buildActivity(SRSPlayerActivity.class, intent).setup();
        // Waiting until the server lists 10001 as a viewer of channel 22 means the join has gone
        // through, which the viewer-count and chat checks rely on.
        waitFor(() -> server.live.viewersOf(22).contains(10001L));
        return player;
    }

    private Peer watching(long uid, long channelId) {
        Peer peer = peer(uid).connect();
        JsonObject join = new JsonObject();
        join.addProperty("msgType", "JOIN_LIVE");
        join.addProperty("liveChannelId", channelId);
        // The JOIN_LIVE message carries only the type and the channel id; the server takes the
        // viewer from the peer's connection.
        peer.send(join);
        waitFor(() -> server.live.viewersOf(channelId).contains(uid));
        return peer;
    }

    private static long count(Peer peer, String msgType) {
        // Counts every received message of the given type, across the peer's whole history.
        return peer.received.stream().filter(m -> msgType.equals(m.get("msgType").getAsString())).count();
    }

    private static JsonObject last(Peer peer, String msgType) {
        // Walks all received messages and keeps the latest match, so the result is null when none
        // has arrived.
        JsonObject found = null;
        for (JsonObject message : peer.received) {
            if (msgType.equals(message.get("msgType").getAsString())) {
                found = message;
            }
        }
        return found;
    }

    @Test
    public void listShowsLiveChannelsLoadsMoreAndRefreshes() {
        RecyclerView rv = liveTab(10001);
        // The first page holds 20 channels, newest first.
        assertEquals(20, rv.getAdapter().getItemCount());
        assertEquals("天文观测", text(row(rv, 0), R.id.title));
        RefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        // The second page adds the remaining 2, for 22 in all.
        waitFor(() -> rv.getAdapter().getItemCount() == 22);
        assertEquals("周末音乐会", text(row(rv, 21), R.id.title));

        // In the go-live test, status 2 is what a broadcasting channel has and 1 is what it has
        // after stopping; setting channel 23 to 2 puts it first on the refreshed page.
        server.live.channels.get(23L).status = 2;
        pullToRefresh(refresh);
        // The count falls back from 22 to 20, so the refresh replaced the list with page 1.
        waitFor(() -> rv.getAdapter().getItemCount() == 20 && "已结束的直播".equals(text(row(rv, 0), R.id.title)));
    }

    @Test
    public void aFailedLoadMoreEndsWithItsMessageAndIsAskedAgain() throws Exception {
        RecyclerView rv = liveTab(10001);
        RefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        server.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(refresh.autoLoadMore());
        // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
        // throwing.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("网络错误"));
        restartServer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(refresh.autoLoadMore());
        // Reaching 22 after the retry shows the failed page 2 was asked for again.
        waitFor(() -> rv.getAdapter().getItemCount() == 22);
    }

    @Test
    public void tapOpensThePlayerTitledWithTheChannelAndItsAnchorOnItsStream() {
        RecyclerView rv = liveTab(10001);
        row(rv, 1).performClick();
        // Row 1 opens a different channel; its player is built only to check the anchor name, then
        // finished before the first channel is opened.
        SRSPlayerActivity other = Robolectric.buildActivity(SRSPlayerActivity.class, started(main)).setup().get();
        assertEquals("王五", text(other.getWindow().getDecorView(), R.id.tv_anchor_name));
        other.finish();
        SRSPlayerActivity player = openFirst(rv).get();
        assertEquals("天文观测", text(player.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("赵六", text(player.getWindow().getDecorView(), R.id.tv_anchor_name));
        Player exo = player.<StyledPlayerView>findViewById(R.id.player_view).getPlayer();
        // The stream URL is the server's live path with the room name and the .flv suffix.
        assertEquals(server.url() + "/live/room22.flv", exo.getCurrentMediaItem().localConfiguration.uri.toString());
        // A state other than idle means the player was prepared with that item.
        assertNotEquals(Player.STATE_IDLE, exo.getPlaybackState());
        settle(1000);
        // After a second of playback time, a missing player error and an open activity show the
        // stream did not fail.
        assertNull(exo.getPlayerError());
        assertFalse(player.isFinishing());
    }

    @Test
    public void joiningAndLeavingUpdateTheCountOtherViewersSee() {
        Peer other = watching(10002, 22);
        ActivityController<SRSPlayerActivity> player = openFirst(liveTab(10001));
        // With the peer already watching, 10001 joining must push a count of 2 to the peer.
        waitFor(() -> last(other, "VIEWER_COUNT_UPDATE").get("viewerCount").getAsInt() == 2);
        View screen = player.get().getWindow().getDecorView();
        waitFor(() -> "2 人在看".equals(text(screen, R.id.tv_viewer_count)));

        // Running the lifecycle down to destroy must make the player leave, so the peer's count
        // drops back to 1.
        player.pause().stop().destroy();
        waitFor(() -> last(other, "VIEWER_COUNT_UPDATE").get("viewerCount").getAsInt() == 1);
        assertFalse(server.live.viewersOf(22).contains(10001L));
    }

    @Test
    public void chatLinesShowOnBothSidesAndAnEmptyLineIsRefused() {
        Peer other = watching(10002, 22);
        SRSPlayerActivity player = openFirst(liveTab(10001)).get();
        RecyclerView chat = player.findViewById(R.id.rv_live_chat);
        EditText input = player.findViewById(R.id.et_message);
        input.setText("大家好");
        player.findViewById(R.id.btn_send).performClick();
        // Your own line shows at once, under the self label, without waiting for the server.
        assertEquals("我:", text(row(chat, 0), R.id.tv_nickname));
        assertEquals("", input.getText().toString());
        JsonObject line = other.await("LIVE_MESSAGE");
        assertEquals("大家好", line.get("content").getAsString());
        // The nickname other viewers see comes from the signed-in profile, not from the input.
        assertEquals("张三", line.get("fromNickname").getAsString());

        JsonObject reply = new JsonObject();
        reply.addProperty("msgType", "LIVE_MESSAGE");
        reply.addProperty("liveChannelId", 22);
        reply.addProperty("fromNickname", "李四");
        reply.addProperty("content", "欢迎");
        other.send(reply);
        // A line from another viewer is appended as a second row.
        waitFor(() -> chat.getAdapter().getItemCount() == 2);
        assertEquals("李四:", text(row(chat, 1), R.id.tv_nickname));
        assertEquals("欢迎", text(row(chat, 1), R.id.tv_content));

        // Whitespace only counts as empty: a toast is shown, and after 300 ms the chat still holds
        // 2 rows and the peer still has only one LIVE_MESSAGE.
        input.setText("   ");
        player.findViewById(R.id.btn_send).performClick();
        assertEquals("消息不能为空", ShadowToast.getTextOfLatestToast());
        settle(300);
        assertEquals(2, chat.getAdapter().getItemCount());
        assertEquals(1, count(other, "LIVE_MESSAGE"));
    }

    @Test
    public void likeButtonAndDoubleTapEachSendALikeAndAnimate() {
        Peer other = watching(10002, 22);
        SRSPlayerActivity player = openFirst(liveTab(10001)).get();
        FrameLayout hearts = player.findViewById(R.id.like_container);
        player.findViewById(R.id.btn_like).performClick();
        // Each like adds one heart view to the container.
        assertEquals(1, hearts.getChildCount());

        View video = player.findViewById(R.id.player_view);
        long t = SystemClock.uptimeMillis();
        // Each pair is a time offset in ms and an action: down at 0, up at 50, down at 120, up at
        // 170, i.e. two quick taps 120 ms apart that form one double tap.
        int[][] taps = {{0, MotionEvent.ACTION_DOWN}, {50, MotionEvent.ACTION_UP}, {120, MotionEvent.ACTION_DOWN}, {170, MotionEvent.ACTION_UP}};
        for (int[] tap : taps) {
            // The down time stays at t for every event, and all taps land at (100, 100).
            video.dispatchTouchEvent(MotionEvent.obtain(t, t + tap[0], tap[1], 100, 100, 0));
        }
        assertEquals(2, hearts.getChildCount());
        waitFor(() -> count(other, "LIVE_LIKE") == 2);
        // One like from the button and one from the double tap give the server 2 likes for channel
        // 22.
        assertEquals(2, (int) server.live.likes.get(22L));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After 3 seconds the heart animations have ended and their views are removed.
        assertEquals(0, hearts.getChildCount());
    }

    @Test
    public void followButtonFlipsAgainstTheServer() {
        // Seeding 10001 as a follower of anchor 10004 makes the button start in the followed
        // state.
        server.live.follows.computeIfAbsent(10001L, k -> new HashSet<>()).add(10004L);
        SRSPlayerActivity player = openFirst(liveTab(10001)).get();
        TextView follow = player.findViewById(R.id.btn_follow);
        waitFor(() -> "已关注".equals(follow.getText().toString()));
        follow.performClick();
        waitFor(() -> "关注".equals(follow.getText().toString()));
        // Each click flips the follow on the server, so the server's set is checked after each
        // change of the button text.
        assertFalse(server.live.follows.get(10001L).contains(10004L));
        follow.performClick();
        waitFor(() -> "已关注".equals(follow.getText().toString()));
        assertTrue(server.live.follows.get(10001L).contains(10004L));
    }

    @Test
    public void viewerSheetListsWatchersOrSaysNobodyIs() {
        watching(10002, 22);
        SRSPlayerActivity player = openFirst(liveTab(10001)).get();
        player.findViewById(R.id.ll_viewers).performClick();
        waitFor(() -> player.getSupportFragmentManager().findFragmentByTag("viewers") != null);
        View sheet = ((DialogFragment) player.getSupportFragmentManager().findFragmentByTag("viewers")).getDialog().getWindow().getDecorView();
        RecyclerView list = sheet.findViewById(R.id.rv_viewers);
        // The peer and 10001 both watch channel 22, so the sheet lists 2, with the peer first.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("李四", text(row(list, 0), R.id.tv_nickname));
        assertEquals("张三", text(row(list, 1), R.id.tv_nickname));

        // Channel 1 has no viewers here, so this sheet must show the empty text and hide the list.
        ViewerListDialogFragment.newInstance(1).show(player.getSupportFragmentManager(), "empty");
        waitFor(() -> player.getSupportFragmentManager().findFragmentByTag("empty") != null);
        View empty = ((DialogFragment) player.getSupportFragmentManager().findFragmentByTag("empty")).getDialog().getWindow().getDecorView();
        waitFor(() -> empty.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.rv_viewers).getVisibility());
    }

    @Test
    public void goLiveValidatesCreatesAListedChannelCopiesThePushUrlAndStops() {
        RecyclerView rv = liveTab(10001);
        main.findViewById(R.id.toolbar_icon).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveBroadcastActivity.class.getName(), intent.getComponent().getClassName());
        LiveBroadcastActivity live = Robolectric.buildActivity(LiveBroadcastActivity.class, intent).setup().get();
        View start = live.findViewById(R.id.btn_start_broadcast);
        // Capturing the request count lets the test show that failed validation sent nothing.
        int before = server.requestCount();
        start.performClick();
        assertEquals("请输入直播流名称", ShadowToast.getTextOfLatestToast());
        live.<EditText>findViewById(R.id.et_stream_name).setText("myroom");
        start.performClick();
        assertEquals("请输入直播标题", ShadowToast.getTextOfLatestToast());
        settle(200);
        // After 200 ms the count is unchanged, so both refusals happened without a request.
        assertEquals(before, server.requestCount());

        live.<EditText>findViewById(R.id.et_title).setText("我的直播");
        start.performClick();
        View screen = live.getWindow().getDecorView();
        // On this screen, the status view ends with the RTMP push URL and the viewer-count view
        // ends with the .flv play URL.
        assertTrue(text(screen, R.id.tv_status).endsWith("\nrtmp://localhost/live/myroom"));
        assertTrue(text(screen, R.id.tv_viewer_count).endsWith("\n" + server.url() + "/live/myroom.flv"));
        // The new channel is listed with status 2 while the broadcast runs.
        waitFor(() -> server.live.channels.values().stream().anyMatch(c -> "我的直播".equals(c.title) && c.status == 2));
        LiveApi.Channel channel = server.live.channels.values().stream().filter(c -> "我的直播".equals(c.title)).findFirst().get();
        assertEquals(10001L, channel.anchorUid);

        live.findViewById(R.id.tv_status).performClick();
        ClipboardManager clipboard = (ClipboardManager) live.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping the status view copies the push URL alone, without the text before it.
        assertEquals("rtmp://localhost/live/myroom", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        RefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        pullToRefresh(refresh);
        // The new channel shows first after a refresh of the live tab.
        waitFor(() -> rv.getAdapter().getItemCount() == 20 && "我的直播".equals(text(row(rv, 0), R.id.title)));

        live.findViewById(R.id.btn_stop_broadcast).performClick();
        assertEquals("推流地址将在这里显示", text(screen, R.id.tv_status));
        // Stopping resets the status text and sets the server's channel to status 1, so after a
        // refresh the former first channel leads again.
        waitFor(() -> channel.status == 1);
        pullToRefresh(refresh);
        waitFor(() -> rv.getAdapter().getItemCount() == 20 && "天文观测".equals(text(row(rv, 0), R.id.title)));

        // a refused create unlocks the form again
        server.route("POST", "liveChannel/create", req -> stubserver.Req.fail("服务器忙"));
        start.performClick();
        waitFor(start::isEnabled);
        // After the failure, start and the title field are enabled again, while stop stays
        // disabled because no broadcast began.
        assertFalse(live.findViewById(R.id.btn_stop_broadcast).isEnabled());
        assertTrue(live.findViewById(R.id.et_title).isEnabled());
        live.findViewById(R.id.btn_back).performClick();
        assertTrue(live.isFinishing());
    }
}
