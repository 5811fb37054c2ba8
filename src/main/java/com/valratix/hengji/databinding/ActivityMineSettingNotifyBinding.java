/*
 * Binds an inflated activity_mine_setting_notify layout to final fields for its notification
 * switches, rows, labels and toolbar. inflate creates the tree and passes its root to bind. bind
 * casts the root, checks each required id in order and builds the binding through the private
 * constructor only when every lookup succeeded. The first missing id stops bind with an exception
 * carrying its resource name, so instances never hold a null view.
 */
package com.valratix.hengji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valratix.hengji.R;

public final class ActivityMineSettingNotifyBinding implements ViewBinding {
  /**
   * Root of this layout; bind stores the same object in clRoot, and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Assigned from the root view by cast, never looked up by id, so it is identical to getRoot().
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final RelativeLayout notifyLl;

  @NonNull
  public final LinearLayout notifyModeLl;

  @NonNull
  public final RelativeLayout notifyRingRl;

  @NonNull
  public final SwitchCompat notifyRingSc;

  @NonNull
  public final SwitchCompat notifySc;

  @NonNull
  public final SwitchCompat notifyShakeSc;

  @NonNull
  public final SwitchCompat notifyShowInfoSc;

  @NonNull
  public final TextView notifyTv;

  @NonNull
  public final LinearLayout pushModeLl;

  @NonNull
  public final TextView settingNotifyModeTv;

  @NonNull
  public final TextView settingPushModeTv;

  @NonNull
  public final Toolbar settingTitleBar;

  /**
   * Private; bind is the only caller and passes each view after its null check, plus the root
   * twice.
   */
  private ActivityMineSettingNotifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull RelativeLayout notifyLl,
      @NonNull LinearLayout notifyModeLl, @NonNull RelativeLayout notifyRingRl,
      @NonNull SwitchCompat notifyRingSc, @NonNull SwitchCompat notifySc,
      @NonNull SwitchCompat notifyShakeSc, @NonNull SwitchCompat notifyShowInfoSc,
      @NonNull TextView notifyTv, @NonNull LinearLayout pushModeLl,
      @NonNull TextView settingNotifyModeTv, @NonNull TextView settingPushModeTv,
      @NonNull Toolbar settingTitleBar) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.notifyLl = notifyLl;
    this.notifyModeLl = notifyModeLl;
    this.notifyRingRl = notifyRingRl;
    this.notifyRingSc = notifyRingSc;
    this.notifySc = notifySc;
    this.notifyShakeSc = notifyShakeSc;
    this.notifyShowInfoSc = notifyShowInfoSc;
    this.notifyTv = notifyTv;
    this.pushModeLl = pushModeLl;
    this.settingNotifyModeTv = settingNotifyModeTv;
    this.settingPushModeTv = settingPushModeTv;
    this.settingTitleBar = settingTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineSettingNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is only used to build layout params during inflation; when attachToParent is true,
   * the root is added to it afterwards and then bound.
   */
  @NonNull
  public static ActivityMineSettingNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mine_setting_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineSettingNotifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type throws ClassCastException rather than
      // the missing-view exception.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // notify_ll is assigned to a RelativeLayout variable; findChildViewById returns the found
      // view as the assigned type, so a view of another class under this id fails with
      // ClassCastException here.
      id = R.id.notify_ll;
      RelativeLayout notifyLl = ViewBindings.findChildViewById(rootView, id);
      if (notifyLl == null) {
        break missingId;
      }

      id = R.id.notify_mode_ll;
      LinearLayout notifyModeLl = ViewBindings.findChildViewById(rootView, id);
      if (notifyModeLl == null) {
        break missingId;
      }

      id = R.id.notify_ring_rl;
      RelativeLayout notifyRingRl = ViewBindings.findChildViewById(rootView, id);
      if (notifyRingRl == null) {
        break missingId;
      }

      id = R.id.notify_ring_sc;
      SwitchCompat notifyRingSc = ViewBindings.findChildViewById(rootView, id);
      if (notifyRingSc == null) {
        break missingId;
      }

      id = R.id.notify_sc;
      SwitchCompat notifySc = ViewBindings.findChildViewById(rootView, id);
      if (notifySc == null) {
        break missingId;
      }

      id = R.id.notify_shake_sc;
      SwitchCompat notifyShakeSc = ViewBindings.findChildViewById(rootView, id);
      if (notifyShakeSc == null) {
        break missingId;
      }

      id = R.id.notify_show_info_sc;
      SwitchCompat notifyShowInfoSc = ViewBindings.findChildViewById(rootView, id);
      if (notifyShowInfoSc == null) {
        break missingId;
      }

      id = R.id.notify_tv;
      TextView notifyTv = ViewBindings.findChildViewById(rootView, id);
      if (notifyTv == null) {
        break missingId;
      }

      id = R.id.push_mode_ll;
      LinearLayout pushModeLl = ViewBindings.findChildViewById(rootView, id);
      if (pushModeLl == null) {
        break missingId;
      }

      id = R.id.setting_notify_mode_tv;
      TextView settingNotifyModeTv = ViewBindings.findChildViewById(rootView, id);
      if (settingNotifyModeTv == null) {
        break missingId;
      }

      id = R.id.setting_push_mode_tv;
      TextView settingPushModeTv = ViewBindings.findChildViewById(rootView, id);
      if (settingPushModeTv == null) {
        break missingId;
      }

      // setting_title_bar and notify_tv are also ids bound by the settings screen's binding, but
      // each bind searches only below its own root, so the shared names never mix views from the
      // two layouts.
      id = R.id.setting_title_bar;
      Toolbar settingTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (settingTitleBar == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as clRoot, followed by the views in the
      // same order as the constructor's parameters.
      return new ActivityMineSettingNotifyBinding((ConstraintLayout) rootView, clRoot, notifyLl,
          notifyModeLl, notifyRingRl, notifyRingSc, notifySc, notifyShakeSc, notifyShowInfoSc,
          notifyTv, pushModeLl, settingNotifyModeTv, settingPushModeTv, settingTitleBar);
    }
    // id still holds the value set just before the failed lookup, and it is turned into a readable
    // resource name here.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined with that name, so the exception identifies which
    // layout entry was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
