/*
 * Covers the group list, creating a group, and the management screen for the owner and for a plain
 * member. After each action the server's GroupApi.Group state is checked alongside the screen and
 * the local session table. Most tests start with openManage, which signs in, connects IM and waits
 * for the announcement and member count to load, so every action runs on a filled screen. Dialogs
 * are driven through ShadowAlertDialog: list items are picked by index and text prompts are
 * answered with answer, so menu order and dialog layout are part of what these tests rely on.
 */
package com.valratix.hengji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valratix.hengji.db.DatabaseManager;
import com.valratix.hengji.db.entity.ChatSessionLocal;
import com.valratix.hengji.im.IMClient;
import com.valratix.hengji.ui.activity.CreateGroupActivity;
import com.valratix.hengji.ui.activity.GroupChatActivity;
import com.valratix.hengji.ui.activity.GroupChatListActivity;
import com.valratix.hengji.ui.activity.GroupManageActivity;
import com.valratix.hengji.ui.activity.InviteFriendActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


import stubserver.GroupApi;

/**
 * The owner tests expect 10001 to own groups 20001 and 20004. Role 1 marks the owner, 2 an admin
 * and 3 a plain member, as the assertions below show.
 */
public class GroupTest extends AppTestBase {

    @Test
    public void listShowsTheUsersGroupsAndOpensOne() {
        signIn(10001);
        GroupChatListActivity list = Robolectric.buildActivity(GroupChatListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_group_chats);
        // 10001 belongs to three groups, listed in the asserted order.
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("[产品讨论组, 周末约球, 技术交流]", texts(rv, R.id.tv_group_name).toString());
        // The started chat must carry group_id 20002 and the group's name.
        row(rv, "周末约球").performClick();
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(20002L, chat.getLongExtra("group_id", 0));
        assertEquals("周末约球", chat.getStringExtra("group_name"));
    }

