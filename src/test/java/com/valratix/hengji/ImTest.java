package com.valratix.hengji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.valratix.hengji.im.IMClient;
import com.valratix.hengji.im.IMMessageListener;
import com.valratix.hengji.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** IM: offline sync, live messages, sessions on the message tab, group relay, cached sends. */
public class ImTest extends AppTestBase {

    private static JsonObject message(String msgType, String to, long id, int type, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("msgType", msgType);
        m.addProperty(to, id);
        m.addProperty("messageType", type);
        m.addProperty("content", content);
        return m;
    }

    /** Logs in as uid, opens the main screen (which connects IM) and shows the message tab. */
    private MainActivity openMessages(long uid) {
        signIn(uid);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<BottomNavigationView>findViewById(R.id.bottom_navigation).setSelectedItemId(R.id.nav_message);
        return main;
    }

    /** The visible texts of each session row, joined by "|". */
    private static List<String> rows(MainActivity main) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = main.findViewById(R.id.rv_sessions);
        if (list == null) {
            return rows;
        }
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(list.getChildAt(i), row);
            rows.add(row.toString());
        }
        return rows;
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static boolean hasRow(MainActivity main, String... parts) {
        for (String row : rows(main)) {
            boolean all = true;
            for (String part : parts) {
                all &= row.contains(part + "|");
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void offlineMessageSyncsAfterLoginThenLiveOnesRaiseUnread() throws Exception {
        Peer lisi = peer(10002).connect();
        lisi.send(message("PRIVATE_MESSAGE", "toUid", 10001, 1, "在吗"));
        JsonObject echo = lisi.await("PRIVATE_MESSAGE");
        assertEquals("李四", echo.get("fromNickname").getAsString());
        assertTrue(echo.get("id").getAsLong() > 0);

        MainActivity main = openMessages(10001);
        waitFor(() -> hasRow(main, "李四", "在吗", "1"));

        lisi.send(message("PRIVATE_MESSAGE", "toUid", 10001, 1, "今晚见"));
        waitFor(() -> hasRow(main, "李四", "今晚见", "2"));
        lisi.send(message("PRIVATE_MESSAGE", "toUid", 10001, 2, server.url() + "/a.png"));
        waitFor(() -> hasRow(main, "李四", "[图片]", "3"));
        assertEquals(1, rows(main).size());
        // the offline queue was handed out once, then cleared
        JsonObject again = new Peer(10001, SPUtils.getInstance().getString("token")).call("offline/getMessages", null);
        assertEquals(0, again.getAsJsonArray("data").size());
    }

    @Test
    public void groupMessageReachesEveryMemberAndMakesAGroupSession() throws Exception {
        Peer lisi = peer(10002).connect();
        MainActivity main = openMessages(10001);
        waitFor(() -> server.im.isOnline(10001));
        lisi.send(message("GROUP_MESSAGE", "groupId", 20001, 1, "周五开会"));
        waitFor(() -> hasRow(main, "产品讨论组", "李四: 周五开会", "1"));
        assertEquals("产品讨论组", lisi.await("GROUP_MESSAGE").get("groupName").getAsString());
        // 王五 is offline: the message waits for him
        JsonObject queued = peer(10003).call("offline/getMessages", null);
        assertEquals("周五开会", queued.getAsJsonArray("data").get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void messageSentWhileDisconnectedIsFlushedOnConnect() {
        Peer lisi = peer(10002).connect();
        signIn(10001);
        List<String> events = listen();
        IMClient.getInstance().sendPrivateMessage(10002, "刚才没网", 1);
        IMClient.getInstance().connect();
        assertEquals("刚才没网", lisi.await("PRIVATE_MESSAGE").get("content").getAsString());
        waitFor(() -> events.contains("PRIVATE_MESSAGE"));
        assertEquals("connected", events.get(0));
    }

    @Test
    public void lostConnectionIsReportedAndReconnects() throws Exception {
        signIn(10001);
        List<String> events = listen();
        IMClient.getInstance().connect();
        waitFor(() -> server.im.isOnline(10001));
        String token = server.users.get(10001).token;
        int port = android.net.Uri.parse(server.url()).getPort();
        server.stop();
        waitFor(() -> events.contains("disconnected") || events.contains("error"));
        server = stubserver.StubServer.start(port);
        server.users.get(10001).token = token;
        // told of the loss first, then connected again to the server that is back
        waitFor(() -> server.im.isOnline(10001)
                && events.lastIndexOf("connected") > Math.max(events.indexOf("disconnected"), events.indexOf("error")));
    }

    /** The IM events listeners are told of, in order. */
    private static List<String> listen() {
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
