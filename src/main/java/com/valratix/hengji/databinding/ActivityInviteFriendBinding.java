/*
 * Binds the invite friend layout, a LinearLayout root holding an invite Button and a friends
 * RecyclerView, and exposes both children as typed final fields. An instance comes from either
 * inflate overload or from bind on an existing view. Each path checks both children and throws
 * naming the first absent id.
 */
package com.valratix.hengji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valratix.hengji.R;

public final class ActivityInviteFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnInvite;

  @NonNull
  public final RecyclerView rvFriends;

  private ActivityInviteFriendBinding(@NonNull LinearLayout rootView, @NonNull Button btnInvite,
      @NonNull RecyclerView rvFriends) {
    this.rootView = rootView;
    this.btnInvite = btnInvite;
    this.rvFriends = rvFriends;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout params can be resolved. Attaching happens
    // separately, so bind gets the layout root, and a null parent with attachToParent true fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_invite_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteFriendBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // A break from this block skips the constructor and leaves id set to the lookup that failed.
    missingId: {
      id = R.id.btn_invite;
      Button btnInvite = ViewBindings.findChildViewById(rootView, id);
      if (btnInvite == null) {
        break missingId;
      }

      id = R.id.rv_friends;
      RecyclerView rvFriends = ViewBindings.findChildViewById(rootView, id);
      if (rvFriends == null) {
        break missingId;
      }

      // This line is reached only when both children were found. The cast fails if the root is not
      // a LinearLayout.
      return new ActivityInviteFriendBinding((LinearLayout) rootView, btnInvite, rvFriends);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
