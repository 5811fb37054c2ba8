/*
 * Lets a user announce a live stream that external software such as OBS pushes. The stream name
 * entered is appended to the RTMP push and play bases from HttpClient. The channel is then created
 * on the backend, and on success it is marked live and joined through IMClient. createLiveChannel
 * locks the inputs before the request, and the error callback unlocks them. stopLive or onDestroy
 * mark the channel ended and leave it, with isLiveActive and liveChannelId carrying the state
 * between these steps.
 */
package com.valratix.hengji.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valratix.hengji.R;
import com.valratix.hengji.im.IMClient;
import com.valratix.hengji.utils.HttpClient;
import com.valratix.hengji.utils.SPUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播推流界面（使用OBS等工具推流）
 * 1. 输入直播流名称和标题
 * 2. 拼接推流/播放地址，并调用后端创建直播频道
 * 3. 展示推流地址（用户复制到OBS等软件推流）
 */
public class LiveBroadcastActivity extends AppCompatActivity {

    private static final String TAG = "LiveBroadcastActivity";
    
    // UI控件
    private EditText etStreamName;
    private EditText etTitle;
    private Button btnCreateChannel;
    private Button btnStopLive;
    private TextView tvPushUrl;
    private TextView tvPlayUrl;
    
    // 状态
    private boolean isLiveActive = false;
    /**
     * Server id of the created channel, where 0 means none. stopLive resets it to 0 after leaving,
     * so a later onDestroy sends nothing for that channel.
     */
    private long liveChannelId = 0;
    /**
     * Last play address built; stopLive clears the text views but leaves this field as it was.
     */
    private String playUrl = "";
    
