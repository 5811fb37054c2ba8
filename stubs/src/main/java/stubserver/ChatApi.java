package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stub server's chat endpoints: multipart upload (answers the URL of the stored file, which it
 * then serves under /uploads/) and chat/recall (marks a relayed message recalled and tells both
 * sides, or every member of the group, with MESSAGE_RECALLED {messageId}).
 */
public class ChatApi {
    private final StubServer server;
    /** Uploaded files by their id in the URL. */
    public final Map<Long, Req.Part> uploads = new LinkedHashMap<>();
    private long nextUpload = 1;

    ChatApi(StubServer server) {
        this.server = server;
        server.route("POST", "upload", req -> {
            req.uid();
            Req.Part part = req.file();
            if (part == null || part.bytes.length == 0) {
                return Req.fail("请选择要上传的文件");
            }
            long id = nextUpload++;
            uploads.put(id, part);
            return Req.ok(server.url() + "/uploads/" + id);
        });
        server.route("GET", "/uploads/", req -> {
            Req.Part part = uploads.get(Long.parseLong(req.tail()));
            if (part == null) {
                return new okhttp3.mockwebserver.MockResponse().setResponseCode(404);
            }
            return Req.bytes(part.bytes, part.contentType);
        });
        server.route("POST", "chat/recall", req -> {
            long caller = req.uid();
            JsonObject body = req.json();
            JsonObject message = find(body);
            if (message == null) {
                return Req.fail("消息不存在");
            }
            if (message.get("fromUid").getAsLong() != caller) {
                return Req.fail("只能撤回自己的消息");
            }
            if (message.has("isRecalled")) {
                return Req.fail("消息已撤回");
            }
            message.addProperty("isRecalled", 1);
            long messageId = message.get("id").getAsLong();
            JsonObject notice = new JsonObject();
            notice.addProperty("msgType", "MESSAGE_RECALLED");
            notice.addProperty("messageId", messageId);
            List<Long> to = new ArrayList<>();
            if (message.has("groupId")) {
                notice.addProperty("groupId", message.get("groupId").getAsLong());
                to.addAll(server.groups.memberUids(message.get("groupId").getAsLong()));
            } else {
                to.add(caller);
                long peer = message.get("toUid").getAsLong();
                if (peer != caller) {
                    to.add(peer);
                }
            }
            for (long uid : to) {
                server.im.send(uid, notice);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("messageId", messageId);
            return Req.ok(data);
        });
    }

    /** The relayed message by messageId, else by clientMsgId; null when neither matches. */
    private JsonObject find(JsonObject body) {
        if (body.has("messageId")) {
            return server.relay.messages.get(body.get("messageId").getAsLong());
        }
        if (body.has("clientMsgId")) {
            String clientMsgId = body.get("clientMsgId").getAsString();
            for (JsonObject message : server.relay.messages.values()) {
                if (message.has("clientMsgId") && clientMsgId.equals(message.get("clientMsgId").getAsString())) {
                    return message;
                }
            }
        }
        return null;
    }
}
