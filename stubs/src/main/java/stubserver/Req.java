package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** One request to the stub server: its parameters, body, caller, and the answers to give. */
public class Req {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final StubServer server;
    private final RecordedRequest request;
    private final String tail;
    private final byte[] body;
    private Map<String, String> form;

    Req(StubServer server, RecordedRequest request, String tail) {
        this.server = server;
        this.request = request;
        this.tail = tail;
        this.body = request.getBody().readByteArray();
    }

    /** The path below a route that ends in "/", e.g. "12" for group/detail/12. */
    public String tail() {
        return tail;
    }

    public String header(String name) {
        return request.getHeader(name);
    }

    /** A query or form parameter, or null. */
    public String param(String name) {
        String value = request.getRequestUrl().queryParameter(name);
        return value != null ? value : form().get(name);
    }

    public long longParam(String name) {
        return Long.parseLong(param(name));
    }

    private Map<String, String> form() {
        if (form == null) {
            form = new HashMap<>();
            String type = request.getHeader("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                HttpUrl url = HttpUrl.get("http://x/?" + text());
                for (String name : url.queryParameterNames()) {
                    form.put(name, url.queryParameter(name));
                }
            }
        }
        return form;
    }

    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The JSON body. */
    public JsonObject json() {
        return JsonParser.parseString(text()).getAsJsonObject();
    }

    /** The caller, from the token header; null when the token is unknown. */
    public Users.User user() {
        return server.users.byToken(header("token"));
    }

    /** The caller's uid; fails the request when not logged in. */
    public long uid() {
        Users.User user = user();
        if (user == null) {
            throw new IllegalStateException("未登录");
        }
        return user.uid;
    }

    /** A multipart upload's first file part. */
    public static class Part {
        public String contentType;
        public byte[] bytes;
    }

    public Part file() {
        String type = request.getHeader("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String latin = new String(body, StandardCharsets.ISO_8859_1);
        int start = latin.indexOf(boundary);
        while (start >= 0) {
            int headersStart = start + boundary.length() + 2;
            int headersEnd = latin.indexOf("\r\n\r\n", headersStart);
            int end = latin.indexOf("\r\n" + boundary, headersEnd);
            if (headersEnd < 0 || end < 0) {
                break;
            }
            String headers = latin.substring(headersStart, headersEnd);
            if (headers.contains("filename=")) {
                Part part = new Part();
                int ct = headers.toLowerCase().indexOf("content-type:");
                part.contentType = ct < 0 ? "application/octet-stream" : headers.substring(ct + 13).split("\r\n")[0].trim();
                part.bytes = latin.substring(headersEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1);
                return part;
            }
            start = end + 2;
        }
        return null;
    }

    public static MockResponse ok(Object data) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", 0);
        answer.put("msg", "success");
        answer.put("data", data);
        return json(answer);
    }

    public static MockResponse ok() {
        return ok(null);
    }

    public static MockResponse fail(String msg) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("code", 1);
        answer.put("msg", msg);
        return json(answer);
    }

    /** Any JSON answer (for the few endpoints that answer outside {code, msg, data}). */
    public static MockResponse json(Object answer) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(GSON.toJson(answer));
    }

    public static MockResponse bytes(byte[] bytes, String contentType) {
        return new MockResponse().setHeader("Content-Type", contentType).setBody(new okio.Buffer().write(bytes));
    }
}