    @Test
    public void createRefusesAnEmptyNameThenOpensTeamOwnedByItsCreator() {
        signIn(10001);
        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        EditText name = create.findViewById(R.id.et_group_name);
        // A blank name is refused on the screen. The unchanged request count proves that nothing
        // reached the server.
        name.setText("  ");
        int before = server.requestCount();
        create.findViewById(R.id.btn_create_group).performClick();
        assertEquals("请输入群名称", ShadowToast.getTextOfLatestToast());
        settle(200);
        assertEquals(before, server.requestCount());

        name.setText("Team");
        create.findViewById(R.id.btn_create_group).performClick();
        // Creation is asynchronous, so the test waits until a started activity exists before
        // consuming it.
        waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
        Intent chat = shadowOf(create).getNextStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), chat.getComponent().getClassName());
        long id = chat.getLongExtra("group_id", 0);
        GroupApi.Group group = server.groups.all.get(id);
        assertEquals("Team", group.groupName);
        assertEquals(10001L, group.creatorUid);
        // The creator becomes a member with role 1.
        assertEquals(1, group.member(10001).role);
        assertTrue(create.isFinishing());
        // The session list shows the user's sessions: the new group's must be among them.
        waitFor(() -> groupSession(10001, id) != null);
        assertEquals("Team", groupSession(10001, id).groupName);
    }

    @Test
    public void ownerRenamesSetsAndClearsTheAnnouncementAndTogglesMuteAll() {
        GroupManageActivity manage = openManage(10001, 20001);
        GroupApi.Group group = server.groups.all.get(20001L);
        manage.findViewById(R.id.btn_update_group_name).performClick();
        // Answers the rename prompt. The header and the server's name must both change.
        answer("产品组");
        waitFor(() -> "产品组".equals(text(manage, R.id.tv_group_name)));
        assertEquals("产品组", group.groupName);

        manage.findViewById(R.id.btn_set_announcement).performClick();
        // The announcement prompt is prefilled with the current announcement, which answer
        // returns.
        assertEquals("周五下午三点例会", answer("下周一发版"));
        waitFor(() -> "下周一发版".equals(text(manage, R.id.tv_announcement)));
        assertEquals("下周一发版", group.announcement);
        manage.findViewById(R.id.btn_set_announcement).performClick();
        // An empty answer clears it: the server stores an empty string and the screen shows its
        // placeholder.
        answer("");
        waitFor(() -> "暂无公告".equals(text(manage, R.id.tv_announcement)));
        assertEquals("", group.announcement);

        Switch muteAll = manage.findViewById(R.id.switch_mute_all);
        // Each click flips mute-all on the server, first to 1 and then back to 0.
        muteAll.performClick();
        waitFor(() -> group.isMuted == 1);
        waitFor(() -> "已开启全员禁言".equals(ShadowToast.getTextOfLatestToast()));
        muteAll.performClick();
        waitFor(() -> group.isMuted == 0);
    }

    @Test
    public void ownerMutesMakesAdminAndKicksAMember() {
        GroupManageActivity manage = openManage(10001, 20001);
        GroupApi.Group group = server.groups.all.get(20001L);
        RecyclerView members = manage.findViewById(R.id.rv_members);
        row(members, "李四").performClick();
        // Item 1 is the five-minute mute. The wait only requires the end to be more than four
        // minutes ahead, to allow for elapsed time.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitFor(() -> group.member(10002).mutedUntil > System.currentTimeMillis() + 4 * 60_000);
        waitFor(() -> "已禁言 李四 5 分钟".equals(ShadowToast.getTextOfLatestToast()));

        row(members, "李四").performClick();
        // Item 4 makes the member an admin: the role becomes 2 and the role label updates.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        waitFor(() -> group.member(10002).role == 2);
        waitFor(() -> texts(members, R.id.tv_role).contains("管理员"));

        row(members, "王五").performClick();
        // Item 0 kicks after a confirm. The count drops to 2 and 10003 is gone from the server and
        // the list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "成员 (2)".equals(text(manage, R.id.tv_member_count)));
        assertNull(group.member(10003));
        assertEquals("[张三, 李四]", texts(members, R.id.tv_nickname).toString());
    }

    @Test
    public void ownerTransfersOwnershipAndDisbandsAnotherGroup() {
        GroupManageActivity manage = openManage(10001, 20001);
        manage.findViewById(R.id.btn_transfer_owner).performClick();
        // Picks the first entry in the transfer chooser and confirms. 10002 becomes creator, 10001
        // drops to role 3, and the owner-only buttons hide.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> manage.findViewById(R.id.btn_transfer_owner).getVisibility() == View.GONE);
        assertEquals(View.GONE, manage.findViewById(R.id.btn_disband_group).getVisibility());
        assertEquals(View.GONE, manage.findViewById(R.id.btn_set_announcement).getVisibility());
        GroupApi.Group group = server.groups.all.get(20001L);
        assertEquals(10002L, group.creatorUid);
        assertEquals(3, group.member(10001).role);

        GroupManageActivity other = openManage(10001, 20004);
        // A local session for 20004 is added so that disbanding can be seen removing it.
        addSession(10001, 2, 0, 20004);
        other.findViewById(R.id.btn_disband_group).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(other::isFinishing);
        // Disbanding removes the group on the server, shows a toast, finishes the screen and then
        // drops the local session.
        assertFalse(server.groups.all.containsKey(20004L));
        assertEquals("群聊已解散", ShadowToast.getTextOfLatestToast());
        waitFor(() -> groupSession(10001, 20004) == null);
    }

    @Test
    public void nonOwnerIsRefusedAndCanExit() {
        GroupManageActivity manage = openManage(10002, 20001);
        addSession(10002, 2, 0, 20001);
        GroupApi.Group group = server.groups.all.get(20001L);
        // Owner-only buttons are hidden for 10002.
        assertEquals(View.GONE, manage.findViewById(R.id.btn_set_announcement).getVisibility());
        assertEquals(View.GONE, manage.findViewById(R.id.btn_transfer_owner).getVisibility());
        assertEquals(View.GONE, manage.findViewById(R.id.btn_disband_group).getVisibility());

        Switch muteAll = manage.findViewById(R.id.switch_mute_all);
        muteAll.performClick();
        assertEquals("只有群主可以设置全员禁言", ShadowToast.getTextOfLatestToast());
        // The screen blocks mute-all with a toast, and the switch stays unchecked.
        assertFalse(muteAll.isChecked());
        row(manage.findViewById(R.id.rv_members), "王五").performClick();
        assertEquals("只有群主可以管理成员", ShadowToast.getTextOfLatestToast());
        // Renaming has no check on the screen: the server refuses it.
        manage.findViewById(R.id.btn_update_group_name).performClick();
        int before = server.requestCount();
        answer("我的群");
        // Waits for the rename request to go out, then pauses so the refusal is handled. The name
        // stays unchanged on both sides.
        waitFor(() -> server.requestCount() > before);
        settle(300);
        assertEquals("产品讨论组", group.groupName);
        assertEquals("产品讨论组", text(manage, R.id.tv_group_name));
        assertEquals(0, group.isMuted);

        // A member can exit: they are removed on the server, see a toast, and the screen finishes
        // and drops their session.
        manage.findViewById(R.id.btn_exit_group).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(manage::isFinishing);
        assertNull(group.member(10002));
        assertEquals("已退出群聊", ShadowToast.getTextOfLatestToast());
        waitFor(() -> groupSession(10002, 20001) == null);
    }

    @Test
    public void invitingTwoOfThreeFriendsAddsExactlyThoseTwo() {
        GroupManageActivity manage = openManage(10001, 20004);
        for (long uid = 10002; uid <= 10004; uid++) {
            // Three private sessions are added, and the invite list is expected to show exactly
            // these three.
            addSession(10001, 1, uid, 0);
        }
        manage.findViewById(R.id.toolbar_icon).performClick();
        Intent next = shadowOf(manage).getNextStartedActivity();
        assertEquals(InviteFriendActivity.class.getName(), next.getComponent().getClassName());
        InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class, next).setup().get();
        RecyclerView friends = invite.findViewById(R.id.rv_friends);
        // With the item animator off, rows rebound by a click are not held in an animation while
        // they are checked.
        friends.setItemAnimator(null);
        waitFor(() -> friends.getAdapter().getItemCount() == 3);
        row(friends, "李四").performClick();
        row(friends, "王五").performClick();
        row(friends, "赵六").performClick();
        // The second click on the third entry deselects it, and the list still holds three items.
        row(friends, "赵六").performClick();
        assertEquals(3, friends.getAdapter().getItemCount());
        assertFalse(row(friends, "赵六").<CheckBox>findViewById(R.id.cb_select).isChecked());
        assertTrue(row(friends, "王五").<CheckBox>findViewById(R.id.cb_select).isChecked());

        invite.findViewById(R.id.btn_invite).performClick();
        waitFor(invite::isFinishing);
        // The server's members of 20004 become the owner plus exactly the two chosen users.
        assertEquals("[10001, 10002, 10003]", server.groups.memberUids(20004).toString());
        assertEquals("邀请已发送", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    private GroupManageActivity openManage(long uid, long groupId) {
        signIn(uid);
        IMClient.getInstance().connect();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupManageActivity.class)
                .putExtra("group_id", groupId).putExtra("group_name", server.groups.groupName(groupId));
        GroupManageActivity manage = Robolectric.buildActivity(GroupManageActivity.class, intent).setup().get();
        // Waits until the announcement has text and the member count shows its prefix, meaning
        // both loads have finished.
        waitFor(() -> text(manage, R.id.tv_announcement).length() > 0
                && text(manage, R.id.tv_member_count).startsWith("成员 ("));
        return manage;
    }

    /** Types into the open dialog's text field and confirms; returns the text it held. */
    private static String answer(String input) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Expects the dialog's custom view to be the EditText itself; the cast throws for any
        // other view.
        EditText field = (EditText) shadowOf(dialog).getView();
        String before = field.getText().toString();
        field.setText(input);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return before;
    }

    /** A session in the local list, as a chat leaves it. */
    private void addSession(long owner, int type, long targetUid, long groupId) {
        ChatSessionLocal session = new ChatSessionLocal();
        session.ownerUid = owner;
        session.type = type;
        session.targetUid = targetUid;
        // A group session passes targetUid 0 and gets no nickname. A private one takes its name
        // from the server's user table.
        session.targetNickname = targetUid == 0 ? null : server.users.get(targetUid).name;
        session.groupId = groupId;
        DatabaseManager.getInstance().getChatSessionDao().insert(session);
    }

    private ChatSessionLocal groupSession(long owner, long groupId) {
        for (ChatSessionLocal s : DatabaseManager.getInstance().getChatSessionDao().getAllSessions(owner)) {
            // Scans all of the owner's sessions for type 2 with this group id and returns null
            // when none matches, so a deletion can be awaited.
            if (s.type == 2 && s.groupId == groupId) {
                return s;
            }
        }
        return null;
    }

    /** Lays the list out and returns its row that shows text. */
    static View row(RecyclerView rv, String text) {
        // Lays the list out first so that its children exist. Only laid-out rows are searched, and
        // a miss throws.
        layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (holds(rv.getChildAt(i), text)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Depth-first search that returns true when this view or any descendant is a TextView with
     * exactly this text.
     */
    private static boolean holds(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
