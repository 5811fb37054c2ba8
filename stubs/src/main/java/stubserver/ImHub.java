package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The IM WebSocket (/app/api/im/ws?userId=, header token): one connection per user. HEARTBEAT is
 * answered with HEARTBEAT_ACK; other message types go to the handlers the areas register with on().
 * Messages for a user who is not connected wait in the offline queue (GET offline/getMessages).
 */
public class ImHub {
    /** Handles one message a connected user sent. */
    public interface WsHandler {
        void handle(long fromUid, JsonObject message) throws Exception;
    }

    private final StubServer server;
    private final Map<Long, WebSocket> connections = new HashMap<>();
    private final Map<Long, List<JsonObject>> offline = new HashMap<>();
    private final Map<String, WsHandler> handlers = new HashMap<>();
    /** Every accepted connection, "uid token", in order (read by runs and tests). */
    public final List<String> connectLog = new ArrayList<>();

    ImHub(StubServer server) {
        this.server = server;
        on("HEARTBEAT", (from, message) -> {
            JsonObject ack = new JsonObject();
            ack.addProperty("msgType", "HEARTBEAT_ACK");
            ack.addProperty("timestamp", System.currentTimeMillis());
            sendIfOnline(from, ack);
        });
        server.route("GET", "offline/getMessages", req -> {
            List<JsonObject> queued = offline.remove(req.uid());
            return Req.ok(queued == null ? new ArrayList<>() : queued);
        });
    }

    public void on(String msgType, WsHandler handler) {
        handlers.put(msgType, handler);
    }

    MockResponse upgrade(RecordedRequest request) {
        String userId = request.getRequestUrl().queryParameter("userId");
        Users.User user;
        synchronized (server) {
            user = server.users.byToken(request.getHeader("token"));
        }
        if (user == null || !String.valueOf(user.uid).equals(userId)) {
            return new MockResponse().setResponseCode(401).setBody("{\"code\":401,\"msg\":\"token无效\"}");
        }
        long uid = user.uid;
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                synchronized (server) {
                    WebSocket old = connections.put(uid, webSocket);
                    if (old != null) {
                        old.close(1000, "replaced");
                    }
                    connectLog.add(uid + " " + user.token);
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                synchronized (server) {
                    try {
                        JsonObject message = JsonParser.parseString(text).getAsJsonObject();
                        WsHandler handler = handlers.get(message.get("msgType").getAsString());
                        if (handler != null) {
                            handler.handle(uid, message);
                        }
                    } catch (Exception e) {
                        System.err.println("stub server: bad message from " + uid + ": " + e);
                    }
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
                gone(webSocket);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                gone(webSocket);
            }

            private void gone(WebSocket webSocket) {
                synchronized (server) {
                    connections.remove(uid, webSocket);
                }
            }
        });
    }

    public boolean isOnline(long uid) {
        return connections.containsKey(uid);
    }

    /** Sends to a connected user; false when the user is not connected. */
    public boolean sendIfOnline(long uid, JsonObject message) {
        WebSocket webSocket = connections.get(uid);
        return webSocket != null && webSocket.send(message.toString());
    }

    /** Sends to the user, or queues the message for offline/getMessages. */
    public void send(long uid, JsonObject message) {
        if (!sendIfOnline(uid, message)) {
            offline.computeIfAbsent(uid, k -> new ArrayList<>()).add(message);
        }
    }

    /**
     * Forgets every connection. Shutting the server down then drops their sockets, as a stopped
     * server does, without a close handshake (a client that gets a close frame waits in onClosing).
     */
    void closeAll() {
        synchronized (server) {
            connections.clear();
        }
    }
}
