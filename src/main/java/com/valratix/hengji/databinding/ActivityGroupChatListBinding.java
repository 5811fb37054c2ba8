/*
 * Binds the activity_group_chat_list layout, a LinearLayout root with one RecyclerView looked up
 * by ID. inflate creates the views and passes the root to bind. bind returns an instance only when
 * rv_group_chats is found, and otherwise throws with that resource's full name.
 */
package com.valratix.hengji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valratix.hengji.R;

public final class ActivityGroupChatListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvGroupChats;

  /**
   * Reached only from bind, after rv_group_chats has been found.
   */
  private ActivityGroupChatListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvGroupChats) {
    this.rootView = rootView;
    this.rvGroupChats = rvGroupChats;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupChatListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes inflate return the layout's root rather than parent, which bind
    // needs for its cast.
    View root = inflater.inflate(R.layout.activity_group_chat_list, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupChatListBinding bind(@NonNull View rootView) {
    // A missing required view ends the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.rv_group_chats;
      // A view that has this ID but a different class fails with ClassCastException at this
      // assignment.
      RecyclerView rvGroupChats = ViewBindings.findChildViewById(rootView, id);
      if (rvGroupChats == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityGroupChatListBinding((LinearLayout) rootView, rvGroupChats);
    }
    // The message ends in ":id/rv_group_chats", since that is the only ID this method looks up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
