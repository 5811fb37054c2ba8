/*
 * Binds an inflated activity_mine_setting layout to final fields for its switches, rows, text
 * views and toolbar. The inflate overloads create the view tree and pass its root to bind. bind
 * casts the root, looks up each required id in turn and calls the private constructor only when
 * every view was found. A missing id ends bind with an exception naming that id, so no instance
 * ever holds an unset view field.
 */
package com.valratix.hengji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valratix.hengji.R;

public final class ActivityMineSettingBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind stores the same object in clRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a lookup: it is the root view cast to ConstraintLayout, so it always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout clRoot;

  /**
   * Field names follow the snake_case ids, for example clearFl comes from R.id.clear_fl; tvLogout
   * is bound to an id already written in camelCase.
   */
  @NonNull
  public final FrameLayout clearFl;

  @NonNull
  public final TextView clearTipTv;

  @NonNull
  public final SwitchCompat messageReadSc;

  @NonNull
  public final LinearLayout nextGroupLl;

  @NonNull
  public final FrameLayout notifyFl;

  @NonNull
  public final LinearLayout notifyMessageLl;

  @NonNull
  public final TextView notifyTv;

  @NonNull
  public final SwitchCompat playModeSc;

  @NonNull
  public final TextView playModeTv;

  @NonNull
  public final Toolbar settingTitleBar;

  @NonNull
  public final FrameLayout skinFl;

  @NonNull
  public final TextView skinTipTv;

  @NonNull
  public final TextView tvLogout;

  private ActivityMineSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull FrameLayout clearFl, @NonNull TextView clearTipTv,
      @NonNull SwitchCompat messageReadSc, @NonNull LinearLayout nextGroupLl,
      @NonNull FrameLayout notifyFl, @NonNull LinearLayout notifyMessageLl,
      @NonNull TextView notifyTv, @NonNull SwitchCompat playModeSc, @NonNull TextView playModeTv,
      @NonNull Toolbar settingTitleBar, @NonNull FrameLayout skinFl, @NonNull TextView skinTipTv,
      @NonNull TextView tvLogout) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.clearFl = clearFl;
    this.clearTipTv = clearTipTv;
    this.messageReadSc = messageReadSc;
    this.nextGroupLl = nextGroupLl;
    this.notifyFl = notifyFl;
    this.notifyMessageLl = notifyMessageLl;
    this.notifyTv = notifyTv;
    this.playModeSc = playModeSc;
    this.playModeTv = playModeTv;
    this.settingTitleBar = settingTitleBar;
    this.skinFl = skinFl;
    this.skinTipTv = skinTipTv;
    this.tvLogout = tvLogout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, leaving it to the caller to place getRoot().
   */
  @NonNull
  public static ActivityMineSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; attaching is done below, so root stays the
    // layout's own root when passed to bind.
    View root = inflater.inflate(R.layout.activity_mine_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order shown and stop at the first miss; if clear_fl and tvLogout were both
   * absent, only clear_fl would be reported.
   */
  @NonNull
  public static ActivityMineSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any id is checked.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // Each step records the id before searching, so on a break id still names the view that was
      // not found.
      id = R.id.clear_fl;
      FrameLayout clearFl = ViewBindings.findChildViewById(rootView, id);
      if (clearFl == null) {
        break missingId;
      }

      id = R.id.clear_tip_tv;
      TextView clearTipTv = ViewBindings.findChildViewById(rootView, id);
      if (clearTipTv == null) {
        break missingId;
      }

      id = R.id.message_read_sc;
      SwitchCompat messageReadSc = ViewBindings.findChildViewById(rootView, id);
      if (messageReadSc == null) {
        break missingId;
      }

      id = R.id.next_group_ll;
      LinearLayout nextGroupLl = ViewBindings.findChildViewById(rootView, id);
      if (nextGroupLl == null) {
        break missingId;
      }

      id = R.id.notify_fl;
      FrameLayout notifyFl = ViewBindings.findChildViewById(rootView, id);
      if (notifyFl == null) {
        break missingId;
      }

      id = R.id.notify_message_ll;
      LinearLayout notifyMessageLl = ViewBindings.findChildViewById(rootView, id);
      if (notifyMessageLl == null) {
        break missingId;
      }

      id = R.id.notify_tv;
      TextView notifyTv = ViewBindings.findChildViewById(rootView, id);
      if (notifyTv == null) {
        break missingId;
      }

      id = R.id.play_mode_sc;
      SwitchCompat playModeSc = ViewBindings.findChildViewById(rootView, id);
      if (playModeSc == null) {
        break missingId;
      }

      id = R.id.play_mode_tv;
      TextView playModeTv = ViewBindings.findChildViewById(rootView, id);
      if (playModeTv == null) {
        break missingId;
      }

      id = R.id.setting_title_bar;
      // The toolbar is required like every other view, so a layout without setting_title_bar
      // cannot be bound.
      Toolbar settingTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (settingTitleBar == null) {
        break missingId;
      }

      id = R.id.skin_fl;
      FrameLayout skinFl = ViewBindings.findChildViewById(rootView, id);
      if (skinFl == null) {
        break missingId;
      }

      id = R.id.skin_tip_tv;
      TextView skinTipTv = ViewBindings.findChildViewById(rootView, id);
      if (skinTipTv == null) {
        break missingId;
      }

      id = R.id.tvLogout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      // rootView is cast once more for the constructor, making rootView and clRoot the same
      // reference.
      return new ActivityMineSettingBinding((ConstraintLayout) rootView, clRoot, clearFl,
          clearTipTv, messageReadSc, nextGroupLl, notifyFl, notifyMessageLl, notifyTv, playModeSc,
          playModeTv, settingTitleBar, skinFl, skinTipTv, tvLogout);
    }
    // Converts the failing id into its full resource name, so the message identifies the absent
    // entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