    // 服务
    private IMClient imClient;
    private long currentUid;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_broadcast);
        
        initViews();
        loadServerConfig();
    }
    
    private void initViews() {
        etStreamName = findViewById(R.id.et_stream_name);
        etTitle = findViewById(R.id.et_title);
        btnCreateChannel = findViewById(R.id.btn_start_broadcast);
        btnStopLive = findViewById(R.id.btn_stop_broadcast);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        // The shared layout's status and viewer-count text views are reused to show the push and
        // play addresses.
        tvPushUrl = findViewById(R.id.tv_status);
        tvPlayUrl = findViewById(R.id.tv_viewer_count);
        
        btnCreateChannel.setText("创建直播频道");
        btnStopLive.setText("结束直播");
        // Stop starts disabled and is enabled only once both inputs pass validation in
        // createLiveChannel.
        btnStopLive.setEnabled(false);
        tvPushUrl.setText("推流地址将在这里显示");
        tvPlayUrl.setText("播放地址将在这里显示");
        
        btnCreateChannel.setOnClickListener(v -> createLiveChannel());
        btnStopLive.setOnClickListener(v -> stopLive());
        
        // Capture and encoding happen in the external tool, so the camera, mic and preview
        // controls of the shared layout are hidden.
        findViewById(R.id.btn_switch_camera).setVisibility(View.GONE);
        findViewById(R.id.btn_toggle_mic).setVisibility(View.GONE);
        findViewById(R.id.surface_view).setVisibility(View.GONE);
        
        imClient = IMClient.getInstance();
        try {
            // The uid comes from the cached member JSON; when that string is empty or malformed,
            // currentUid stays 0.
            String memberJson = SPUtils.getInstance().getString("member", "");
            if (!memberJson.isEmpty()) {
                JSONObject member = new JSONObject(memberJson);
                currentUid = member.getLong("uid");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    private void loadServerConfig() {
    }
    
    private void createLiveChannel() {
        String streamName = etStreamName.getText().toString().trim();
        if (streamName.isEmpty()) {
            Toast.makeText(this, "请输入直播流名称", Toast.LENGTH_SHORT).show();
            return;
        }
        
        String title = etTitle.getText().toString().trim();
        if (title.isEmpty()) {
            Toast.makeText(this, "请输入直播标题", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // Both addresses are plain concatenations with no separator added: stream name "room1"
        // gives rtmpServer + "room1" for pushing and rtmpPlay + "room1.flv" for playing.
        String rtmpPushUrl = HttpClient.rtmpServer + streamName;
        playUrl = HttpClient.rtmpPlay + streamName + ".flv";
        
        tvPushUrl.setText("推流地址（复制到OBS等软件）:\n" + rtmpPushUrl);
        tvPlayUrl.setText("播放地址:\n" + playUrl);
        // Tapping the push-address text copies the URL captured in this call; stopLive removes
        // this listener again.
        tvPushUrl.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("推流地址", rtmpPushUrl);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, "推流地址已复制", Toast.LENGTH_SHORT).show();
        });
        
        // The inputs and the create button are locked before the request so a second tap cannot
        // start another channel, and onError restores them.
        btnCreateChannel.setEnabled(false);
        btnStopLive.setEnabled(true);
        etStreamName.setEnabled(false);
        etTitle.setEnabled(false);
        
        createLiveChannelOnServer(title, streamName, rtmpPushUrl, playUrl);
    }
    
    private void createLiveChannelOnServer(String title, String streamName, String pushUrl, String liveUrl) {
        HashMap<String, String> params = new HashMap<>();
        params.put("title", title);
        params.put("pushUrl", pushUrl);
        params.put("liveUrl", liveUrl);
        params.put("thumb", "");
        params.put("remarks", "");
        
        // The channel counts as created only when code is 0 and a data object is present; its id
        // defaults to 0 if the field is missing.
        HttpClient.getInstance(this).post("liveChannel/create", params, true, new HttpClient.HttpResponseCallback() {
            @Override
            public void onSuccess(JSONObject responseBody) {
                int code = responseBody.optInt("code");
                if (code == 0) {
                    JSONObject data = responseBody.optJSONObject("data");
                    if (data == null) return;
                    liveChannelId = data.optLong("id", 0);
                    // Closed before the reply: the channel is left as created, not marked live.
                    if (isDestroyed()) return;
                    
                    // The channel is marked live and joined over IM only after its id is known,
                    // and isLiveActive is set last, which is what lets stopLive act.
                    updateLiveStatus(liveChannelId, 2); // 2 = 直播中
                    imClient.joinLiveChannel(liveChannelId);
                    
                    isLiveActive = true;
                    Toast.makeText(getApplicationContext(), "直播频道创建成功\n请使用OBS等软件推流", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onError(JSONObject errorResponse) {
                Toast.makeText(getApplicationContext(), "创建直播频道失败: ", Toast.LENGTH_SHORT).show();
                // Unlocked again so the user can correct the input and retry.
                btnCreateChannel.setEnabled(true);
                btnStopLive.setEnabled(false);
                etStreamName.setEnabled(true);
                etTitle.setEnabled(true);
            }
        });
    }
    
    /**
     * Sends a status change for a channel and ignores the outcome, since both callbacks are empty.
     */
    private void updateLiveStatus(long channelId, int status) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", channelId + "");
        params.put("status", status + "");
        HttpClient.getInstance(this).post("liveChannel/updateStatus", params, false, new HttpClient.HttpResponseCallback() {
            @Override
            public void onSuccess(JSONObject responseBody) {
            }
            @Override
            public void onError(JSONObject errorResponse) {
            }
        });
    }
    
    private void stopLive() {
        // isLiveActive stays false until create has succeeded, so pressing stop while that request
        // is pending does nothing.
        if (!isLiveActive) return;
        
        isLiveActive = false;
        
        btnCreateChannel.setEnabled(true);
        btnStopLive.setEnabled(false);
        etStreamName.setEnabled(true);
        etTitle.setEnabled(true);
        tvPushUrl.setText("推流地址将在这里显示");
        tvPlayUrl.setText("播放地址将在这里显示");
        tvPushUrl.setOnClickListener(null);
        
        // The end status and the IM leave both need the server id, so they are skipped when no
        // channel was returned.
        if (liveChannelId > 0) {
            updateLiveStatus(liveChannelId, 1); // 1 = 已下播
            imClient.leaveLiveChannel(liveChannelId);
            liveChannelId = 0;
        }
        
        Toast.makeText(this, "直播已结束", Toast.LENGTH_SHORT).show();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing while live sends the ended status and leaves the IM channel, the same cleanup as
        // stopLive but without resetting the UI.
        if (isLiveActive && liveChannelId > 0) {
            updateLiveStatus(liveChannelId, 1);
            imClient.leaveLiveChannel(liveChannelId);
        }
    }
}
