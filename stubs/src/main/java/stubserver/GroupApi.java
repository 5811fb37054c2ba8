package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;

/**
 * Stand-in for the app's group backend: groups and their members (seeded from groups.json), the
 * endpoints under group/ and qrcode/parse. Roles: 1 owner, 2 admin, 3 member. The caller is the
 * user of the request's token; only the owner may change a group's settings or its members.
 */
public class GroupApi {
    public static class Member {
        public long uid;
        public int role = 3;
        public long mutedUntil;
    }

    public static class Group {
        public long id;
        public String groupName;
        public String groupIcon = "";
        public String description = "";
        public String announcement = "";
        public int isMuted;
        public long creatorUid;
        public List<Member> members = new ArrayList<>();

        public Member member(long uid) {
            for (Member m : members) {
                if (m.uid == uid) {
                    return m;
                }
            }
            return null;
        }
    }

    private static final Pattern USER_CODE = Pattern.compile("hengji://user/(\\d+)");
    private static final Pattern GROUP_CODE = Pattern.compile("hengji://group/(\\d+)");

    private final StubServer server;
    /** Every group by id. */
    public final Map<Long, Group> all = new LinkedHashMap<>();
    private long nextId = 20001;

    GroupApi(StubServer server) {
        this.server = server;
        for (Group group : Users.load("groups.json", new TypeToken<List<Group>>() { })) {
            all.put(group.id, group);
            nextId = Math.max(nextId, group.id + 1);
        }
        server.route("POST", "group/list", req -> {
            long uid = req.uid();
            List<Map<String, Object>> data = new ArrayList<>();
            for (Group group : all.values()) {
                if (group.member(uid) != null) {
                    data.add(info(group));
                }
            }
            return Req.ok(data);
        });
        server.route("POST", "group/create", req -> {
            String name = req.param("groupName");
            if (name == null || name.trim().isEmpty()) {
                return Req.fail("群名称不能为空");
            }
            Group group = new Group();
            group.id = nextId++;
            group.groupName = name.trim();
            group.description = req.param("description") == null ? "" : req.param("description");
            group.creatorUid = req.uid();
            group.members.add(member(group.creatorUid, 1));
            all.put(group.id, group);
            return Req.ok(info(group));
        });
        server.route("POST", "group/invite", req -> {
            Group group = all.get(req.longParam("groupId"));
            if (group == null) {
                return Req.fail("群聊不存在");
            }
            if (group.member(req.uid()) == null) {
                return Req.fail("你不在该群中");
            }
            List<Long> uids = new ArrayList<>();
            for (JsonElement id : JsonParser.parseString(req.param("memberIds")).getAsJsonArray()) {
                if (server.users.get(id.getAsLong()) == null) {
                    return Req.fail("用户不存在: " + id.getAsLong());
                }
                uids.add(id.getAsLong());
            }
            List<Long> added = new ArrayList<>();
            for (long uid : uids) {
                if (group.member(uid) == null) {
                    group.members.add(member(uid, 3));
                    added.add(uid);
                }
            }
            return Req.ok(added);
        });
        server.route("GET", "group/detail/", req -> {
            Group group = all.get(Long.parseLong(req.tail()));
            return group == null ? Req.fail("群聊不存在") : Req.ok(info(group));
        });
        server.route("GET", "group/members/", req -> {
            Group group = all.get(Long.parseLong(req.tail()));
            if (group == null) {
                return Req.fail("群聊不存在");
            }
            List<Map<String, Object>> data = new ArrayList<>();
            for (Member m : group.members) {
                Users.User user = server.users.get(m.uid);
                Map<String, Object> member = new LinkedHashMap<>();
                member.put("uid", m.uid);
                member.put("nickname", user.name);
                member.put("avatar", user.avatar);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("groupId", group.id);
                item.put("memberUid", m.uid);
                item.put("role", m.role);
                item.put("mutedUntil", m.mutedUntil);
                item.put("member", member);
                data.add(item);
            }
            return Req.ok(data);
        });
        server.route("POST", "group/update", req -> {
            Group group = all.get(req.longParam("groupId"));
            MockResponse refused = ownerOnly(group, req.uid(), "只有群主可以修改群名称");
            if (refused != null) {
                return refused;
            }
            String name = req.param("groupName");
            if (name == null || name.trim().isEmpty()) {
                return Req.fail("群名称不能为空");
            }
            group.groupName = name.trim();
            return Req.ok(info(group));
        });
        server.route("POST", "group/announcement", req -> {
            JsonObject body = req.json();
            Group group = all.get(body.get("groupId").getAsLong());
            MockResponse refused = ownerOnly(group, req.uid(), "只有群主可以设置群公告");
            if (refused != null) {
                return refused;
            }
            group.announcement = body.get("announcement").getAsString();
            return Req.ok(info(group));
        });
        server.route("POST", "group/mute/all", req -> {
            JsonObject body = req.json();
            Group group = all.get(body.get("groupId").getAsLong());
            MockResponse refused = ownerOnly(group, req.uid(), "只有群主可以设置全员禁言");
            if (refused != null) {
                return refused;
            }
            group.isMuted = body.get("isMuted").getAsBoolean() ? 1 : 0;
            return Req.ok(info(group));
        });
        server.route("POST", "group/transfer", req -> {
            JsonObject body = req.json();
            Group group = all.get(body.get("groupId").getAsLong());
            MockResponse refused = ownerOnly(group, req.uid(), "只有群主可以转让群主");
            if (refused == null) {
                refused = target(group, body.get("newOwnerUid").getAsLong());
            }
            if (refused != null) {
                return refused;
            }
            group.member(group.creatorUid).role = 3;
            group.creatorUid = body.get("newOwnerUid").getAsLong();
            group.member(group.creatorUid).role = 1;
            return Req.ok(info(group));
        });
        server.route("POST", "group/mute/member", req -> {
            JsonObject body = req.json();
            Group group = all.get(body.get("groupId").getAsLong());
            long uid = body.get("memberUid").getAsLong();
            MockResponse refused = ownerOnly(group, req.uid(), "只有群主可以禁言成员");
            if (refused == null) {
                refused = target(group, uid);
            }
            if (refused != null) {
                return refused;
            }
            group.member(uid).mutedUntil = System.currentTimeMillis() + body.get("minutes").getAsLong() * 60_000;
            return Req.ok(group.member(uid));
        });
        server.route("POST", "group/admin/set", req -> {
            JsonObject body = req.json();
            Group group = all.get(body.get("groupId").getAsLong());
            long uid = body.get("memberUid").getAsLong();
            MockResponse refused = ownerOnly(group, req.uid(), "只有群主可以设置管理员");
            if (refused == null) {
                refused = target(group, uid);
            }
            if (refused != null) {
                return refused;
            }
            group.member(uid).role = body.get("isAdmin").getAsBoolean() ? 2 : 3;
            return Req.ok(group.member(uid));
        });
        server.route("POST", "group/kick", req -> {
            Group group = all.get(req.longParam("groupId"));
            long uid = req.longParam("userId");
            MockResponse refused = ownerOnly(group, req.uid(), "只有群主可以移出成员");
            if (refused == null) {
                refused = target(group, uid);
            }
            if (refused != null) {
                return refused;
            }
            group.members.remove(group.member(uid));
            return Req.ok(info(group));
        });
        server.route("POST", "group/disband", req -> {
            Group group = all.get(req.longParam("groupId"));
            MockResponse refused = ownerOnly(group, req.uid(), "只有群主可以解散群聊");
            if (refused != null) {
                return refused;
            }
            all.remove(group.id);
            return Req.ok();
        });
        server.route("POST", "group/exit", req -> {
            Group group = all.get(req.longParam("groupId"));
            long uid = req.uid();
            if (group == null) {
                return Req.fail("群聊不存在");
            }
            if (group.member(uid) == null) {
                return Req.fail("你不在该群中");
            }
            if (group.creatorUid == uid) {
                return Req.fail("群主不能退出群聊，请先转让群主或解散群聊");
            }
            group.members.remove(group.member(uid));
            return Req.ok();
        });
        server.route("POST", "group/join", req -> {
            Group group = all.get(req.json().get("groupId").getAsLong());
            long uid = req.uid();
            if (group == null) {
                return Req.fail("群聊不存在");
            }
            if (group.member(uid) != null) {
                return Req.fail("你已经是群成员");
            }
            group.members.add(member(uid, 3));
            return Req.ok(info(group));
        });
        server.route("POST", "qrcode/parse", req -> {
            String content = req.json().get("content").getAsString();
            long caller = req.uid();
            Map<String, Object> data = new LinkedHashMap<>();
            Matcher user = USER_CODE.matcher(content);
            Matcher group = GROUP_CODE.matcher(content);
            if (user.matches()) {
                Users.User found = server.users.get(Long.parseLong(user.group(1)));
                if (found == null) {
                    return Req.fail("用户不存在");
                }
                data.put("type", "user");
                data.put("uid", found.uid);
                data.put("nickname", found.name);
                data.put("avatar", found.avatar);
                data.put("isSelf", found.uid == caller);
            } else if (group.matches()) {
                Group found = all.get(Long.parseLong(group.group(1)));
                if (found == null) {
                    return Req.fail("群聊不存在");
                }
                data.put("type", "group");
                data.put("groupId", found.id);
                data.put("groupName", found.groupName);
                data.put("groupIcon", found.groupIcon);
                data.put("memberCount", found.members.size());
                data.put("isMember", found.member(caller) != null);
            } else {
                return Req.fail("无法识别的二维码");
            }
            return Req.ok(data);
        });
    }

