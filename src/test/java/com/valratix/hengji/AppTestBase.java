package com.valratix.hengji;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.valratix.hengji.api.ApiClient;
import com.valratix.hengji.db.DatabaseManager;
import com.valratix.hengji.im.IMClient;
import com.valratix.hengji.utils.HttpClient;
import com.valratix.hengji.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import stubserver.Req;
import stubserver.StubServer;
import stubserver.Users;

/**
 * Each test gets a fresh stub server at the address the app is set to (hengji.server), and the
 * app's process-wide singletons are dropped after it, so the next test's Application starts anew.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(Uri.parse(HttpClient.SERVER).getPort());
    }

    @After
    public void stopAll() throws Exception {
        IMClient.getInstance().disconnect();
        DatabaseManager.getInstance().getDatabase().close();
        server.stop();
        clearStatic(IMClient.class, "instance");
        clearStatic(DatabaseManager.class, "instance");
        clearStatic(HttpClient.class, "instance");
        clearStatic(ApiClient.class, "apiService");
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Starts a new stub server where the stopped one was; user 10001's token stays valid. */
    protected void restartServer() throws Exception {
        String token = server.users.get(10001).token;
        server = StubServer.start(Uri.parse(HttpClient.SERVER).getPort());
        server.users.get(10001).token = token;
    }

    /** Stores a logged-in user as LoginActivity does, with a token the server knows. */
    protected void signIn(long uid) {
        Users.User user = server.users.get(uid);
        SPUtils sp = SPUtils.getInstance();
        sp.put("token", server.users.login(uid));
        sp.put("uid", String.valueOf(uid));
        sp.put("user_id", uid);
        sp.put("member", Req.GSON.toJson(server.users.member(user)));
        sp.put("nickname", user.name);
        sp.put("avatar", user.avatar);
    }

    /** The intent of the next activity that activity starts, waiting for it. */
    protected static Intent started(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The text the activity's TextView id shows. */
    protected static String text(Activity activity, int id) {
        return activity.<TextView>findViewById(id).getText().toString();
    }

    /** The text of view id in each row of the list, laid out first; "" where it is hidden. */
    protected static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        if (list == null) {
            return texts;
        }
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            texts.add(view.getVisibility() == View.VISIBLE ? view.getText().toString() : "");
        }
        return texts;
    }

    protected static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }

    /** A chat message as a client sends it: to is the receiver under key (toUid or groupId). */
    protected static JsonObject message(String msgType, String key, long to, int messageType, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("msgType", msgType);
        m.addProperty(key, to);
        m.addProperty("messageType", messageType);
        m.addProperty("content", content);
        m.addProperty("timestamp", System.currentTimeMillis());
        return m;
    }

    /** The text of the QR code that the activity's iv_qr_code shows. */
    protected static String decode(Activity activity) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) activity.<ImageView>findViewById(R.id.iv_qr_code).getDrawable()).getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        return new QRCodeReader().decode(binary).getText();
    }

    /** Runs the main looper until condition holds; fails after 10 seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for a while, for things that should not happen. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Another user: a plain WebSocket and HTTP client of the stub server. */
    protected Peer peer(long uid) {
        return new Peer(uid, server.users.login(uid));
    }

    protected class Peer {
        public final long uid;
        public final String token;
        public final List<JsonObject> received = new CopyOnWriteArrayList<>();
        private final OkHttpClient client = new OkHttpClient();
        private WebSocket webSocket;

        Peer(long uid, String token) {
            this.uid = uid;
            this.token = token;
        }

        /** Connects the peer's WebSocket and waits until the server has it. */
        public Peer connect() {
            Request request = new Request.Builder()
                    .url(server.url().replace("http", "ws") + "/app/api/im/ws?userId=" + uid)
                    .header("token", token).build();
            webSocket = client.newWebSocket(request, new WebSocketListener() {
                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    received.add(JsonParser.parseString(text).getAsJsonObject());
                }
            });
            waitFor(() -> server.im.isOnline(uid));
            return this;
        }

        public void send(JsonObject message) {
            webSocket.send(message.toString());
        }

        /** Waits for the first received message of msgType that matches, and returns it. */
        public JsonObject await(String msgType) {
            waitFor(() -> find(msgType) != null);
            return find(msgType);
        }

        public JsonObject find(String msgType) {
            for (JsonObject message : received) {
                if (msgType.equals(message.get("msgType").getAsString())) {
                    return message;
                }
            }
            return null;
        }

        /** Calls the HTTP API as this user: body null for GET, a JSON body for POST. */
        public JsonObject call(String path, JsonObject json) throws Exception {
            Request.Builder request = new Request.Builder().url(server.url() + "/app/api/" + path).header("token", token);
            if (json != null) {
                request.post(RequestBody.create(json.toString(), MediaType.get("application/json")));
            }
            try (Response response = client.newCall(request.build()).execute()) {
                return JsonParser.parseString(response.body().string()).getAsJsonObject();
            }
        }

        public void close() {
            if (webSocket != null) {
                webSocket.close(1000, null);
            }
        }
    }
}
