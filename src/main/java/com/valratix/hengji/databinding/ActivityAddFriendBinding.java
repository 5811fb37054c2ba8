/*
 * Gives typed access to the three views of the activity_add_friend layout: the add button, the
 * user id input and the result list. inflate inflates the layout and passes its root to bind. bind
 * looks up each view by id and either returns a binding or throws, naming the first one it could
 * not find.
 */
package com.valratix.hengji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valratix.hengji.R;

public final class ActivityAddFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddFriend;

  @NonNull
  public final EditText etUserId;

  @NonNull
  public final RecyclerView rvSearchResult;

  /**
   * Private so that instances only come from bind, once all three views have been found.
   */
  private ActivityAddFriendBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddFriend,
      @NonNull EditText etUserId, @NonNull RecyclerView rvSearchResult) {
    this.rootView = rootView;
    this.btnAddFriend = btnAddFriend;
    this.etUserId = etUserId;
    this.rvSearchResult = rvSearchResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so root is the layout's own view; it is added to
    // parent only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_add_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddFriendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup, so breaking out of this block leaves it pointing at the
    // view that was missing.
    missingId: {
      id = R.id.btn_add_friend;
      Button btnAddFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFriend == null) {
        break missingId;
      }

      id = R.id.et_user_id;
      EditText etUserId = ViewBindings.findChildViewById(rootView, id);
      if (etUserId == null) {
        break missingId;
      }

      id = R.id.rv_search_result;
      RecyclerView rvSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResult == null) {
        break missingId;
      }

      // Reached only when all three views were found; the cast requires the layout root to be a
      // LinearLayout.
      return new ActivityAddFriendBinding((LinearLayout) rootView, btnAddFriend, etUserId,
          rvSearchResult);
    }
    // E.g. a missing et_user_id is reported as com.valratix.hengji:id/et_user_id.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, instead of returning a partial binding, keeps every public field non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
