/*
 * Plays a live stream from a URL given in the intent and shows a live chat for the same channel
 * through IMClient. onCreate runs four steps in order: parseIntent, initViews, initPlayer, then
 * initLiveChat. The intent fields fill the header views, the player is attached to the view found
 * in initViews, and the chat joins the channel after this activity registers as an IM listener.
 * Incoming IM events are filtered by channel id and applied on the UI thread. Likes from the
 * button or a double tap are sent over IM and shown as a floating icon, and follow state is read
 * and changed over HTTP. onDestroy leaves the channel, removes the listener and releases the
 * player.
 */
package com.valratix.hengji.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.valratix.hengji.R;
import com.valratix.hengji.adapter.LiveChatAdapter;
import com.valratix.hengji.db.entity.ChatMessageLocal;
import com.valratix.hengji.im.IMClient;
import com.valratix.hengji.im.IMMessageListener;
import com.valratix.hengji.ui.widget.EmojiPanelView;
import com.valratix.hengji.utils.AppUtils;
import com.valratix.hengji.utils.HttpClient;
import com.valratix.hengji.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Registered as an IM listener in initLiveChat and removed in onDestroy, so it receives chat and
 * viewer-count events for as long as the activity exists.
 */
public class SRSPlayerActivity extends AppCompatActivity implements IMMessageListener {

    private static final String TAG = "SRSPlayerActivity";


    private ImageButton btnBack;
    private ImageView ivAnchorAvatar;
    private TextView tvAnchorName;
    private TextView tvViewerCount;
    private TextView tvTitle;
    private TextView btnFollow;
    private LinearLayout llViewers;
    private ImageButton btnLike;
    private FrameLayout likeContainer;

    private StyledPlayerView playerView;
    private ExoPlayer exoPlayer;


    private RecyclerView rvLiveChat;
    private EditText etMessage;
    private ImageButton btnSend;
    private ImageButton btnEmoji;
    private EmojiPanelView emojiPanel;


    private GestureDetector gestureDetector;


    /**
     * Filled from intent extras, and the numeric ones default to 0 when an extra is missing. An
     * anchorUid of 0 or less turns off the follow check and the follow button.
     */
    private String streamUrl;
    private long channelId;
    private long anchorUid;
    private String anchorName;
    private String anchorAvatar;
    private String title;
    private long viewerCount;
    /**
     * Kept in step with the server by the callbacks of checkFollowStatus and toggleFollow, and
     * read by updateFollowButton.
     */
    private boolean isFollowing = false;
    private boolean isEmojiPanelVisible = false;
    /**
     * Tags messages this user sends so the local copy carries the same uid that the IM layer uses.
     */
    private long currentUid;

    private LiveChatAdapter chatAdapter;
    private List<ChatMessageLocal> liveMessages = new ArrayList<>();
    private IMClient imClient;

