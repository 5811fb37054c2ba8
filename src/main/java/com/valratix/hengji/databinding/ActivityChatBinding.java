/*
 * Gives typed access to the chat screen's input row, emoji panel and message list in the
 * activity_chat layout. inflate inflates the layout and passes its root to bind. bind looks up
 * each of the six views by id and either returns a binding or throws, naming the first missing
 * one. The emoji panel field uses the app's own EmojiPanelView type, so the layout must declare
 * that class under emoji_panel.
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

public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnEmoji;

  @NonNull
  public final ImageButton btnImage;

  @NonNull
  public final ImageButton btnSend;

  /**
   * Typed as EmojiPanelView rather than a plain View, so the view found under emoji_panel must be
   * of that class.
   */
  @NonNull
  public final EmojiPanelView emojiPanel;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final RecyclerView rvMessages;

  /**
   * Private so that instances come only from bind, after all six lookups have succeeded.
   */
  private ActivityChatBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnEmoji,
      @NonNull ImageButton btnImage, @NonNull ImageButton btnSend,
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
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so root is the layout's own view for bind; addView
    // runs only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every failed lookup breaks to the shared error path, and id still names the view that was
    // tried last.
    missingId: {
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
      // findChildViewById is generic, so the assignment casts the found view; a view of another
      // class under this id throws ClassCastException instead of returning null.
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

      // Reached only when all six views were found; the cast requires the layout root to be a
      // LinearLayout.
      return new ActivityChatBinding((LinearLayout) rootView, btnEmoji, btnImage, btnSend,
          emojiPanel, etMessage, rvMessages);
    }
    // The message carries the full resource name, e.g. com.valratix.hengji:id/rv_messages.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception names the missing view, so a layout that drops one of these ids fails at bind
    // time, not later in use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
