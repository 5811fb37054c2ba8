/*
 * Binds the collection list layout under a ConstraintLayout root and exposes an ImageView, an
 * AppCompat Toolbar and a RecyclerView as typed final fields. Each inflate path ends in bind,
 * which checks the three ids in order and throws with the resource name of the first one not
 * found. An instance therefore exists only when all three views are present.
 */
package com.valratix.hengji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valratix.hengji.R;

public final class ActivityMineCollectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  /**
   * Typed as the androidx.appcompat Toolbar, so the element at message_search_title_bar must be
   * that class or a subclass. A platform android.widget.Toolbar there would fail the assignment in
   * bind.
   */
  @NonNull
  public final Toolbar messageSearchTitleBar;

  @NonNull
  public final RecyclerView rvCollect;

  private ActivityMineCollectBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivEmpty,
      @NonNull Toolbar messageSearchTitleBar, @NonNull RecyclerView rvCollect) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.messageSearchTitleBar = messageSearchTitleBar;
    this.rvCollect = rvCollect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root. A null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_mine_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineCollectBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // Ids are used exactly as declared in the layout: camelCase for ivEmpty and rvCollect,
      // snake_case for message_search_title_bar.
      id = R.id.ivEmpty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.message_search_title_bar;
      Toolbar messageSearchTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (messageSearchTitleBar == null) {
        break missingId;
      }

      id = R.id.rvCollect;
      RecyclerView rvCollect = ViewBindings.findChildViewById(rootView, id);
      if (rvCollect == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all three lookups pass, and it fails for
      // any other root type.
      return new ActivityMineCollectBinding((ConstraintLayout) rootView, ivEmpty,
          messageSearchTitleBar, rvCollect);
    }
    // Maps the failed id to its resource name, so the exception reports, for example, a name
    // ending in id/rvCollect when the list is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
