/*
 * Runs the group chat screen for 10001 in group 20001, with members 10002 and 10003 connected as
 * peer clients. It reuses ChatTest's static helpers to type, pick images, recall and read rows.
 * The tests check delivery to every member, that a message for another group is not shown, and
 * that history and recall state are kept locally. signInAndOpen must run first in each test, since
 * it fills the two peer fields.
 */
package com.valratix.hengji;

import static com.valratix.hengji.ChatTest.contents;
import static com.valratix.hengji.ChatTest.pickImage;
import static com.valratix.hengji.ChatTest.recall;
import static com.valratix.hengji.ChatTest.row;
import static com.valratix.hengji.ChatTest.rows;
import static com.valratix.hengji.ChatTest.type;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valratix.hengji.db.DatabaseManager;
import com.valratix.hengji.im.IMClient;
import com.valratix.hengji.ui.activity.GroupChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The group chat screen: 张三 (the app), 李四 and 王五 in 产品讨论组 (20001). */
public class GroupChatTest extends AppTestBase {
    /**
     * Set by signInAndOpen; null before it runs.
     */
    private Peer li;
    private Peer wang;

    private GroupChatActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class)
                .putExtra("group_id", 20001L).putExtra("group_name", "产品讨论组").putExtra("group_avatar", "");
        return Robolectric.buildActivity(GroupChatActivity.class, intent).setup().get();
    }

    private GroupChatActivity signInAndOpen() {
        signIn(10001);
        IMClient.getInstance().connect();
        // The app is confirmed online before the peers connect and the screen opens.
        waitFor(() -> server.im.isOnline(10001));
        li = peer(10002).connect();
        wang = peer(10003).connect();
        return open();
    }

    @Test
    public void textReachesAllMembersOtherGroupsStayOutAndHistoryKeepsEachOnce() {
        GroupChatActivity chat = signInAndOpen();
        type(chat, "大家好");
        waitFor(() -> rows(chat).size() == 1);
        waitFor(() -> contents(wang, "GROUP_MESSAGE").size() == 1);
        assertEquals(Arrays.asList("大家好"), contents(li, "GROUP_MESSAGE"));

        // A message for group 20002 goes first. After the pause, only the 20001 message shows, and
        // its row shows the sender's nickname.
        li.send(message("GROUP_MESSAGE", "groupId", 20002, 1, "周末打球"));
        li.send(message("GROUP_MESSAGE", "groupId", 20001, 1, "收到"));
        waitFor(() -> rows(chat).size() == 2);
        settle(300);
        assertEquals(Arrays.asList("大家好", "收到"), rows(chat));
        TextView nickname = row(chat, 1).findViewById(R.id.tv_nickname);
        assertEquals("李四", nickname.getText().toString());
        assertEquals(View.VISIBLE, nickname.getVisibility());

        chat.finish();
        GroupChatActivity again = open();
        waitFor(() -> rows(again).size() == 2);
        settle(200);
        assertEquals(Arrays.asList("大家好", "收到"), rows(again));
        // After reopening, the group session has no unread count.
        assertEquals(0, DatabaseManager.getInstance().getChatSessionDao().getGroupSession(10001, 20001L).unreadCount);
    }

    @Test
    public void imagesGoBothWaysAsImageRows() throws Exception {
        GroupChatActivity chat = signInAndOpen();
        pickImage(chat);
        JsonObject got = wang.await("GROUP_MESSAGE");
        assertEquals(2, got.get("messageType").getAsInt());
        waitFor(() -> rows(chat).equals(Arrays.asList("[图片]")));

        // The peer resends the same URL as its own image message (type 2), which must also show as
        // an image row.
        li.send(message("GROUP_MESSAGE", "groupId", 20001, 2, got.get("content").getAsString()));
        waitFor(() -> rows(chat).size() == 2);
        assertEquals(Arrays.asList("[图片]", "[图片]"), rows(chat));
    }

    @Test
    public void recallReachesEveryMemberAndIsKept() {
        GroupChatActivity chat = signInAndOpen();
        type(chat, "发错群了");
        waitFor(() -> rows(chat).size() == 1);
        long id = wang.await("GROUP_MESSAGE").get("id").getAsLong();

        recall(row(chat, 0).findViewById(R.id.tv_content));
        waitFor(() -> rows(chat).equals(Arrays.asList("你撤回了一条消息")));
        // Both other members receive the recall notice with the same id.
        assertEquals(id, li.await("MESSAGE_RECALLED").get("messageId").getAsLong());
        assertEquals(id, wang.await("MESSAGE_RECALLED").get("messageId").getAsLong());
        // The local copy, found by its server id, is marked recalled (isRecalled 1).
        waitFor(() -> DatabaseManager.getInstance().getChatMessageDao().getByServerMessageId(id).isRecalled == 1);
    }
}
