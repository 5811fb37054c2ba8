/*
 * Binds the four views of the item_chat_received_text layout to typed fields. inflate creates the
 * tree and passes the root to bind, which checks iv_avatar, tv_content, tv_nickname and tv_time in
 * that order. Only when all four exist does bind build an instance with a LinearLayout root;
 * otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.valratix.hengji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valratix.hengji.R;
import com.shehuan.niv.NiceImageView;

public final class ItemChatReceivedTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Because this is typed NiceImageView, a view with the iv_avatar ID of another class makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final NiceImageView ivAvatar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvTime;

  private ItemChatReceivedTextBinding(@NonNull LinearLayout rootView,
      @NonNull NiceImageView ivAvatar, @NonNull TextView tvContent, @NonNull TextView tvNickname,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvContent = tvContent;
    this.tvNickname = tvNickname;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatReceivedTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view itself; attaching happens only through addView when
   * attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ItemChatReceivedTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_received_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatReceivedTextBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // The order of the lookups decides the reported ID. With tv_content and tv_time both absent,
    // the message names tv_content.
    missingId: {
      id = R.id.iv_avatar;
      NiceImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // This is reached only after all four lookups succeed; the root is then cast to
      // LinearLayout.
      return new ItemChatReceivedTextBinding((LinearLayout) rootView, ivAvatar, tvContent,
          tvNickname, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
