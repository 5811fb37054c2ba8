/*
 * Holds typed references to the live playback screen's views for video, anchor and viewer info,
 * chat input, likes and an emoji panel, under a RelativeLayout root. Both inflate overloads end in
 * bind, which looks up all seventeen child IDs in a fixed order and throws a NullPointerException
 * naming the first one it cannot find. The binding only holds references: it sets no adapters,
 * players or listeners.
 */
package com.valratix.hengji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.valratix.hengji.R;
import com.valratix.hengji.ui.widget.EmojiPanelView;
import com.shehuan.niv.NiceImageView;

/**
 * 直播播放页面ViewBinding类
 * <p>
 * 包含以下视图：
 * 最外层RelativeLayout布局、playerView、topBar、llViewers、rvLiveChat、likeContainer、emoji_panel
 * <p>
 * 用于处理直播播放页面的UI展示，包括直播信息、聊天互动、点赞等功能
 */
public final class ActivitySrsPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnEmoji;

  /**
   * Declared as TextView, so bind accepts any TextView subclass under btn_follow, including a
   * Button.
   */
  @NonNull
  public final TextView btnFollow;

  @NonNull
  public final ImageButton btnLike;

  @NonNull
  public final ImageButton btnSend;

  /**
   * Project widget type; the view under emoji_panel must be this class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EmojiPanelView emojiPanel;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final NiceImageView ivAnchorAvatar;

  @NonNull
  public final FrameLayout likeContainer;

  @NonNull
  public final LinearLayout llViewers;

  /**
   * ExoPlayer UI view; nothing in this class connects a player to it.
   */
  @NonNull
  public final StyledPlayerView playerView;

  /**
   * Only the list view itself is bound; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView rvLiveChat;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final TextView tvAnchorName;

  @NonNull
  public final TextView tvMoreViewers;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViewerCount;

  /**
   * Private: the only caller is bind, after all seventeen lookups have returned non-null views.
   */
  private ActivitySrsPlayerBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnEmoji, @NonNull TextView btnFollow, @NonNull ImageButton btnLike,
      @NonNull ImageButton btnSend, @NonNull EmojiPanelView emojiPanel, @NonNull EditText etMessage,
      @NonNull NiceImageView ivAnchorAvatar, @NonNull FrameLayout likeContainer,
      @NonNull LinearLayout llViewers, @NonNull StyledPlayerView playerView,
      @NonNull RecyclerView rvLiveChat, @NonNull LinearLayout topBar,
      @NonNull TextView tvAnchorName, @NonNull TextView tvMoreViewers, @NonNull TextView tvTitle,
      @NonNull TextView tvViewerCount) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnEmoji = btnEmoji;
    this.btnFollow = btnFollow;
    this.btnLike = btnLike;
    this.btnSend = btnSend;
    this.emojiPanel = emojiPanel;
    this.etMessage = etMessage;
    this.ivAnchorAvatar = ivAnchorAvatar;
    this.likeContainer = likeContainer;
    this.llViewers = llViewers;
    this.playerView = playerView;
    this.rvLiveChat = rvLiveChat;
    this.topBar = topBar;
    this.tvAnchorName = tvAnchorName;
    this.tvMoreViewers = tvMoreViewers;
    this.tvTitle = tvTitle;
    this.tvViewerCount = tvViewerCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySrsPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySrsPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root, not the parent; attaching
    // is done below only on request, and the parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_srs_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySrsPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks to the error path after it, and the only normal exit
    // is the return at its end.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_emoji;
      ImageButton btnEmoji = ViewBindings.findChildViewById(rootView, id);
      if (btnEmoji == null) {
        break missingId;
      }

      id = R.id.btn_follow;
      // The lookup's result type is taken from the local variable, so a view of an unrelated class
      // under this ID throws ClassCastException here instead of returning null.
      TextView btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.btn_like;
      ImageButton btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btn_send;
      ImageButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.emoji_panel;
      EmojiPanelView emojiPanel = ViewBindings.findChildViewById(rootView, id);
      if (emojiPanel == null) {
        break missingId;
      }

      id = R.id.et_message;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.iv_anchor_avatar;
      NiceImageView ivAnchorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAnchorAvatar == null) {
        break missingId;
      }

      id = R.id.like_container;
      FrameLayout likeContainer = ViewBindings.findChildViewById(rootView, id);
      if (likeContainer == null) {
        break missingId;
      }

      id = R.id.ll_viewers;
      LinearLayout llViewers = ViewBindings.findChildViewById(rootView, id);
      if (llViewers == null) {
        break missingId;
      }

      id = R.id.player_view;
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.rv_live_chat;
      RecyclerView rvLiveChat = ViewBindings.findChildViewById(rootView, id);
      if (rvLiveChat == null) {
        break missingId;
      }

      id = R.id.top_bar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_anchor_name;
      TextView tvAnchorName = ViewBindings.findChildViewById(rootView, id);
      if (tvAnchorName == null) {
        break missingId;
      }

      id = R.id.tv_more_viewers;
      TextView tvMoreViewers = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreViewers == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_viewer_count;
      TextView tvViewerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvViewerCount == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other class throws
      // ClassCastException.
      return new ActivitySrsPlayerBinding((RelativeLayout) rootView, btnBack, btnEmoji, btnFollow,
          btnLike, btnSend, emojiPanel, etMessage, ivAnchorAvatar, likeContainer, llViewers,
          playerView, rvLiveChat, topBar, tvAnchorName, tvMoreViewers, tvTitle, tvViewerCount);
    }
    // Example: with like_container absent, the eight lookups before it succeed, id is
    // R.id.like_container, and the message ends with that ID's resource name; ll_viewers through
    // tv_viewer_count are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
