package stubserver;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stub server's member endpoints: the logged-in member's own settings and block list.
 * POST UpdateMember {nickname, avatar, password, privacyView, privacyAdd; each optional}
 *   -> data = the whole member after the change;
 * POST getBlockList {page, limit} -> data = that page of blocked members, total = their count
 *   (total beside data, where PrivacySettingActivity reads it).
 * Block lists are seeded from members.json ({"blocks": {uid: [blocked uids]}}).
 */
public class MemberApi {
    private static class Seed {
        Map<Long, List<Long>> blocks;
    }

    private final StubServer server;
    /** Each member's blocked uids. */
    public final Map<Long, List<Long>> blocks = new LinkedHashMap<>();

    MemberApi(StubServer server) {
        this.server = server;
        Seed seed = Users.load("members.json", new TypeToken<Seed>() { });
        blocks.putAll(seed.blocks);
        server.route("POST", "UpdateMember", req -> {
            Users.User user = req.user();
            if (user == null) {
                return Req.fail("未登录");
            }
            if (has(req, "nickname")) {
                user.name = req.param("nickname");
            }
            if (has(req, "avatar")) {
                user.avatar = req.param("avatar");
            }
            if (has(req, "password")) {
                user.password = req.param("password");
            }
            if (has(req, "privacyView")) {
                user.privacyView = Integer.parseInt(req.param("privacyView"));
            }
            if (has(req, "privacyAdd")) {
                user.privacyAdd = Integer.parseInt(req.param("privacyAdd"));
            }
            return Req.ok(server.users.member(user));
        });
        server.route("POST", "getBlockList", req -> {
            Users.User user = req.user();
            if (user == null) {
                return Req.fail("未登录");
            }
            List<Long> blocked = blocks.getOrDefault(user.uid, new ArrayList<>());
            int page = Integer.parseInt(req.param("page"));
            int limit = Integer.parseInt(req.param("limit"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = (page - 1) * limit; i < Math.min(blocked.size(), page * limit); i++) {
                rows.add(server.users.member(server.users.get(blocked.get(i))));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("code", 0);
            answer.put("msg", "success");
            answer.put("data", rows);
            answer.put("total", blocked.size());
            return Req.json(answer);
        });
    }

    private static boolean has(Req req, String name) {
        String value = req.param(name);
        return value != null && !value.isEmpty();
    }
}
