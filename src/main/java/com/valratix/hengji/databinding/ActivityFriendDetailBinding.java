/*
 * Binds the activity_friend_detail layout: a LinearLayout root with two Buttons, an ImageView and
 * two TextViews. inflate creates the views and passes the root to bind. bind looks up each child
 * by ID and builds an instance only when all five are found; otherwise it throws with the missing
 * child's resource name. Each public field then refers to a view inside getRoot()'s tree.
 */
package com.valratix.hengji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valratix.hengji.R;

public final class ActivityFriendDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDeleteFriend;

  @NonNull
  public final Button btnSendMessage;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvUid;

  /**
   * Private, and bind is its only caller, passing only views that were found.
   */
  private ActivityFriendDetailBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDeleteFriend, @NonNull Button btnSendMessage, @NonNull ImageView ivAvatar,
      @NonNull TextView tvNickname, @NonNull TextView tvUid) {
    this.rootView = rootView;
    this.btnDeleteFriend = btnDeleteFriend;
    this.btnSendMessage = btnSendMessage;
    this.ivAvatar = ivAvatar;
    this.tvNickname = tvNickname;
    this.tvUid = tvUid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root, not parent, comes back for bind. Attaching, if asked for,
    // is done just below.
    View root = inflater.inflate(R.layout.activity_friend_detail, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the block and its ID is reported.
    int id;
    missingId: {
      // Example: in a layout that lacks iv_avatar, the first two lookups succeed, the third
      // returns null, and bind throws with a message ending in ":id/iv_avatar"; tv_nickname and
      // tv_uid are never searched.
      id = R.id.btn_delete_friend;
      Button btnDeleteFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteFriend == null) {
        break missingId;
      }

      id = R.id.btn_send_message;
      Button btnSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnSendMessage == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_uid;
      TextView tvUid = ViewBindings.findChildViewById(rootView, id);
      if (tvUid == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a LinearLayout.
      return new ActivityFriendDetailBinding((LinearLayout) rootView, btnDeleteFriend,
          btnSendMessage, ivAvatar, tvNickname, tvUid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive an instance with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