    /**
     * Varies the size, position, path and duration of each like animation.
     */
    private Random random = new Random();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_srs_player);

        parseIntent();
        initViews();
        initPlayer();
        initLiveChat();


    }

    private void parseIntent() {
        Intent intent = getIntent();
        channelId = intent.getLongExtra("channel_id", 0);
        streamUrl = intent.getStringExtra("stream_url");
        title = intent.getStringExtra("title");
        anchorName = intent.getStringExtra("anchor_name");
        anchorAvatar = intent.getStringExtra("anchor_avatar");
        anchorUid = intent.getLongExtra("anchor_uid", 0);
        viewerCount = intent.getLongExtra("viewer_count", 0);

    }

    private void initViews() {
        btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(v -> finish());

        ivAnchorAvatar = findViewById(R.id.iv_anchor_avatar);
        tvAnchorName = findViewById(R.id.tv_anchor_name);
        tvViewerCount = findViewById(R.id.tv_viewer_count);
        tvTitle = findViewById(R.id.tv_title);

        // Falls back to a fixed label when no anchor name was passed.
        tvAnchorName.setText(anchorName != null ? anchorName : "主播");
        tvViewerCount.setText(viewerCount + " 人在看");

        // The title view is made visible only when a title is present; otherwise it keeps the
        // visibility set in the layout.
        if (title != null) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }

        // The avatar image is loaded only for a non-empty URL, so a missing URL leaves the
        // layout's image in place.
        if (anchorAvatar != null && !anchorAvatar.isEmpty()) {
            AppUtils.loadImage(this, ivAnchorAvatar, anchorAvatar,
                    R.drawable.ic_launcher, R.drawable.ic_launcher);
        }


        btnFollow = findViewById(R.id.btn_follow);
        btnFollow.setOnClickListener(v -> {
            toggleFollow();
        });


        llViewers = findViewById(R.id.ll_viewers);
        llViewers.setOnClickListener(v -> {
            showViewerList();
        });


        btnLike = findViewById(R.id.btn_like);
        btnLike.setOnClickListener(v -> {
            triggerLikeAnimation();
        });


        likeContainer = findViewById(R.id.like_container);


        playerView = findViewById(R.id.player_view);
        // Playback controls are hidden, and the screen stays on while the player view is shown.
        playerView.setUseController(false);
        playerView.setKeepScreenOn(true);


        setupDoubleTapLike();


        // The request is asynchronous, so the button keeps its layout text until the answer
        // arrives.
        checkFollowStatus();
    }

    private void initPlayer() {

        exoPlayer = new ExoPlayer.Builder(this).build();

        playerView.setPlayer(exoPlayer);


        // Without a URL, the player is still created but gets no media, and the activity stays
        // open after the toast.
        if (streamUrl != null && !streamUrl.isEmpty()) {
            Uri uri = Uri.parse(streamUrl);
            MediaSource mediaSource = buildMediaSource(uri);
            exoPlayer.setMediaSource(mediaSource);
            exoPlayer.prepare();
            exoPlayer.play();
        } else {
            Toast.makeText(this, "直播流地址无效", Toast.LENGTH_SHORT).show();
        }


        exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {
                // Any playback error ends the activity after a toast.
                Toast.makeText(SRSPlayerActivity.this, "播放出错: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
            }


        });
    }

    private MediaSource buildMediaSource(Uri uri) {
        String scheme = uri.getScheme();
        if (scheme != null && scheme.equals("rtmp")) {

            RtmpDataSourceFactory rtmpDataSourceFactory = new RtmpDataSourceFactory();
            return new ProgressiveMediaSource.Factory(rtmpDataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(uri));
        } else {

            DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(this);
            return new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(uri));
        }
    }


    private void initLiveChat() {

        rvLiveChat = findViewById(R.id.rv_live_chat);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true); // 新消息在底部
        rvLiveChat.setLayoutManager(layoutManager);
        chatAdapter = new LiveChatAdapter(this);
        rvLiveChat.setAdapter(chatAdapter);


        etMessage = findViewById(R.id.et_message);
        btnSend = findViewById(R.id.btn_send);
        btnSend.setOnClickListener(v -> sendLiveMessage());


        btnEmoji = findViewById(R.id.btn_emoji);
        btnEmoji.setOnClickListener(v -> toggleEmojiPanel());


        emojiPanel = findViewById(R.id.emoji_panel);


        emojiPanel.setOnEmojiClickListener(this::onEmojiSelected);


        imClient = IMClient.getInstance();
        imClient.addMessageListener(this);


        // The IM user id must be a decimal string; otherwise parseLong throws and onCreate stops
        // here.
        currentUid = Long.parseLong(imClient.getCurrentUserId());


        // Joining happens after addMessageListener, so the listener is in place before this
        // channel's events are requested.
        notifyJoinLiveChannel();
    }


    private void toggleEmojiPanel() {
        isEmojiPanelVisible = !isEmojiPanelVisible;
        emojiPanel.setVisibility(isEmojiPanelVisible ? View.VISIBLE : View.GONE);
    }


    private void onEmojiSelected(String emoji) {
        // Replaces the current selection with the emoji and puts the cursor after it. For example,
        // with the text "ab" and the cursor at 1, an emoji of two UTF-16 units gives "a" + emoji +
        // "b" with the cursor at 3.
        int start = etMessage.getSelectionStart();
        int end = etMessage.getSelectionEnd();
        String currentText = etMessage.getText().toString();
        String newText = currentText.substring(0, start) + emoji + currentText.substring(end);
        etMessage.setText(newText);
        etMessage.setSelection(start + emoji.length());
    }

    private void notifyJoinLiveChannel() {

        imClient.joinLiveChannel(channelId);

    }

    private void notifyLeaveLiveChannel() {

        imClient.leaveLiveChannel(channelId);

    }


    private void sendLiveMessage() {
        // Because of trim, whitespace-only input is refused, and the text that is sent has no
        // surrounding spaces.
        String content = etMessage.getText().toString().trim();
        if (content.isEmpty()) {
            Toast.makeText(this, "消息不能为空", Toast.LENGTH_SHORT).show();
            return;
        }


        // Sends the stored nickname and avatar, or empty strings if none are saved.
        imClient.sendLiveMessage(channelId, content, SPUtils.getInstance().getString("nickname", ""),
                SPUtils.getInstance().getString("avatar", ""));


        // The message is also added to the list at once under the fixed name "我", without waiting
        // for any echo from the IM layer.
        ChatMessageLocal localMessage = new ChatMessageLocal();
        localMessage.fromUid = currentUid;
        localMessage.fromNickname = "我";
        localMessage.messageType = 1;
        localMessage.content = content;
        localMessage.createTime = System.currentTimeMillis();
        chatAdapter.addMessage(localMessage);

        // 滚动到底部
        rvLiveChat.scrollToPosition(chatAdapter.getItemCount() - 1);

        etMessage.setText("");
    }


    @Override
    public void onMessageReceived(String messageType, JSONObject data) {
        // Only these two event types are handled, and any other type is ignored.
        if (messageType.equals("LIVE_MESSAGE")) {

            // getLongValue gives 0 when the field is missing, so such an event never matches a
            // real channel id and is dropped.
            long msgLiveChannelId = data.getLongValue("liveChannelId");
            if (msgLiveChannelId != channelId) {
                return;
            }

            ChatMessageLocal chatMessage = new ChatMessageLocal();
            chatMessage.fromUid = data.getLongValue("fromUid");
            chatMessage.fromNickname = data.getString("fromNickname");
            chatMessage.messageType = 1;
            chatMessage.content = data.getString("content");
            chatMessage.createTime = data.getLongValue("timestamp");

            // The adapter and the scroll position are changed only inside runOnUiThread.
            runOnUiThread(() -> {
                chatAdapter.addMessage(chatMessage);
                // 滚动到最新消息
                rvLiveChat.scrollToPosition(chatAdapter.getItemCount() - 1);
            });
        } else if (messageType.equals("VIEWER_COUNT_UPDATE")) {

            long msgLiveChannelId = data.getLongValue("liveChannelId");
            if (msgLiveChannelId != channelId) {
                return;
            }
            long newViewerCount = data.getLongValue("viewerCount");
            runOnUiThread(() -> {
                // viewerCount is written inside the UI-thread task, so the field and the label
                // change together.
                viewerCount = newViewerCount;
                tvViewerCount.setText(viewerCount + " 人在看");
            });
        }
    }

    @Override
    public void onConnected() {
        Toast.makeText(this, "已连接", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDisconnected() {
        Toast.makeText(this, "已断开连接", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Throwable throwable) {
        Toast.makeText(this, "错误: " + throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (exoPlayer != null) {
            exoPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (exoPlayer != null) {
            exoPlayer.play();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the channel and removing the listener stop further IM events from reaching this
        // destroyed activity. The player is then released and its field set to null, so the null
        // checks in onPause and onResume skip it.
        notifyLeaveLiveChannel();
        // 断开监听
        imClient.removeMessageListener(this);
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
    }


    private void setupDoubleTapLike() {

        // A double tap on the video counts as a like, the same as tapping the like button.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // 双击触发点赞动画
                triggerLikeAnimation();
                return true;
            }
        });


        // Returning true takes every touch on the player view, so the detector sees each full tap
        // sequence it needs to recognize a double tap.
        playerView.setOnTouchListener((v, event) -> {
            gestureDetector.onTouchEvent(event);
            return true;
        });
    }


    private void triggerLikeAnimation() {

        // Each tap or double tap sends one like to the server and starts one animation.
        sendLikeToServer();


        showLikeAnimation();
    }


    private void sendLikeToServer() {

        imClient.sendLiveLike(channelId);

    }


    private void showLikeAnimation() {

        ImageView likeView = new ImageView(this);
        likeView.setImageResource(R.drawable.ic_like);


        // The size is 56 to 79 pixels, since nextInt(24) gives 0 to 23.
        int size = 56 + random.nextInt(24);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        // The start point is 150 to 71 pixels left of the right edge and 100 pixels above the
        // bottom. For a 1080-pixel-wide container, x falls between 930 and 1009.
        int startX = likeContainer.getWidth() - 150 + random.nextInt(80);
        int startY = likeContainer.getHeight() - 100;
        params.leftMargin = startX;
        params.topMargin = startY;

        likeContainer.addView(likeView, params);


        // The icon rises 400 to 599 pixels and drifts between -50 and 49 pixels sideways.
        ObjectAnimator translateY = ObjectAnimator.ofFloat(likeView, "translationY",
                0, -400 - random.nextInt(200));
        ObjectAnimator translateX = ObjectAnimator.ofFloat(likeView, "translationX",
                0, random.nextInt(100) - 50);
        // Three keyframes are spread evenly over the duration, so the icon grows past full size
        // before settling. It stays opaque for the first half and then fades out.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(likeView, "scaleX", 0.5f, 1.2f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(likeView, "scaleY", 0.5f, 1.2f, 1.0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(likeView, "alpha", 1.0f, 1.0f, 0.0f);


        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translateY, translateX, scaleX, scaleY, alpha);
        // Each animation lasts 1500 to 1999 ms.
        animatorSet.setDuration(1500 + random.nextInt(500));
        animatorSet.setInterpolator(new AccelerateInterpolator(0.5f));

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the view when the animation ends stops finished icons from piling up in
                // the container.
                likeContainer.removeView(likeView);
            }
        });

        animatorSet.start();
    }


    private void checkFollowStatus() {
        // With no valid anchor uid there is nothing to check, so the button stays as the layout
        // set it.
        if (anchorUid <= 0) {
            return;
        }

        String url = "live/follow/check?targetUid=" + anchorUid;
        HttpClient.getInstance(this).get(url, false,
                new HttpClient.HttpResponseCallback() {
                    @Override
                    public void onSuccess(org.json.JSONObject response) {
                        try {
                            // getJSONObject throws when data is missing; the exception is only
                            // logged, and isFollowing keeps its value.
                            org.json.JSONObject data = response.getJSONObject("data");
                            isFollowing = data.optBoolean("followed", false);
                            runOnUiThread(() -> updateFollowButton());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(org.json.JSONObject error) {

                    }
                });
    }


    private void toggleFollow() {
        if (anchorUid <= 0) {
            Toast.makeText(this, "主播信息无效", Toast.LENGTH_SHORT).show();
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("targetUid", String.valueOf(anchorUid));
        // The action is picked from the local state. Once the server accepts it, the state is
        // the one this action asked for, so a second tap before the answer cannot flip it back.
        boolean follow = !isFollowing;
        params.put("action", follow ? "follow" : "unfollow");

        HttpClient.getInstance(this).post("live/follow", params, true,
                new HttpClient.HttpResponseCallback() {
                    @Override
                    public void onSuccess(org.json.JSONObject response) {
                        isFollowing = follow;
                        runOnUiThread(() -> {
                            updateFollowButton();
                            String msg = isFollowing ? "关注成功" : "已取消关注";
                            Toast.makeText(SRSPlayerActivity.this, msg, Toast.LENGTH_SHORT).show();
                        });
                    }

                    @Override
                    public void onError(org.json.JSONObject error) {
                        runOnUiThread(() -> {
                            // Uses the server's msg field when present, and the follow state stays
                            // unchanged after a failure.
                            String msg = error.optString("msg", "操作失败");
                            Toast.makeText(SRSPlayerActivity.this, msg, Toast.LENGTH_SHORT).show();
                        });
                    }
                });
    }


    /**
     * The label and background follow isFollowing, so this is called after each change to that
     * flag.
     */
    private void updateFollowButton() {
        if (isFollowing) {
            btnFollow.setText("已关注");
            btnFollow.setBackgroundResource(R.drawable.rounded_button_gray);
        } else {
            btnFollow.setText("关注");
            btnFollow.setBackgroundResource(R.drawable.rounded_button);
        }
    }


    private void showViewerList() {

        // Opens the viewer list for this channel under the fragment tag "viewers".
        ViewerListDialogFragment dialog = ViewerListDialogFragment.newInstance(channelId);
        dialog.show(getSupportFragmentManager(), "viewers");
    }
}
