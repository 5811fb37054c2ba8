/*
 * Gives typed access to the item_selected_friend layout: a LinearLayout root holding a checkbox, a
 * NiceImageView avatar and a nickname text. Both inflate overloads end in bind, which finds each
 * child by id and either builds the holder or throws naming the first id it could not find.
 */
package com.valratix.hengji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valratix.hengji.R;
import com.shehuan.niv.NiceImageView;

public final class ItemSelectedFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final NiceImageView ivAvatar;

  @NonNull
  public final TextView tvNickname;

  private ItemSelectedFriendBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbSelect,
      @NonNull NiceImageView ivAvatar, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.ivAvatar = ivAvatar;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectedFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectedFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view the new root rather than the
    // parent, which is what bind needs; attaching is then done by hand.
    View root = inflater.inflate(R.layout.item_selected_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectedFriendBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return, so id still holds the lookup that failed: if
    // cb_select is found but iv_avatar is not, the message names iv_avatar.
    missingId: {
      id = R.id.cb_select;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      NiceImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // Casting assumes the layout root is a LinearLayout; any other root throws
      // ClassCastException.
      return new ItemSelectedFriendBinding((LinearLayout) rootView, cbSelect, ivAvatar, tvNickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
