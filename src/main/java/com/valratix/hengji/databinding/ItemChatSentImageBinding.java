/*
 * Binds the item_chat_sent_image layout, whose root is a RelativeLayout, unlike the received image
 * layout. inflate passes the root to bind, which requires iv_image and then tv_time, and builds
 * the instance only when both are found.
 */
package com.valratix.hengji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valratix.hengji.R;
import com.shehuan.niv.NiceImageView;

public final class ItemChatSentImageBinding implements ViewBinding {
  /**
   * The root is cast to RelativeLayout in bind, so inflating a layout whose root is another class
   * fails with ClassCastException after the lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Because this is typed NiceImageView, a plain ImageView with the iv_image ID fails here with
   * ClassCastException.
   */
  @NonNull
  public final NiceImageView ivImage;

  @NonNull
  public final TextView tvTime;

  private ItemChatSentImageBinding(@NonNull RelativeLayout rootView,
      @NonNull NiceImageView ivImage, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatSentImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attach set to false; the root is added to parent by hand
   * only when asked.
   */
  @NonNull
  public static ItemChatSentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_sent_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatSentImageBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // iv_image is checked before tv_time, so it is the one reported if both are missing.
    missingId: {
      id = R.id.iv_image;
      NiceImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ItemChatSentImageBinding((RelativeLayout) rootView, ivImage, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
