/*
 * Exercises the messages tab of MainActivity, the contacts screen and the system notifications
 * screen against the test server and the local chat-session table reached through DatabaseManager.
 * Sessions are seeded straight into ChatSessionDao with session(), then the tab is opened and its
 * RecyclerView rows are read through their tv_name and tv_unread_count texts. The tests cover
 * ordering and owner filtering, the listener the tab registers with the IMClient singleton, unread
 * badges for messages that arrive while a chat is open, taps and long-press menu actions on rows,
 * and navigation from the contacts screen. Peers connected through peer() send IM messages as
 * other users.
 */
package com.valratix.hengji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.valratix.hengji.Fragment.MessageFragment;
import com.valratix.hengji.db.DatabaseManager;
import com.valratix.hengji.db.dao.ChatSessionDao;
import com.valratix.hengji.db.entity.ChatSessionLocal;
import com.valratix.hengji.im.IMClient;
import com.valratix.hengji.ui.activity.ChatActivity;
import com.valratix.hengji.ui.activity.ContactActivity;
import com.valratix.hengji.ui.activity.FriendListActivity;
import com.valratix.hengji.ui.activity.FriendRequestListActivity;
import com.valratix.hengji.ui.activity.GroupChatActivity;
import com.valratix.hengji.ui.activity.GroupChatListActivity;
import com.valratix.hengji.ui.activity.SystemNotificationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The messages tab (session list), the contacts screen and the system notifications. */
public class MessagesTest extends AppTestBase {

    private static ChatSessionDao dao() {
        return DatabaseManager.getInstance().getChatSessionDao();
    }

    /**
     * Inserts one session owned by owner; type 1 fills the target uid and nickname, and every
     * other type fills the group id and name instead. lastMessageTime and updateTime get the same
     * value, which sets where the row lands in the newest-first list.
     */
    private static void session(long owner, int type, long id, String name, long updateTime, int unread) {
        ChatSessionLocal s = new ChatSessionLocal();
        s.ownerUid = owner;
        s.type = type;
        if (type == 1) {
            s.targetUid = id;
            s.targetNickname = name;
        } else {
            s.groupId = id;
            s.groupName = name;
        }
        s.lastMessage = "上次的话";
        s.lastMessageTime = updateTime;
        s.updateTime = updateTime;
        s.unreadCount = unread;
        dao().insert(s);
    }

    /** Signs in 10001 with a private and a group session (and one of another user), opens the tab. */
    private MainActivity openMessagesTab() {
        signIn(10001);
        session(10001, 1, 10003, "王五", 1000, 0);
        session(10001, 2, 7, "测试群", 2000, 3);
        // This session belongs to 10002 and has the newest time, 3000, so it would come first if
        // the tab did not filter by owner.
        session(10002, 1, 10004, "赵六", 3000, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_message).performClick();
        // The list loads asynchronously; exactly two rows means only 10001's sessions are shown.
        waitFor(() -> names(main).size() == 2);
        return main;
    }

    private static List<String> names(Activity main) {
        return texts(main.findViewById(R.id.rv_sessions), R.id.tv_name);
    }

    /**
     * getChildAt counts laid-out child views, not adapter positions; with only two rows both are
     * on screen, so index and position agree.
     */
    private static View row(Activity main, int index) {
        return main.<RecyclerView>findViewById(R.id.rv_sessions).getChildAt(index);
    }

    @Test
    public void listsOwnSessionsNewestFirst() {
        MainActivity main = openMessagesTab();
        // The group, updated at 2000, precedes the private chat at 1000, and 10002's session at
        // 3000 is absent.
        assertEquals(Arrays.asList("测试群", "王五"), names(main));
        // The group was seeded with 3 unread, so the first row's badge reads "3".
        assertEquals("3", ((TextView) row(main, 0).findViewById(R.id.tv_unread_count)).getText().toString());
    }

    @Test
    public void leavingTheTabUnregistersItsListener() throws Exception {
        MainActivity main = openMessagesTab();
        // Leaving the tab and coming back must not leave a second MessageFragment listener behind;
        // the count below would be 2 if the first one stayed registered.
        main.findViewById(R.id.nav_home).performClick();
        main.findViewById(R.id.nav_message).performClick();
        waitFor(() -> names(main).size() == 2);
        // listeners is a private field of IMClient, read by reflection; renaming it makes
        // getDeclaredField throw NoSuchFieldException and the test fail.
        Field listeners = IMClient.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        assertEquals(1, ((Set<?>) listeners.get(IMClient.getInstance())).stream()
                .filter(listener -> listener instanceof MessageFragment).count());
    }

    @Test
    public void messagesShownInAnOpenChatLeaveNoBadgeWhileOthersRaiseTheirs() {
        signIn(10001);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_message).performClick();
        // Peers start sending only once 10001 is online at the IM server.
        waitFor(() -> server.im.isOnline(10001));
        Peer li = peer(10002).connect();
        Peer wang = peer(10003).connect();
        // An open ChatActivity with 10002 is the chat those messages land in, while 10003 has no
        // open chat.
        Intent intent = new Intent(main, ChatActivity.class)
                .putExtra("target_uid", 10002L).putExtra("target_nickname", "李四");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        li.send(message("PRIVATE_MESSAGE", "toUid", 10001, 1, "在吗"));
        li.send(message("PRIVATE_MESSAGE", "toUid", 10001, 1, "回我"));
        wang.send(message("PRIVATE_MESSAGE", "toUid", 10001, 1, "你好"));
        // Waiting until the open chat shows both of 10002's messages means they have been handled
        // before the chat is closed.
        waitFor(() -> ChatTest.rows(chat).size() == 2);
        // The private chat is closed before the group chat opens, so only one chat is open at a
        // time.
        chat.finish();