    private static Member member(long uid, int role) {
        Member member = new Member();
        member.uid = uid;
        member.role = role;
        return member;
    }

    /** The group as detail and list give it. */
    private static Map<String, Object> info(Group group) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", group.id);
        data.put("groupName", group.groupName);
        data.put("groupIcon", group.groupIcon);
        data.put("description", group.description);
        data.put("announcement", group.announcement);
        data.put("isMuted", group.isMuted);
        data.put("creatorUid", group.creatorUid);
        data.put("memberCount", group.members.size());
        return data;
    }

    /** The refusal when the group is missing or the caller does not own it, else null. */
    private static MockResponse ownerOnly(Group group, long caller, String msg) {
        if (group == null) {
            return Req.fail("群聊不存在");
        }
        return group.creatorUid == caller ? null : Req.fail(msg);
    }

    /** The refusal when uid is not another member of the owner's group, else null. */
    private static MockResponse target(Group group, long uid) {
        if (group.member(uid) == null) {
            return Req.fail("该用户不在群中");
        }
        return uid == group.creatorUid ? Req.fail("不能对群主本人操作") : null;
    }

    /** The uids of the group's members (used by the IM relay). */
    public List<Long> memberUids(long groupId) {
        List<Long> uids = new ArrayList<>();
        Group group = all.get(groupId);
        if (group != null) {
            for (Member m : group.members) {
                uids.add(m.uid);
            }
        }
        return uids;
    }

    /** The group's name and icon (used by the IM relay). */
    public String groupName(long groupId) {
        Group group = all.get(groupId);
        return group == null ? "" : group.groupName;
    }

    public String groupIcon(long groupId) {
        Group group = all.get(groupId);
        return group == null ? "" : group.groupIcon;
    }
}
