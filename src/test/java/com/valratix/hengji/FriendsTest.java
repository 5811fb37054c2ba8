/*
 * Exercises the friend screens of a signed-in user against the server: the friend list, search and
 * add, accepting or rejecting requests, and the detail screen's send and delete actions.
 * Activities are built directly from the intents the previous screen started, so each step checks
 * the extras one screen hands to the next. Server state, such as friend pairs, stored requests and
 * a user's privacy setting, is asserted alongside what the lists show. Signing in as another uid
 * within one test switches the side being viewed.
 */
package com.valratix.hengji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valratix.hengji.db.DatabaseManager;
import com.valratix.hengji.db.entity.ChatSessionLocal;
import com.valratix.hengji.im.IMClient;
import com.valratix.hengji.ui.activity.AddFriendActivity;
import com.valratix.hengji.ui.activity.ChatActivity;
import com.valratix.hengji.ui.activity.FriendDetailActivity;
import com.valratix.hengji.ui.activity.FriendListActivity;
import com.valratix.hengji.ui.activity.FriendRequestListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Friend list, add friend (search, request), friend requests (accept, reject), friend detail. */
public class FriendsTest extends AppTestBase {

    /**
     * Builds the activity up to the resumed state with the given intent and returns it.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Reads the tv_nickname text of each laid-out row in the given list.
     */
    private static List<String> rows(Activity activity, int listId) {
        return texts(activity.findViewById(listId), R.id.tv_nickname);
    }

    /**
     * Opens a new friend list for whoever is signed in and waits for at least one row, so it would
     * never return for a user with no friends.
     */
    private static List<String> friendsShown() {
        FriendListActivity list = Robolectric.buildActivity(FriendListActivity.class).setup().get();
        waitFor(() -> !rows(list, R.id.rv_friends).isEmpty());
        return rows(list, R.id.rv_friends);
    }

    /**
     * Opens the detail screen the way the friend list does, with friend_uid and friend_nickname. A
     * search result uses uid, nickname and isFromSearch instead.
     */
    private FriendDetailActivity detailOf(long uid, String nickname) {
        Intent intent = new Intent().putExtra("friend_uid", uid).putExtra("friend_nickname", nickname);
        return open(FriendDetailActivity.class, intent);
    }

    @Test
    public void friendListShowsTheServersFriendsAndOpensChatOrDetail() {
        signIn(10001);
        FriendListActivity list = Robolectric.buildActivity(FriendListActivity.class).setup().get();
        waitFor(() -> rows(list, R.id.rv_friends).size() == 2);
        // 10001's friends are 10003 and 10004, shown in that order.
        assertEquals(Arrays.asList("王五", "赵六"), rows(list, R.id.rv_friends));

        RecyclerView rv = list.findViewById(R.id.rv_friends);
        // A plain click opens chat with the friend's uid and nickname, and a long click opens the
        // detail screen instead.
        rv.getChildAt(0).performClick();
        Intent chat = started(list);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(10003L, chat.getLongExtra("target_uid", 0));
        assertEquals("王五", chat.getStringExtra("target_nickname"));

        rv.getChildAt(1).performLongClick();
        Intent detail = started(list);
        assertEquals(FriendDetailActivity.class.getName(), detail.getComponent().getClassName());
        FriendDetailActivity screen = open(FriendDetailActivity.class, detail);
        // The detail screen shows the uid after "ID: ", with the send-message label for an
        // existing friend.
        assertEquals("ID: 10004", screen.<android.widget.TextView>findViewById(R.id.tv_uid).getText().toString());
        assertEquals("发送消息", screen.<Button>findViewById(R.id.btn_send_message).getText().toString());
    }

    @Test
    public void foundUserGetsARequestWhichAcceptedMakesBothFriends() {
        signIn(10001);
        AddFriendActivity search = open(AddFriendActivity.class, new Intent());
        search.<EditText>findViewById(R.id.et_user_id).setText("10002");
        search.findViewById(R.id.btn_add_friend).performClick();
        waitFor(() -> rows(search, R.id.rv_search_result).equals(Arrays.asList("李四")));
        search.<RecyclerView>findViewById(R.id.rv_search_result).getChildAt(0).performClick();
        Intent found = started(search);
        // Opening from search sets isFromSearch. The detail screen then fills its button label
        // asynchronously, which is why the next step waits for it.
        assertTrue(found.getBooleanExtra("isFromSearch", false));

        FriendDetailActivity detail = open(FriendDetailActivity.class, found);
        Button add = detail.findViewById(R.id.btn_send_message);
        waitFor(() -> "添加好友".contentEquals(add.getText()));
        add.performClick();
        waitFor(detail::isFinishing);
        // The stored request carries a default greeting built from the sender's nickname, and the
        // screen finishes once the request is sent.
        assertEquals("我是张三，请加我为好友", server.friends.requests.get(0).message);

        // Signing in as 10002 switches to the receiving side of the request.
        signIn(10002);
        FriendRequestListActivity requests = open(FriendRequestListActivity.class, new Intent());
        waitFor(() -> rows(requests, R.id.rv_friends).equals(Arrays.asList("张三")));
        requests.<RecyclerView>findViewById(R.id.rv_friends).getChildAt(0).performClick();
        // The positive button accepts the request. The row then gains the added suffix, and the
        // server records the pair as friends.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows(requests, R.id.rv_friends).equals(Arrays.asList("张三 (已添加)")));
        assertTrue(server.friends.areFriends(10001, 10002));

        // Each user's friend list must now contain the other, first for 10002 and then after
        // signing back in as 10001.
        assertTrue(friendsShown().contains("张三"));
        signIn(10001);
        assertTrue(friendsShown().contains("李四"));
    }

