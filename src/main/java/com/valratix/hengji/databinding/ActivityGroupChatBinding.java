/*
 * Binds the activity_group_chat layout: a LinearLayout root with three ImageButtons, an
 * EmojiPanelView, an EditText and a RecyclerView. inflate builds the tree from the resource and
 * hands the root to bind. bind finds the six children by ID in a fixed order and throws naming the
 * first one that is missing. The resulting instance keeps the views in final public fields for the
 * caller to wire up.
 */
package com.valratix.hengji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valratix.hengji.R;
import com.valratix.hengji.ui.widget.EmojiPanelView;

public final class ActivityGroupChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnEmoji;

  @NonNull
  public final ImageButton btnImage;

  @NonNull
  public final ImageButton btnSend;

  /**
   * Typed as EmojiPanelView, so the layout must declare that class under emoji_panel, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EmojiPanelView emojiPanel;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final RecyclerView rvMessages;

  /**
   * Private, so every instance comes from bind with all six views present.
   */
  private ActivityGroupChatBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnEmoji, @NonNull ImageButton btnImage, @NonNull ImageButton btnSend,
      @NonNull EmojiPanelView emojiPanel, @NonNull EditText etMessage,
      @NonNull RecyclerView rvMessages) {
    this.rootView = rootView;
    this.btnEmoji = btnEmoji;
    this.btnImage = btnImage;
    this.btnSend = btnSend;
    this.emojiPanel = emojiPanel;
    this.etMessage = etMessage;
    this.rvMessages = rvMessages;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, leaving placement of getRoot() to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root, which bind casts. A given
    // parent still supplies its layout params.
    View root = inflater.inflate(R.layout.activity_group_chat, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupChatBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the block and its ID is reported.
    int id;
    missingId: {
      // If emoji_panel and rv_messages are both absent, the message names emoji_panel, because it
      // is looked up first.
      id = R.id.btn_emoji;
      ImageButton btnEmoji = ViewBindings.findChildViewById(rootView, id);
      if (btnEmoji == null) {
        break missingId;
      }

      id = R.id.btn_image;
      ImageButton btnImage = ViewBindings.findChildViewById(rootView, id);
      if (btnImage == null) {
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

      id = R.id.rv_messages;
      RecyclerView rvMessages = ViewBindings.findChildViewById(rootView, id);
      if (rvMessages == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the view passed to bind has a root other than a
      // LinearLayout.
      return new ActivityGroupChatBinding((LinearLayout) rootView, btnEmoji, btnImage, btnSend,
          emojiPanel, etMessage, rvMessages);
    }
    // getResourceName gives package:type/entry form, for example ending in ":id/btn_send" when
    // that button is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
