/*
 * Checks the local DAO queries directly, without any screen. Rows are inserted with a chosen
 * owner, sender, receiver, group and time, and then paging, unread counting, read marking and
 * session counters are read back. Each message's content is "m" followed by its time, so the
 * expected lists name rows by their timestamp.
 */
package com.valratix.hengji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valratix.hengji.db.DatabaseManager;
import com.valratix.hengji.db.dao.ChatMessageDao;
import com.valratix.hengji.db.dao.ChatSessionDao;
import com.valratix.hengji.db.entity.ChatMessageLocal;
import com.valratix.hengji.db.entity.ChatSessionLocal;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The local database rules the IM jobs rest on: paging, unread counts, owner filtering. */
public class DaoTest extends AppTestBase {
    private ChatMessageDao messages;
    private ChatSessionDao sessions;

    @Before
    public void openDaos() {
        // Fetched before each test from the DatabaseManager singleton.
        messages = DatabaseManager.getInstance().getChatMessageDao();
        sessions = DatabaseManager.getInstance().getChatSessionDao();
    }

    /**
     * groupId 0 marks a private message in these tests. The content is derived from the time, so
     * createTime also names the row.
     */
    private void message(long owner, long from, long to, long group, long time, int read) {
        ChatMessageLocal m = new ChatMessageLocal();
        m.ownerUid = owner;
        m.fromUid = from;
        m.toUid = to;
        m.groupId = group;
        m.messageType = 1;
        m.content = "m" + time;
        m.createTime = time;
        m.isRead = read;
        messages.insert(m);
    }

    private ChatSessionLocal session(long owner, int type, long target, long group, long updateTime) {
        ChatSessionLocal s = new ChatSessionLocal();
        s.ownerUid = owner;
        s.type = type;
        s.targetUid = target;
        s.groupId = group;
        s.updateTime = updateTime;
        // insert returns the new row id. It is kept so that later lookups and clearUnreadCount can
        // use it.
        s.id = sessions.insert(s);
        return s;
    }

    private static List<String> contents(List<ChatMessageLocal> rows) {
        List<String> out = new ArrayList<>();
        for (ChatMessageLocal m : rows) {
            out.add(m.content);
        }
        return out;
    }

    @Test
    public void privateHistoryPagesNewestFirstInBothDirectionsForItsOwnerOnly() {
        for (long t = 1; t <= 5; t++) {
            // Times 1 to 5 alternate direction: even t goes from 1 to 2 and odd t from 2 to 1, all
            // owned by 1 and marked read.
            message(1, t % 2 == 0 ? 1 : 2, t % 2 == 0 ? 2 : 1, 0, t, 1);
        }
        message(3, 2, 1, 0, 9, 1);  // another owner's copy
        message(1, 4, 1, 0, 8, 1);  // another peer
        // Limit 2 at offset 0 gives the two newest, m5 and m4, and offset 2 gives m3 and m2.
        // Swapping the two uids returns the same five rows, so the query matches either direction.
        // m9 and m8 never appear, since they belong to owner 3 or to peer 4.
        assertEquals(List.of("m5", "m4"), contents(messages.getPrivateChatHistory(1, 1L, 2L, 2, 0)));
        assertEquals(List.of("m3", "m2"), contents(messages.getPrivateChatHistory(1, 1L, 2L, 2, 2)));
        assertEquals(List.of("m5", "m4", "m3", "m2", "m1"), contents(messages.getPrivateChatHistory(1, 2L, 1L, 10, 0)));
    }

    @Test
    public void unreadCountsFollowReadMarksAndSessionCounters() {
        message(1, 2, 1, 0, 1, 0);
        message(1, 2, 1, 0, 2, 0);
        message(1, 3, 0, 7, 3, 0);
        message(5, 2, 5, 0, 4, 0);
        // Owner 1 has three unread rows: two from user 2 and one in group 7. Owner 5's row is not
        // counted.
        assertEquals(3, messages.getUnreadCount(1));
        // the unread messages that peer 2 sent to owner 1
        assertEquals(List.of("m1", "m2"), contents(messages.getUnreadPrivateMessages(1, 2L)));
        // Marking the private rows from 2 leaves only the group row unread, and marking group 7
        // clears that too. Owner 5 stays untouched throughout.
        messages.markPrivateMessagesAsRead(1, 2L);
        assertEquals(1, messages.getUnreadCount(1));
        messages.markGroupMessagesAsRead(1, 7L);
        assertEquals(0, messages.getUnreadCount(1));
        assertEquals(1, messages.getUnreadCount(5));

        ChatSessionLocal mine = session(1, 1, 2, 0, 1);
        session(1, 2, 0, 7, 1);
        session(5, 1, 2, 0, 1);
        // Each private increment adds one to the count and replaces lastMessage, so after "a" and
        // "b" the session holds 2 and "b". The group increment brings owner 1's total to 3, while
        // owner 5's session is never incremented and stays at 0.
        sessions.incrementPrivateUnread(1, 2, "a", 10, 10);
        sessions.incrementPrivateUnread(1, 2, "b", 11, 11);
        sessions.incrementGroupUnread(1, 7, "c", 12, 12);
        ChatSessionLocal now = sessions.getPrivateSession(1, 2L);
        assertEquals(2, now.unreadCount);
        assertEquals("b", now.lastMessage);
        assertEquals(3, sessions.getTotalUnreadCount(1));
        assertEquals(0, sessions.getTotalUnreadCount(5));
        // Clearing by id resets only the private session, which leaves the group's 1.
        sessions.clearUnreadCount(mine.id);
        assertEquals(1, sessions.getTotalUnreadCount(1));
    }

    @Test
    public void sessionsAreFoundByKindAndDeletedForTheirOwnerOnly() {
        ChatSessionLocal old = session(1, 1, 2, 0, 100);
        ChatSessionLocal group = session(1, 2, 0, 2, 300);
        session(9, 1, 2, 0, 200);
        // group 2 is not the private session with user 2, and the reverse
        assertEquals(old.id, sessions.getPrivateSession(1, 2L).id);
        assertEquals(group.id, sessions.getGroupSession(1, 2L).id);
        sessions.deletePrivateSession(1, 2L);
        assertNull(sessions.getPrivateSession(1, 2L));
        // Deleting owner 1's private session leaves that owner's group session, and owner 9's
        // matching private session survives.
        assertEquals(1, sessions.getAllSessions(1).size());
        assertEquals(1, sessions.getAllSessions(9).size());
    }
}