        intent = new Intent(main, GroupChatActivity.class)
                .putExtra("group_id", 20001L).putExtra("group_name", "产品讨论组");
        GroupChatActivity group = Robolectric.buildActivity(GroupChatActivity.class, intent).setup().get();
        li.send(message("GROUP_MESSAGE", "groupId", 20001, 1, "开会"));
        li.send(message("GROUP_MESSAGE", "groupId", 20001, 1, "三点"));
        waitFor(() -> ChatTest.rows(group).size() == 2);
        group.finish();

        RecyclerView list = main.findViewById(R.id.rv_sessions);
        Map<String, String> badges = new HashMap<>();
        // The map is rebuilt on every check from the current rows, pairing each tv_name with the
        // tv_unread_count at the same index. 李四 and the group expect an empty badge because their
        // messages arrived while their chat was open. 王五 expects "1" for the one message that
        // arrived with no open chat.
        waitFor(() -> {
            List<String> names = texts(list, R.id.tv_name);
            for (int i = 0; i < names.size(); i++) {
                badges.put(names.get(i), texts(list, R.id.tv_unread_count).get(i));
            }
            return badges.equals(Map.of("李四", "", "王五", "1", "产品讨论组", ""));
        });
        // The stored unread counts for both opened chats must also be 0, not just hidden in the
        // list.
        assertEquals(0, dao().getPrivateSession(10001, 10002L).unreadCount);
        assertEquals(0, dao().getGroupSession(10001, 20001L).unreadCount);
    }

    @Test
    public void tapOpensPrivateOrGroupChat() {
        MainActivity main = openMessagesTab();
        // Row 1 is 王五's private session, sorted after the group, so tapping it must start
        // ChatActivity with his uid and nickname as extras.
        row(main, 1).performClick();
        Intent chat = started(main);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(10003L, chat.getLongExtra("target_uid", 0));
        assertEquals("王五", chat.getStringExtra("target_nickname"));

        // Row 0 is group 7, which opens GroupChatActivity with the group's id and name instead.
        row(main, 0).performClick();
        Intent group = started(main);
        assertEquals(GroupChatActivity.class.getName(), group.getComponent().getClassName());
        assertEquals(7L, group.getLongExtra("group_id", 0));
        assertEquals("测试群", group.getStringExtra("group_name"));
    }

    /**
     * Long-presses a row and clicks the menu entry at index item, passing that index as position
     * and id. The latest dialog is cast to the androidx AlertDialog, so the menu must be built
     * with that class or the cast throws.
     */
    private static void chooseFromLongPressMenu(Activity main, int rowIndex, int item) {
        row(main, rowIndex).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView items = ((AlertDialog) dialog).getListView();
        items.performItemClick(items.getChildAt(item), item, item);
    }

    @Test
    public void longPressMarksReadOrDeletesTheSession() {
        MainActivity main = openMessagesTab();
        // Entry 1 on the group row marks it read: the badge view goes GONE and the stored unread
        // count drops from 3 to 0.
        chooseFromLongPressMenu(main, 0, 1);
        waitFor(() -> row(main, 0).findViewById(R.id.tv_unread_count).getVisibility() == View.GONE);
        assertEquals(0, dao().getGroupSession(10001, 7L).unreadCount);

        // Entry 0 on the private row deletes it: only the group remains, and 10002's own session
        // stays, so the delete is limited to the owner.
        chooseFromLongPressMenu(main, 1, 0);
        waitFor(() -> names(main).equals(Arrays.asList("测试群")));
        assertNull(dao().getPrivateSession(10001, 10003L));
        assertEquals(1, dao().getAllSessions(10002).size());
    }

    @Test
    public void toolbarOpensContactsWhoseRowsOpenTheirScreens() {
        MainActivity main = openMessagesTab();
        main.findViewById(R.id.toolbar_icon).performClick();
        Intent contacts = started(main);
        assertEquals(ContactActivity.class.getName(), contacts.getComponent().getClassName());

        ContactActivity screen = Robolectric.buildActivity(ContactActivity.class, contacts).setup().get();
        // rows and targets are parallel: clicking rows[i] must start targets[i].
        int[] rows = {R.id.ll_all_contacts, R.id.ll_friend_requests, R.id.ll_group_chats, R.id.ll_system_notifications};
        Class<?>[] targets = {FriendListActivity.class, FriendRequestListActivity.class,
                GroupChatListActivity.class, SystemNotificationActivity.class};
        for (int i = 0; i < rows.length; i++) {
            screen.findViewById(rows[i]).performClick();
            assertEquals(targets[i].getName(), started(screen).getComponent().getClassName());
        }
    }

    @Test
    public void systemNotificationsShowTheThreeEntriesNewestFirst() {
        signIn(10001);
        // Nothing is seeded here, so the three entries must come from the server after signIn.
        SystemNotificationActivity screen = Robolectric.buildActivity(SystemNotificationActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_notifications);
        waitFor(() -> texts(list, R.id.tv_title).size() == 3);
        // The three titles must appear in this order, newest first.
        assertEquals(Arrays.asList("系统更新", "维护通知", "活动提醒"), texts(list, R.id.tv_title));
        assertEquals("系统将于今晚00:00-02:00进行维护", texts(list, R.id.tv_content).get(1));
        // Only the presence of a time string is checked, not its format.
        assertFalse(texts(list, R.id.tv_time).get(0).isEmpty());
    }
}
