package stubserver;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the app's backend, which can't be had: one small server on a local port with the
 * HTTP API under /app/api/ (answers {code, msg, data}, code 0 = success) and the IM WebSocket at
 * /app/api/im/ws. All state is in memory, seeded from the JSON files in resources/stubserver.
 * Run: java stubserver.StubServer [port]
 */
public class StubServer {
    /** Handles one request; returns the MockResponse to send (see Req.ok / Req.fail). */
    public interface Handler {
        MockResponse handle(Req req) throws Exception;
    }

    private final MockWebServer web = new MockWebServer();
    private final Map<String, Handler> routes = new LinkedHashMap<>();

    public final Users users;
    public final ImHub im;
    public final Relay relay;
    public final HelpApi helps;
    public final FriendApi friends;
    public final ChatApi chat;
    public final GroupApi groups;
    public final LiveApi live;
    public final MemberApi members;

    public StubServer() {
        users = new Users(this);
        im = new ImHub(this);
        relay = new Relay(this);
        helps = new HelpApi(this);
        friends = new FriendApi(this);
        chat = new ChatApi(this);
        groups = new GroupApi(this);
        live = new LiveApi(this);
        members = new MemberApi(this);
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return StubServer.this.dispatch(request);
            }
        });
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer();
        server.web.start(port);
        return server;
    }

    public void stop() throws IOException {
        im.closeAll();
        web.shutdown();
    }

    /** How many requests the server has had. */
    public int requestCount() {
        return web.getRequestCount();
    }

    /** This server's address, e.g. http://localhost:18080. */
    public String url() {
        return "http://localhost:" + web.getPort();
    }

    /**
     * Adds a route. path is relative to /app/api/ unless it starts with "/"; a path ending in "/"
     * matches every path below it (Req.tail() is the rest).
     */
    public void route(String method, String path, Handler handler) {
        routes.put(method + " " + (path.startsWith("/") ? path : "/app/api/" + path), handler);
    }

    private MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        if (path.equals("/app/api/im/ws")) {
            return im.upgrade(request);
        }
        for (Map.Entry<String, Handler> route : routes.entrySet()) {
            String key = route.getKey();
            String routePath = key.substring(key.indexOf(' ') + 1);
            boolean matches = key.startsWith(request.getMethod() + " ")
                    && (routePath.endsWith("/") ? path.startsWith(routePath) : path.equals(routePath));
            if (matches) {
                try {
                    synchronized (this) {
                        return route.getValue().handle(new Req(this, request, path.substring(Math.min(path.length(), routePath.length()))));
                    }
                } catch (Exception e) {
                    return Req.fail("服务器错误: " + e);
                }
            }
        }
        return new MockResponse().setResponseCode(404).setBody("{\"code\":404,\"msg\":\"not found: " + path + "\"}");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        StubServer server = start(port);
        System.out.println("stub server on " + server.url());
    }
}
