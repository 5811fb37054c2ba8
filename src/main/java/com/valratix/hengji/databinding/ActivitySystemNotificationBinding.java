/*
 * Holds typed references to the system notification screen's root and its single notification
 * list, a RecyclerView found by ID in the inflated layout. Both inflate overloads end in bind,
 * which throws a NullPointerException naming rv_notifications if that view is absent.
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

/**
 * 系统通知页面ViewBinding类
 * <p>
 * 包含以下视图：
 * 最外层LinearLayout布局、rvNotifications
 * <p>
 * 用于展示系统通知列表
 */
public final class ActivitySystemNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the list view is bound; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView rvNotifications;

  private ActivitySystemNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvNotifications) {
    this.rootView = rootView;
    this.rvNotifications = rvNotifications;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind receives the layout's own root; attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_system_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemNotificationBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup the labeled block still gives the same failure path as the larger
    // bindings: a missing list breaks out and reaches the exception below.
    missingId: {
      id = R.id.rv_notifications;
      RecyclerView rvNotifications = ViewBindings.findChildViewById(rootView, id);
      if (rvNotifications == null) {
        break missingId;
      }

      return new ActivitySystemNotificationBinding((LinearLayout) rootView, rvNotifications);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
