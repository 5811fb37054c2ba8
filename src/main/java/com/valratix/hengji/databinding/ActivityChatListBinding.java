/*
 * Gives typed access to the add-chat button and the session list in the activity_chat_list layout.
 * inflate inflates the layout and passes the root to bind. bind finds both views by id and either
 * builds the binding or throws, naming the one that was missing.
 */
package com.valratix.hengji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valratix.hengji.R;

public final class ActivityChatListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnAddChat;

  @NonNull
  public final RecyclerView rvSessions;

  /**
   * Private so that instances come only from bind, once both views have been found.
   */
  private ActivityChatListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnAddChat, @NonNull RecyclerView rvSessions) {
    this.rootView = rootView;
    this.btnAddChat = btnAddChat;
    this.rvSessions = rvSessions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching and added to parent only when asked; in that case
    // parent must not be null.
    View root = inflater.inflate(R.layout.activity_chat_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup, so a break leaves it naming the view that was not found.
    missingId: {
      id = R.id.btn_add_chat;
      ImageButton btnAddChat = ViewBindings.findChildViewById(rootView, id);
      if (btnAddChat == null) {
        break missingId;
      }

      id = R.id.rv_sessions;
      RecyclerView rvSessions = ViewBindings.findChildViewById(rootView, id);
      if (rvSessions == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityChatListBinding((LinearLayout) rootView, btnAddChat, rvSessions);
    }
    // Reported as package:type/name, e.g. com.valratix.hengji:id/rv_sessions.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so both fields can be relied on as non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