    @Test
    public void rejectedRequestShowsRejectedAndNoLongerOpensTheDialog() throws Exception {
        JsonObject request = new JsonObject();
        request.addProperty("toUid", 10002);
        request.addProperty("message", "加个好友");
        // The request is sent as 10001 by a peer client straight to the API, not through the
        // screens.
        peer(10001).call("friend/request/send", request);
        signIn(10002);
        FriendRequestListActivity requests = open(FriendRequestListActivity.class, new Intent());
        waitFor(() -> rows(requests, R.id.rv_friends).size() == 1);
        RecyclerView rv = requests.findViewById(R.id.rv_friends);
        rv.getChildAt(0).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button rejects the request, and no friendship is recorded.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> rows(requests, R.id.rv_friends).equals(Arrays.asList("张三 (已拒绝)")));
        assertFalse(server.friends.areFriends(10001, 10002));

        // A handled request ignores clicks: the latest dialog is still the old one, so no new
        // dialog was made.
        rv.getChildAt(0).performClick();
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aReusedRequestRowOfASenderWithoutAvatarShowsTheDefaultIcon() throws Exception {
        JsonObject request = new JsonObject();
        request.addProperty("toUid", 10002);
        peer(10001).call("friend/request/send", request);
        signIn(10002);
        FriendRequestListActivity requests = open(FriendRequestListActivity.class, new Intent());
        waitFor(() -> rows(requests, R.id.rv_friends).size() == 1);
        RecyclerView rv = requests.findViewById(R.id.rv_friends);
        RecyclerView.ViewHolder row = rv.getChildViewHolder(rv.getChildAt(0));
        ImageView avatar = row.itemView.findViewById(R.id.iv_avatar);
        // the row still shows the picture of the sender it was bound to before
        avatar.setImageDrawable(new ColorDrawable(Color.RED));
        // Rebinding the same holder at position 0 must replace the stale drawable with the default
        // user_icon resource.
        rv.getAdapter().bindViewHolder(row, 0);
        assertEquals(R.drawable.user_icon, shadowOf(avatar.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void sendMessageOpensChatWithOneOwnedSessionReusedNextTime() {
        signIn(10001);
        IMClient.getInstance().connect();
        FriendDetailActivity detail = detailOf(10003, "王五");
        // Pressing twice must start chat both times but leave a single session for 10001, named
        // after the friend.
        for (int i = 0; i < 2; i++) {
            detail.findViewById(R.id.btn_send_message).performClick();
            Intent chat = started(detail);
            assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
            assertEquals(10003L, chat.getLongExtra("target_uid", 0));
        }
        List<ChatSessionLocal> sessions = DatabaseManager.getInstance().getChatSessionDao().getAllSessions(10001);
        assertEquals(1, sessions.size());
        assertEquals("王五", sessions.get(0).targetNickname);
    }

    @Test
    public void deleteFriendRemovesItOnTheServerAndTheLocalSession() {
        signIn(10001);
        IMClient.getInstance().connect();
        // A private session with 10003 is inserted first, so its removal shows that deleting also
        // clears local data.
        ChatSessionLocal session = new ChatSessionLocal();
        session.ownerUid = 10001;
        session.type = 1;
        session.targetUid = 10003;
        DatabaseManager.getInstance().getChatSessionDao().insert(session);

        FriendDetailActivity detail = detailOf(10003, "王五");
        detail.findViewById(R.id.btn_delete_friend).performClick();
        // Confirming the dialog makes the screen delete the friend on the server, drop the session
        // and finish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> DatabaseManager.getInstance().getChatSessionDao().getPrivateSession(10001, 10003L) == null);
        assertFalse(server.friends.areFriends(10001, 10003));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void searchRefusesAnEmptyIdAndReportsUnknownUsers() {
        signIn(10001);
        AddFriendActivity search = open(AddFriendActivity.class, new Intent());
        EditText id = search.findViewById(R.id.et_user_id);
        // The request count taken before the empty search is compared again after a pause, which
        // proves no request went out.
        int before = server.requestCount();
        id.setText("");
        search.findViewById(R.id.btn_add_friend).performClick();
        assertEquals("请输入用户ID", ShadowToast.getTextOfLatestToast());
        settle(200);
        assertEquals(before, server.requestCount());

        // 99999 is not a user, so a toast reports it and the result list stays empty.
        id.setText("99999");
        search.findViewById(R.id.btn_add_friend).performClick();
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rows(search, R.id.rv_search_result).isEmpty());
    }

    @Test
    public void searchedFriendShowsFriendButtonsAndForbiddingUserRefusesTheRequest() {
        signIn(10001);
        // 10003 is already a friend, so after the asynchronous check the button reads
        // send-message.
        Intent known = new Intent().putExtra("uid", 10003L).putExtra("nickname", "王五").putExtra("isFromSearch", true);
        Button send = open(FriendDetailActivity.class, known).findViewById(R.id.btn_send_message);
        waitFor(() -> "发送消息".contentEquals(send.getText()));

        // privacyAdd 2 on 10002 makes the request fail. The screen toasts, stays open, and no
        // request is stored.
        server.users.get(10002).privacyAdd = 2;
        Intent stranger = new Intent().putExtra("uid", 10002L).putExtra("nickname", "李四").putExtra("isFromSearch", true);
        FriendDetailActivity detail = open(FriendDetailActivity.class, stranger);
        // The pause lets the detail screen's check finish before the click.
        settle(300);
        detail.findViewById(R.id.btn_send_message).performClick();
        waitFor(() -> "对方不允许添加好友".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
        assertTrue(server.friends.requests.isEmpty());
    }
}
