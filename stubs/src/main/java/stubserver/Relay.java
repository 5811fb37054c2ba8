package stubserver;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The IM relay of private and group messages. PRIVATE_MESSAGE goes to the recipient and back to
 * the sender; GROUP_MESSAGE to every member of the group, the sender included. Each is stamped with
 * a server id, the server's timestamp, the sender's uid, nickname and avatar (and for groups the
 * group's name and avatar); an image message (messageType 2) also carries its URL as imageUrl.
 * Users who are not connected get it through offline/getMessages.
 */
public class Relay {
    private final StubServer server;
    private long nextId = 1;
    /** Every relayed message by its server id (read by the recall endpoint). */
    public final Map<Long, JsonObject> messages = new LinkedHashMap<>();

    Relay(StubServer server) {
        this.server = server;
        server.im.on("PRIVATE_MESSAGE", (from, message) -> {
            long toUid = message.get("toUid").getAsLong();
            if (server.users.get(toUid) == null) {
                return;
            }
            JsonObject out = stamp(from, message);
            out.addProperty("toUid", toUid);
            server.im.send(toUid, out);
            if (toUid != from) {
                server.im.send(from, out);
            }
        });
        server.im.on("GROUP_MESSAGE", (from, message) -> {
            long groupId = message.get("groupId").getAsLong();
            List<Long> members = server.groups.memberUids(groupId);
            if (!members.contains(from)) {
                return;
            }
            JsonObject out = stamp(from, message);
            out.addProperty("groupId", groupId);
            out.addProperty("groupName", server.groups.groupName(groupId));
            out.addProperty("groupAvatar", server.groups.groupIcon(groupId));
            for (long uid : members) {
                server.im.send(uid, out);
            }
        });
    }

    /** A copy of the message with the server's fields, kept under its new id. */
    private JsonObject stamp(long from, JsonObject message) {
        Users.User sender = server.users.get(from);
        JsonObject out = message.deepCopy();
        long id = nextId++;
        out.addProperty("id", id);
        out.addProperty("fromUid", from);
        out.addProperty("fromNickname", sender.name);
        out.addProperty("fromAvatar", sender.avatar);
        out.addProperty("timestamp", System.currentTimeMillis());
        if (out.has("messageType") && out.get("messageType").getAsInt() == 2 && out.has("content")) {
            out.addProperty("imageUrl", out.get("content").getAsString());
        }
        messages.put(id, out);
        return out;
    }
}
