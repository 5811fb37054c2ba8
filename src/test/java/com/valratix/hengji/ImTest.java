/*
 * Robolectric tests of the IM client and the message tab, with other users played by Peer
 * connections to the stub server. Peers send private or group messages; the app, signed in as
 * 10001, must show one session row per conversation with a name, a last-message preview and an
 * unread count, which hasRow checks. listen() adds a listener to the IMClient singleton that
 * records each event's name in order, so tests can check what came first, such as connected before
 * a flushed message. Tests that stop the server restart it before they expect a new connection.
 */
package com.valratix.hengji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.valratix.hengji.im.IMClient;
import com.valratix.hengji.im.IMMessageListener;
import com.valratix.hengji.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** IM: offline sync, live messages, sessions on the message tab, group relay, cached sends. */
public class ImTest extends AppTestBase {

    /** Logs in as uid, opens the main screen (which connects IM) and shows the message tab. */
    private MainActivity openMessages(long uid) {
        signIn(uid);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selecting the item is what shows the message tab, where the session list lives.
        main.<BottomNavigationView>findViewById(R.id.bottom_navigation).setSelectedItemId(R.id.nav_message);
        return main;
    }

    /** Whether a session row shows name, preview and unread badge ("" for none). */
    private static boolean hasRow(MainActivity main, String name, String preview, String unread) {
        RecyclerView list = main.findViewById(R.id.rv_sessions);
        List<String> names = texts(list, R.id.tv_name);
        for (int i = 0; i < names.size(); i++) {
            // All three texts are read at the same index, so a match needs name, preview and
            // unread badge on one row.
            if (names.get(i).equals(name) && texts(list, R.id.tv_last_message).get(i).equals(preview)
                    && texts(list, R.id.tv_unread_count).get(i).equals(unread)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void offlineMessageSyncsAfterLoginThenLiveOnesRaiseUnread() throws Exception {
        Peer lisi = peer(10002).connect();
        lisi.send(message("PRIVATE_MESSAGE", "toUid", 10001, 1, "在吗"));
        lisi.send(message("PRIVATE_MESSAGE", "toUid", 10001, 1, "还在吗"));
        // Waiting for two messages back at the peer lets the server handle both sends before 10001
        // signs in, so they must arrive as offline messages.
        waitFor(() -> lisi.received.size() == 2);

        // both offline messages land in one session, in order
        MainActivity main = openMessages(10001);
        // Two offline messages give one session with the later text as its preview and an unread
        // count of 2.
        waitFor(() -> hasRow(main, "李四", "还在吗", "2"));

        lisi.send(message("PRIVATE_MESSAGE", "toUid", 10001, 1, "今晚见"));
        // A live message adds to the same session, raising the unread count from 2 to 3.
        waitFor(() -> hasRow(main, "李四", "今晚见", "3"));
        // Message type 2 carries an image URL, and the preview shows the image label in place of
        // the URL.
        lisi.send(message("PRIVATE_MESSAGE", "toUid", 10001, 2, server.url() + "/a.png"));
        waitFor(() -> hasRow(main, "李四", "[图片]", "4"));
        // All four messages came from one sender, so there must still be only one session row.
        assertEquals(1, texts(main.findViewById(R.id.rv_sessions), R.id.tv_name).size());
        // the offline queue was handed out once, then cleared
        JsonObject again = new Peer(10001, SPUtils.getInstance().getString("token")).call("offline/getMessages", null);
        assertEquals(0, again.getAsJsonArray("data").size());
    }

    @Test
    public void groupMessageReachesEveryMemberAndMakesAGroupSession() {
        Peer lisi = peer(10002).connect();
        MainActivity main = openMessages(10001);
        // Waiting until the server sees 10001 online makes the group message a live relay, not an
        // offline one.
        waitFor(() -> server.im.isOnline(10001));
        lisi.send(message("GROUP_MESSAGE", "groupId", 20001, 1, "周五开会"));
        // A group session previews the sender's name, a colon and the content, and counts one
        // unread.
        waitFor(() -> hasRow(main, "产品讨论组", "李四: 周五开会", "1"));
        // The sender also gets the relayed group message back, with the group name filled in.
        assertEquals("产品讨论组", lisi.await("GROUP_MESSAGE").get("groupName").getAsString());
    }

    @Test
    public void messageSentWhileDisconnectedIsFlushedOnConnect() {
        Peer lisi = peer(10002).connect();
        signIn(10001);
        List<String> events = listen();
        // The message is sent before connect, so the client must hold it and send it once
        // connected.
        IMClient.getInstance().sendPrivateMessage(10002, "刚才没网", 1);
        IMClient.getInstance().connect();
        assertEquals("刚才没网", lisi.await("PRIVATE_MESSAGE").get("content").getAsString());
        waitFor(() -> events.contains("PRIVATE_MESSAGE"));
        // The listener's first event is connected, so the held message went out only after the
        // connection was up.
        assertEquals("connected", events.get(0));
    }

    /** Connects 10001, stops the server and waits until IM tells of the loss; returns the events. */
    private List<String> connectThenLoseTheServer() throws Exception {
        signIn(10001);
        List<String> events = listen();
        IMClient.getInstance().connect();
        waitFor(() -> server.im.isOnline(10001));
        server.stop();
        // Either a disconnect or an error event counts as being told of the loss.
        waitFor(() -> events.contains("disconnected") || events.contains("error"));
        return events;
    }

    @Test
    public void lostConnectionIsReportedAndReconnects() throws Exception {
        List<String> events = connectThenLoseTheServer();
        restartServer();
        // told of the loss first, then connected again to the server that is back
        waitFor(() -> server.im.isOnline(10001)
                && events.lastIndexOf("connected") > Math.max(events.indexOf("disconnected"), events.indexOf("error")));
    }

    @Test
    public void disconnectStopsAPendingReconnect() throws Exception {
        connectThenLoseTheServer();
        IMClient.getInstance().disconnect();
        restartServer();
        // Four seconds is left for any pending reconnect to fire; staying offline shows that
        // disconnect cancelled it.
        settle(4000);
        assertFalse(server.im.isOnline(10001));
    }

    @Test
    public void aListenerThatRemovesItselfLeavesTheOthersTold() {
        Peer lisi = peer(10002).connect();
        signIn(10001);
        IMClient im = IMClient.getInstance();
        im.addMessageListener(new IMMessageListener() {
            @Override
            public void onMessageReceived(String msgType, JSONObject message) {
                // Removing itself during dispatch must not stop delivery to the listener added
                // later by listen(), which the test waits on.
                im.removeMessageListener(this);
            }

            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onError(Throwable error) {
            }
        });
        List<String> events = listen();
        im.connect();
        waitFor(() -> server.im.isOnline(10001));
        lisi.send(message("PRIVATE_MESSAGE", "toUid", 10001, 1, "在吗"));
        waitFor(() -> events.contains("PRIVATE_MESSAGE"));
    }

    /** The IM events listeners are told of, in order. */
    private static List<String> listen() {
        // A copy-on-write list lets IM callbacks add events while the test thread reads them.
        List<String> events = new CopyOnWriteArrayList<>();
        IMClient.getInstance().addMessageListener(new IMMessageListener() {
            @Override
            public void onMessageReceived(String msgType, JSONObject message) {
                events.add(msgType);
            }

            @Override
            public void onConnected() {
                events.add("connected");
            }

            @Override
            public void onDisconnected() {
                events.add("disconnected");
            }

            @Override
            public void onError(Throwable error) {
                events.add("error");
            }
        });
        return events;
    }
}
