/*
 * Sends requests to the server's API through one shared OkHttp client and hands each parsed answer
 * to a callback. The public request methods build a request with request(), which prefixes
 * BASE_URL and adds the stored token header. They then pass it to send(), which may show a wait
 * dialog and enqueues the call. OkHttp's background callbacks parse the body or build an error
 * object with error(), and deliver() posts the outcome to the main looper. SPUtils must be
 * initialised before any request is built, because the token is read from it.
 */
package com.valratix.hengji.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.kongzue.dialogx.dialogs.WaitDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's HTTP access to the server's API under /app/api/. Every answer is {code, msg, data}:
 * code 0 goes to onSuccess, anything else (and a failed request) to onError, on the main thread.
 */
public class HttpClient {
    /** The server address: the setting hengji.server, by default the app's own host. */
    public static final String SERVER = System.getProperty("hengji.server", "http://www.chat-server.example");
    /**
     * Paths given to the request methods are appended as-is, so "user/info" becomes SERVER +
     * "/app/api/user/info".
     */
    public static final String BASE_URL = SERVER + "/app/api/";
    /** Live streams: pushed to rtmpServer + name, played from rtmpPlay + name + ".flv". */
    public static String rtmpServer = "rtmp://" + Uri.parse(SERVER).getHost() + "/live/";
    /**
     * Unlike rtmpServer, which keeps only SERVER's host, this keeps SERVER's scheme and port.
     */
    public static String rtmpPlay = SERVER + "/live/";

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static HttpClient instance;

    private final Context context;
    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface HttpResponseCallback {
        void onSuccess(JSONObject response);

        void onError(JSONObject error);
    }

    private HttpClient(Context context) {
        // Only the application context is kept, so passing an activity does not hold that
        // activity.
        this.context = context.getApplicationContext();
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * The context matters only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static synchronized HttpClient getInstance(Context context) {
        if (instance == null) {
            instance = new HttpClient(context);
        }
        return instance;
    }

    public void get(String path, boolean showLoading, HttpResponseCallback callback) {
        send(request(path).get(), showLoading, callback);
    }

    public void delete(String path, boolean showLoading, HttpResponseCallback callback) {
        send(request(path).delete(), showLoading, callback);
    }

    public void post(String path, Map<String, String> params, boolean showLoading, HttpResponseCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null value is sent as an empty field instead of being dropped.
            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        send(request(path).post(form.build()), showLoading, callback);
    }

    public void postJson(String path, String json, boolean showLoading, HttpResponseCallback callback) {
        send(request(path).post(RequestBody.create(json, JSON)), showLoading, callback);
    }

    /** Uploads the content at uri as the multipart field "file"; data of the answer is its URL. */
    public void uploadFile(String path, Uri uri, HttpResponseCallback callback) {
        byte[] bytes;
        // A null stream from the resolver makes readAllBytes throw NullPointerException, which the
        // RuntimeException branch catches. That error reaches the callback immediately on the
        // calling thread, not through deliver.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bytes = in.readAllBytes();
        } catch (IOException | RuntimeException e) {
            callback.onError(error("读取文件失败"));
            return;
        }
        String type = context.getContentResolver().getType(uri);
        // The last path segment names the part, with "file" used when there is none. A missing
        // MIME type falls back to application/octet-stream.
        String name = uri.getLastPathSegment();
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", name == null ? "file" : name,
                        RequestBody.create(bytes, MediaType.parse(type == null ? "application/octet-stream" : type)))
                .build();
        send(request(path).post(body), true, callback);
    }

    private Request.Builder request(String path) {
        // The token is read from SPUtils on every request, so a token stored after login applies
        // to the next call.
        return new Request.Builder().url(BASE_URL + path)
                .header("token", SPUtils.getInstance().getString("token"));
    }

    private void send(Request.Builder request, boolean showLoading, HttpResponseCallback callback) {
        if (showLoading) {
            WaitDialog.show("加载中...");
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(showLoading, () -> callback.onError(error("网络错误: " + e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The HTTP status is consulted only when the body is not JSON. For example, a
                // non-JSON body with status 502 becomes {code:-1, msg:"服务器错误: 502"}.
                String text = response.body().string();
                JSONObject json;
                try {
                    json = new JSONObject(text);
                } catch (JSONException e) {
                    json = error("服务器错误: " + response.code());
                }
                // Effectively final copy so the lambda below can capture it.
                JSONObject result = json;
                deliver(showLoading, () -> {
                    // A missing code counts as -1, so only an explicit 0 reaches onSuccess.
                    if (result.optInt("code", -1) == 0) {
                        callback.onSuccess(result);
                    } else {
                        callback.onError(result);
                    }
                });
            }
        });
    }

    private void deliver(boolean showLoading, Runnable runnable) {
        // Runs on the main thread. When showLoading is set, the dialog is dismissed before the
        // callback runs.
        mainHandler.post(() -> {
            if (showLoading) {
                WaitDialog.dismiss();
            }
            runnable.run();
        });
    }

    /**
     * Builds the {code, msg} shape the server sends, with code -1 so send's check routes it to
     * onError.
     */
    private static JSONObject error(String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", -1);
            json.put("msg", msg);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
