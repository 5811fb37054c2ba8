package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;

/**
 * The stub server's Live endpoints: channels (seeded from live.json; status 2 = live, 1 = ended,
 * 0 = created), follows, and on the WebSocket the viewers of each channel, its chat and likes.
 * Play URLs are http: GET /live/<name>.flv of an existing channel serves the small live.flv.
 */
public class LiveApi {
    public static class Channel {
        public long id;
        public String title;
        public long anchorUid;
        public String anchorName;
        public String thumb;
        public String liveUrl;
        public String pushUrl;
        public String remarks;
        public long viewSum;
        public int status;
    }

    private final StubServer server;
    public final Map<Long, Channel> channels = new LinkedHashMap<>();
    /** channel id -> uids watching it, in joining order. */
    public final Map<Long, Set<Long>> viewers = new HashMap<>();
    /** follower uid -> followed uids. */
    public final Map<Long, Set<Long>> follows = new HashMap<>();
    /** channel id -> likes received. */
    public final Map<Long, Integer> likes = new HashMap<>();
    private long nextId = 1;

    LiveApi(StubServer server) {
        this.server = server;
        for (Channel channel : Users.load("live.json", new TypeToken<List<Channel>>() { })) {
            channels.put(channel.id, channel);
            nextId = Math.max(nextId, channel.id + 1);
        }

        server.route("POST", "liveChannel/listByPage", req -> {
            int page = Integer.parseInt(req.param("page"));
            int limit = Integer.parseInt(req.param("limit"));
            String keyword = req.param("keyword") == null ? "" : req.param("keyword");
            List<Channel> live = new ArrayList<>();
            for (Channel channel : channels.values()) {
                if (channel.status == 2 && channel.title.contains(keyword)) {
                    live.add(0, shown(channel)); // newest first
                }
            }
            int from = Math.min(live.size(), Math.max(0, (page - 1) * limit));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("records", live.subList(from, Math.min(live.size(), from + limit)));
            data.put("total", live.size());
            data.put("current", page);
            data.put("size", limit);
            return Req.ok(data);
        });
        server.route("POST", "liveChannel/create", req -> {
            String title = req.param("title");
            if (title == null || title.trim().isEmpty()) {
                return Req.fail("标题不能为空");
            }
            Users.User anchor = server.users.get(req.uid());
            Channel channel = new Channel();
            channel.id = nextId++;
            channel.title = title;
            channel.anchorUid = anchor.uid;
            channel.liveUrl = req.param("liveUrl");
            channel.pushUrl = req.param("pushUrl");
            channel.thumb = req.param("thumb");
            channel.remarks = req.param("remarks");
            channels.put(channel.id, channel);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", channel.id);
            return Req.ok(data);
        });
        server.route("POST", "liveChannel/updateStatus", req -> {
            Channel channel = channels.get(req.longParam("id"));
            if (channel == null) {
                return Req.fail("直播频道不存在");
            }
            if (channel.anchorUid != req.uid()) {
                return Req.fail("只有主播可以修改状态");
            }
            channel.status = Integer.parseInt(req.param("status"));
            return Req.ok();
        });
        server.route("GET", "live/follow/check", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("followed", followed(req.uid()).contains(req.longParam("targetUid")));
            return Req.ok(data);
        });
        server.route("POST", "live/follow", req -> {
            long uid = req.uid();
            long target = req.longParam("targetUid");
            if (server.users.get(target) == null) {
                return Req.fail("用户不存在");
            }
            if (target == uid) {
                return Req.fail("不能关注自己");
            }
            String action = req.param("action");
            if ("follow".equals(action)) {
                followed(uid).add(target);
            } else if ("unfollow".equals(action)) {
                followed(uid).remove(target);
            } else {
                return Req.fail("未知操作: " + action);
            }
            return Req.ok();
        });
        server.route("GET", "live/viewers", req -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (long uid : viewersOf(req.longParam("channelId"))) {
                Users.User user = server.users.get(uid);
                Map<String, Object> viewer = new LinkedHashMap<>();
                viewer.put("uid", uid);
                viewer.put("nickname", user.name);
                viewer.put("avatar", user.avatar);
                data.add(viewer);
            }
            return Req.ok(data);
        });
        server.route("GET", "/live/", req -> {
            for (Channel channel : channels.values()) {
                if (channel.liveUrl != null && channel.liveUrl.endsWith("/live/" + req.tail())) {
                    return Req.bytes(media(), "video/x-flv");
                }
            }
            return new MockResponse().setResponseCode(404);
        });

        server.im.on("JOIN_LIVE", (from, message) -> {
            long channelId = message.get("liveChannelId").getAsLong();
            if (channels.containsKey(channelId)) {
                viewersOf(channelId).add(from);
                sendViewerCount(channelId);
            }
        });
        server.im.on("LEAVE_LIVE", (from, message) -> {
            long channelId = message.get("liveChannelId").getAsLong();
            if (viewersOf(channelId).remove(from)) {
                sendViewerCount(channelId);
            }
        });
        server.im.on("LIVE_MESSAGE", (from, message) -> {
            // The sender shows its own line at once, so it goes to the other viewers.
            long channelId = message.get("liveChannelId").getAsLong();
            message.addProperty("fromUid", from);
            message.addProperty("timestamp", System.currentTimeMillis());
            for (long uid : viewersOf(channelId)) {
                if (uid != from) {
                    server.im.sendIfOnline(uid, message);
                }
            }
        });
        server.im.on("LIVE_LIKE", (from, message) -> {
            long channelId = message.get("liveChannelId").getAsLong();
            int count = likes.merge(channelId, 1, Integer::sum);
            message.addProperty("fromUid", from);
            message.addProperty("likeCount", count);
            for (long uid : viewersOf(channelId)) {
                if (uid != from) {
                    server.im.sendIfOnline(uid, message);
                }
            }
        });
    }

    /** A channel as listed: its anchor's name, its viewer count, and seeded paths made absolute. */
    private Channel shown(Channel channel) {
        Users.User anchor = server.users.get(channel.anchorUid);
        channel.anchorName = anchor == null ? "" : anchor.name;
        channel.viewSum = viewersOf(channel.id).size();
        if (channel.liveUrl != null && channel.liveUrl.startsWith("/")) {
            channel.liveUrl = server.url() + channel.liveUrl;
        }
        return channel;
    }

    public Set<Long> viewersOf(long channelId) {
        return viewers.computeIfAbsent(channelId, k -> new LinkedHashSet<>());
    }

    private Set<Long> followed(long uid) {
        return follows.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    private void sendViewerCount(long channelId) {
        JsonObject update = new JsonObject();
        update.addProperty("msgType", "VIEWER_COUNT_UPDATE");
        update.addProperty("liveChannelId", channelId);
        update.addProperty("viewerCount", viewersOf(channelId).size());
        update.addProperty("timestamp", System.currentTimeMillis());
        for (long uid : viewersOf(channelId)) {
            server.im.sendIfOnline(uid, update);
        }
    }

    private static byte[] media() throws IOException {
        try (InputStream in = LiveApi.class.getResourceAsStream("live.flv")) {
            return in.readAllBytes();
        }
    }
}
