/*
 * Binds the activity_contact layout. inflate creates the view tree from the resource, and bind
 * finds its five required children, four LinearLayouts and one TextView, then builds an instance
 * around the LinearLayout root. Any missing child stops bind with an exception naming that child's
 * resource, so a returned object has every field set. The fields are final and public for the
 * caller to use directly.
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

public final class ActivityContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAllContacts;

  @NonNull
  public final LinearLayout llFriendRequests;

  @NonNull
  public final LinearLayout llGroupChats;

  @NonNull
  public final LinearLayout llSystemNotifications;

  @NonNull
  public final TextView tvRequestCount;

  /**
   * Only bind calls this constructor, after each of the five lookups has returned a view.
   */
  private ActivityContactBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAllContacts, @NonNull LinearLayout llFriendRequests,
      @NonNull LinearLayout llGroupChats, @NonNull LinearLayout llSystemNotifications,
      @NonNull TextView tvRequestCount) {
    this.rootView = rootView;
    this.llAllContacts = llAllContacts;
    this.llFriendRequests = llFriendRequests;
    this.llGroupChats = llGroupChats;
    this.llSystemNotifications = llSystemNotifications;
    this.tvRequestCount = tvRequestCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so the returned view is the layout's
    // root, which bind expects. Attaching happens afterwards through addView.
    View root = inflater.inflate(R.layout.activity_contact, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the block and its ID is reported.
    int id;
    missingId: {
      // If ll_all_contacts and tv_request_count are both absent, only ll_all_contacts is reported,
      // because the checks stop at the first null.
      id = R.id.ll_all_contacts;
      LinearLayout llAllContacts = ViewBindings.findChildViewById(rootView, id);
      if (llAllContacts == null) {
        break missingId;
      }

      id = R.id.ll_friend_requests;
      LinearLayout llFriendRequests = ViewBindings.findChildViewById(rootView, id);
      if (llFriendRequests == null) {
        break missingId;
      }

      id = R.id.ll_group_chats;
      LinearLayout llGroupChats = ViewBindings.findChildViewById(rootView, id);
      if (llGroupChats == null) {
        break missingId;
      }

      id = R.id.ll_system_notifications;
      LinearLayout llSystemNotifications = ViewBindings.findChildViewById(rootView, id);
      if (llSystemNotifications == null) {
        break missingId;
      }

      id = R.id.tv_request_count;
      TextView tvRequestCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestCount == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with ClassCastException if the view passed to bind has a
      // different root class.
      return new ActivityContactBinding((LinearLayout) rootView, llAllContacts, llFriendRequests,
          llGroupChats, llSystemNotifications, tvRequestCount);
    }
    // id still holds the ID whose lookup failed, because each break comes directly after that ID
    // is assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
