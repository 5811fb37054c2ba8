package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stub server's friend endpoints: friend/list, user/detail/{uid}, friend requests (send,
 * received, accept, reject) and DELETE friend/delete/{uid}. Friendships are two-way; seeded from
 * friends.json. A request honours the target's privacyAdd (0 anyone: friends at once, 1 verify:
 * pending, 2 forbid: refused).
 */
public class FriendApi {
    /** A friend request; status 0 pending, 1 accepted, 2 rejected. */
    public static class Request {
        public long id;
        public long fromUid;
        public long toUid;
        public String message;
        public int source;
        public int status;
        public long createTime;
    }

    private static class Seed {
        List<long[]> friendships;
        List<Request> requests;
    }

    private final StubServer server;
    /** uid -> that user's friends, in the order they were added. */
    private final Map<Long, Set<Long>> friends = new LinkedHashMap<>();
    public final List<Request> requests = new ArrayList<>();
    private long nextRequestId = 1;

    FriendApi(StubServer server) {
        this.server = server;
        Seed seed = Users.load("friends.json", new TypeToken<Seed>() { });
        for (long[] pair : seed.friendships) {
            befriend(pair[0], pair[1]);
        }
        for (Request request : seed.requests) {
            requests.add(request);
            nextRequestId = Math.max(nextRequestId, request.id + 1);
        }

        server.route("POST", "friend/list", req -> {
            long uid = req.uid();
            int page = req.param("page") == null ? 1 : Integer.parseInt(req.param("page"));
            int limit = req.param("limit") == null ? 20 : Integer.parseInt(req.param("limit"));
            List<Long> all = new ArrayList<>(friendsOf(uid));
            List<Map<String, Object>> records = new ArrayList<>();
            for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) {
                Users.User friend = server.users.get(all.get(i));
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("friendUid", friend.uid);
                record.put("nickname", friend.name);
                record.put("avatar", friend.avatar);
                records.add(record);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("records", records);
            data.put("total", all.size());
            data.put("current", page);
            data.put("size", limit);
            return Req.ok(data);
        });

        server.route("GET", "user/detail/", req -> {
            long me = req.uid();
            Users.User user = server.users.get(Long.parseLong(req.tail()));
            if (user == null) {
                return Req.fail("用户不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("uid", user.uid);
            data.put("nickname", user.name);
            data.put("avatar", user.avatar);
            data.put("isFriend", areFriends(me, user.uid));
            return Req.ok(data);
        });

        server.route("POST", "friend/request/send", req -> {
            long me = req.uid();
            JsonObject body = req.json();
            long toUid = body.get("toUid").getAsLong();
            Users.User target = server.users.get(toUid);
            if (target == null) {
                return Req.fail("用户不存在");
            }
            if (toUid == me) {
                return Req.fail("不能添加自己为好友");
            }
            if (areFriends(me, toUid)) {
                return Req.fail("对方已是你的好友");
            }
            if (target.privacyAdd == 2) {
                return Req.fail("对方不允许添加好友");
            }
            for (Request r : requests) {
                if (r.fromUid == me && r.toUid == toUid && r.status == 0) {
                    return Req.fail("已发送过申请，请等待对方处理");
                }
            }
            Request request = new Request();
            request.id = nextRequestId++;
            request.fromUid = me;
            request.toUid = toUid;
            request.message = body.has("message") ? body.get("message").getAsString() : "";
            request.source = body.has("source") ? body.get("source").getAsInt() : 0;
            request.createTime = System.currentTimeMillis();
            if (target.privacyAdd == 0) {
                request.status = 1;
                befriend(me, toUid);
            }
            requests.add(request);
            return Req.ok(request.id);
        });

        server.route("GET", "friend/request/received", req -> {
            long me = req.uid();
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = requests.size() - 1; i >= 0; i--) {
                Request r = requests.get(i);
                if (r.toUid != me) {
                    continue;
                }
                Users.User from = server.users.get(r.fromUid);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", r.id);
                item.put("fromUid", r.fromUid);
                item.put("fromNickname", from.name);
                item.put("fromAvatar", from.avatar);
                item.put("message", r.message);
                item.put("status", r.status);
                item.put("createTime", r.createTime);
                list.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            data.put("total", list.size());
            return Req.ok(data);
        });

        server.route("POST", "friend/request/accept", req -> answer(req, 1));
        server.route("POST", "friend/request/reject", req -> answer(req, 2));

        server.route("DELETE", "friend/delete/", req -> {
            long me = req.uid();
            long other = Long.parseLong(req.tail());
            if (!areFriends(me, other)) {
                return Req.fail("对方不是你的好友");
            }
            friendsOf(me).remove(other);
            friendsOf(other).remove(me);
            return Req.ok();
        });
    }

    /** Accepts (status 1, both become friends) or rejects (status 2) a pending request to the caller. */
    private okhttp3.mockwebserver.MockResponse answer(Req req, int status) {
        long me = req.uid();
        long id = req.json().get("requestId").getAsLong();
        for (Request r : requests) {
            if (r.id == id && r.toUid == me) {
                if (r.status != 0) {
                    return Req.fail("该申请已处理");
                }
                r.status = status;
                if (status == 1) {
                    befriend(r.fromUid, r.toUid);
                }
                return Req.ok();
            }
        }
        return Req.fail("申请不存在");
    }

    public Set<Long> friendsOf(long uid) {
        return friends.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    public boolean areFriends(long a, long b) {
        return friendsOf(a).contains(b);
    }

    public void befriend(long a, long b) {
        friendsOf(a).add(b);
        friendsOf(b).add(a);
    }
}
