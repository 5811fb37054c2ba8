package stubserver;

import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The seeded users (users.json) and login: POST login {phone, password} -> {token, member}. */
public class Users {
    public static class User {
        public long uid;
        public String phone;
        public String password;
        public String name;
        public String avatar;
        public int privacyView;
        public int privacyAdd = 1;
        public transient String token;
    }

    public final Map<Long, User> all = new LinkedHashMap<>();

    Users(StubServer server) {
        List<User> seed = load("users.json", new TypeToken<List<User>>() { });
        for (User user : seed) {
            all.put(user.uid, user);
        }
        server.route("POST", "login", req -> {
            for (User user : all.values()) {
                if (user.phone.equals(req.param("phone"))) {
                    if (!user.password.equals(req.param("password"))) {
                        break;
                    }
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("token", login(user.uid));
                    data.put("member", member(user));
                    return Req.ok(data);
                }
            }
            return Req.fail("手机号或密码错误");
        });
    }

    /** Reads a seed file of resources/stubserver. */
    static <T> T load(String file, TypeToken<T> type) {
        return Req.GSON.fromJson(new InputStreamReader(Users.class.getResourceAsStream(file), StandardCharsets.UTF_8), type.getType());
    }

    /** Gives the user a new token, as a login does. */
    public String login(long uid) {
        User user = all.get(uid);
        user.token = UUID.randomUUID().toString();
        return user.token;
    }

    public User get(long uid) {
        return all.get(uid);
    }

    public User byToken(String token) {
        for (User user : all.values()) {
            if (user.token != null && user.token.equals(token)) {
                return user;
            }
        }
        return null;
    }

    /** The member JSON the app stores: uid, name, avatar, phone, privacyView, privacyAdd. */
    public Map<String, Object> member(User user) {
        Map<String, Object> member = new LinkedHashMap<>();
        member.put("uid", user.uid);
        member.put("name", user.name);
        member.put("avatar", user.avatar);
        member.put("phone", user.phone);
        member.put("privacyView", user.privacyView);
        member.put("privacyAdd", user.privacyAdd);
        return member;
    }
}
