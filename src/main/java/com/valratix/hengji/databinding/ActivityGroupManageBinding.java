/*
 * Wraps the group management screen's layout and exposes its thirteen required child views as
 * typed final fields. Callers can build an instance through either inflate overload, both of which
 * end in bind, or by passing an already inflated root to bind directly. bind looks up each child
 * by resource id and stops at the first one absent, throwing with that id's resource name.
 * Otherwise it builds the binding in one step, so an instance never holds a null field. The root
 * must be a LinearLayout because bind casts it to one.
 */
package com.valratix.hengji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valratix.hengji.R;

public final class ActivityGroupManageBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDisbandGroup;

  @NonNull
  public final Button btnExitGroup;

  @NonNull
  public final Button btnSetAnnouncement;

  @NonNull
  public final Button btnShowQrcode;

  @NonNull
  public final Button btnTransferOwner;

  @NonNull
  public final Button btnUpdateGroupName;

  @NonNull
  public final ImageView ivGroupAvatar;

  @NonNull
  public final LinearLayout llAnnouncement;

  @NonNull
  public final RecyclerView rvMembers;

  @NonNull
  public final Switch switchMuteAll;

  @NonNull
  public final TextView tvAnnouncement;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvMemberCount;

  /**
   * Private, so the only way to get an instance is through bind, which has already confirmed that
   * every argument was found.
   */
  private ActivityGroupManageBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDisbandGroup, @NonNull Button btnExitGroup,
      @NonNull Button btnSetAnnouncement, @NonNull Button btnShowQrcode,
      @NonNull Button btnTransferOwner, @NonNull Button btnUpdateGroupName,
      @NonNull ImageView ivGroupAvatar, @NonNull LinearLayout llAnnouncement,
      @NonNull RecyclerView rvMembers, @NonNull Switch switchMuteAll,
      @NonNull TextView tvAnnouncement, @NonNull TextView tvGroupName,
      @NonNull TextView tvMemberCount) {
    this.rootView = rootView;
    this.btnDisbandGroup = btnDisbandGroup;
    this.btnExitGroup = btnExitGroup;
    this.btnSetAnnouncement = btnSetAnnouncement;
    this.btnShowQrcode = btnShowQrcode;
    this.btnTransferOwner = btnTransferOwner;
    this.btnUpdateGroupName = btnUpdateGroupName;
    this.ivGroupAvatar = ivGroupAvatar;
    this.llAnnouncement = llAnnouncement;
    this.rvMembers = rvMembers;
    this.switchMuteAll = switchMuteAll;
    this.tvAnnouncement = tvAnnouncement;
    this.tvGroupName = tvGroupName;
    this.tvMemberCount = tvMemberCount;
  }

  /**
   * Narrows the ViewBinding return type to the concrete LinearLayout, so callers can use
   * layout-specific methods on the root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the caller decides later where the root is placed.
   */
  @NonNull
  public static ActivityGroupManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards, so bind receives the layout's own
    // root. Inflating with attachment would make inflate return the parent instead, while passing
    // parent still lets the root's layout params resolve.
    View root = inflater.inflate(R.layout.activity_group_manage, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupManageBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // Labeled block: any failed lookup breaks out to the error path below with id still holding
    // the id that failed, and reaching the return means all thirteen lookups succeeded.
    missingId: {
      // Lookups run in this fixed order, so if both btn_disband_group and tv_member_count are
      // missing, the exception names btn_disband_group.
      id = R.id.btn_disband_group;
      Button btnDisbandGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnDisbandGroup == null) {
        break missingId;
      }

      id = R.id.btn_exit_group;
      Button btnExitGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnExitGroup == null) {
        break missingId;
      }

      id = R.id.btn_set_announcement;
      Button btnSetAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (btnSetAnnouncement == null) {
        break missingId;
      }

      id = R.id.btn_show_qrcode;
      Button btnShowQrcode = ViewBindings.findChildViewById(rootView, id);
      if (btnShowQrcode == null) {
        break missingId;
      }

      id = R.id.btn_transfer_owner;
      Button btnTransferOwner = ViewBindings.findChildViewById(rootView, id);
      if (btnTransferOwner == null) {
        break missingId;
      }

      id = R.id.btn_update_group_name;
      Button btnUpdateGroupName = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateGroupName == null) {
        break missingId;
      }

      id = R.id.iv_group_avatar;
      ImageView ivGroupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupAvatar == null) {
        break missingId;
      }

      id = R.id.ll_announcement;
      LinearLayout llAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (llAnnouncement == null) {
        break missingId;
      }

      id = R.id.rv_members;
      RecyclerView rvMembers = ViewBindings.findChildViewById(rootView, id);
      if (rvMembers == null) {
        break missingId;
      }

      id = R.id.switch_mute_all;
      Switch switchMuteAll = ViewBindings.findChildViewById(rootView, id);
      if (switchMuteAll == null) {
        break missingId;
      }

      id = R.id.tv_announcement;
      TextView tvAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncement == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_member_count;
      TextView tvMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberCount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, and this check comes
      // only after every child lookup has passed.
      return new ActivityGroupManageBinding((LinearLayout) rootView, btnDisbandGroup, btnExitGroup,
          btnSetAnnouncement, btnShowQrcode, btnTransferOwner, btnUpdateGroupName, ivGroupAvatar,
          llAnnouncement, rvMembers, switchMuteAll, tvAnnouncement, tvGroupName, tvMemberCount);
    }
    // getResourceName turns the numeric id into its package:type/entry form, for example a name
    // ending in id/tv_member_count, so the message shows which view was missing rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means a caller never receives a partly bound
    // screen.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
