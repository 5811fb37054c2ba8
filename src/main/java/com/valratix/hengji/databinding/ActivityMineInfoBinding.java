/*
 * Wraps an inflated activity_mine_info layout in an object whose final fields hold its views, so
 * callers reach each one without repeated lookups. Both inflate overloads end in bind, which
 * searches the root for each required id in a fixed order and passes every found view to the
 * private constructor. Since bind is the constructor's only caller, every public field holds a
 * view that bind actually found. If any lookup fails, bind throws instead of returning a partly
 * filled binding, and the object keeps no state beyond these view references.
 */
package com.valratix.hengji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valratix.hengji.R;

public final class ActivityMineInfoBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts the same view for clRoot, so both
   * fields point to one object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cavAvatar;

  /**
   * Not looked up by id: bind assigns the root view itself here, so clRoot and getRoot() always
   * refer to the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  /**
   * Each fl field is a FrameLayout found by the id of the same name, and bind fails if any of them
   * is absent, so none is ever null.
   */
  @NonNull
  public final FrameLayout flAccount;

  @NonNull
  public final FrameLayout flAvatar;

  @NonNull
  public final FrameLayout flBirthday;

  @NonNull
  public final FrameLayout flEmail;

  @NonNull
  public final FrameLayout flName;

  @NonNull
  public final FrameLayout flPhone;

  @NonNull
  public final FrameLayout flSexual;

  @NonNull
  public final FrameLayout flSign;

  @NonNull
  public final ImageView ivAccountCopy;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llUserInfo;

  /**
   * TextViews come in pairs such as tvAccount and tvAccountTip, each bound to the id of the same
   * name and each required by bind.
   */
  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvAccountTip;

  @NonNull
  public final TextView tvAvatarTip;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvBirthdayTip;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvEmailTip;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameTip;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPhoneTip;

  @NonNull
  public final TextView tvSexual;

  @NonNull
  public final TextView tvSexualTip;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final TextView tvSignTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which checks each view for null first; the
   * constructor only stores references and does no checks of its own.
   */
  private ActivityMineInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cavAvatar,
      @NonNull ConstraintLayout clRoot, @NonNull FrameLayout flAccount,
      @NonNull FrameLayout flAvatar, @NonNull FrameLayout flBirthday,
      @NonNull FrameLayout flEmail, @NonNull FrameLayout flName, @NonNull FrameLayout flPhone,
      @NonNull FrameLayout flSexual, @NonNull FrameLayout flSign, @NonNull ImageView ivAccountCopy,
      @NonNull ImageView ivBack, @NonNull LinearLayout llUserInfo, @NonNull TextView tvAccount,
      @NonNull TextView tvAccountTip, @NonNull TextView tvAvatarTip, @NonNull TextView tvBirthday,
      @NonNull TextView tvBirthdayTip, @NonNull TextView tvEmail, @NonNull TextView tvEmailTip,
      @NonNull TextView tvName, @NonNull TextView tvNameTip, @NonNull TextView tvPhone,
      @NonNull TextView tvPhoneTip, @NonNull TextView tvSexual, @NonNull TextView tvSexualTip,
      @NonNull TextView tvSign, @NonNull TextView tvSignTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cavAvatar = cavAvatar;
    this.clRoot = clRoot;
    this.flAccount = flAccount;
    this.flAvatar = flAvatar;
    this.flBirthday = flBirthday;
    this.flEmail = flEmail;
    this.flName = flName;
    this.flPhone = flPhone;
    this.flSexual = flSexual;
    this.flSign = flSign;
    this.ivAccountCopy = ivAccountCopy;
    this.ivBack = ivBack;
    this.llUserInfo = llUserInfo;
    this.tvAccount = tvAccount;
    this.tvAccountTip = tvAccountTip;
    this.tvAvatarTip = tvAvatarTip;
    this.tvBirthday = tvBirthday;
    this.tvBirthdayTip = tvBirthdayTip;
    this.tvEmail = tvEmail;
    this.tvEmailTip = tvEmailTip;
    this.tvName = tvName;
    this.tvNameTip = tvNameTip;
    this.tvPhone = tvPhone;
    this.tvPhoneTip = tvPhoneTip;
    this.tvSexual = tvSexual;
    this.tvSexualTip = tvSexualTip;
    this.tvSign = tvSign;
    this.tvSignTip = tvSignTip;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the top-level ConstraintLayout stored at construction, the accessor that the
   * ViewBinding interface requires.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * unattached; the caller decides where getRoot() goes.
   */
  @NonNull
  public static ActivityMineInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params from the
    // parent while still returning the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.activity_mine_info, parent, false);
    // Attachment happens here, after inflation, so the view handed to bind is still the layout's
    // root whether or not it was attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks each required id in the order written and stops at the first miss; if both flAccount
   * and tvTitle were absent, the exception would name only flAccount because its check runs first.
   */
  @NonNull
  public static ActivityMineInfoBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it identifies the view that was not
    // found.
    int id;
    // Every failed lookup breaks out of this labeled block to the exception below; only reaching
    // the return at its end yields a binding.
    missingId: {
      // Looked up before the root is cast, so a tree without cavAvatar fails with the missing-view
      // exception even if its root is not a ConstraintLayout.
      id = R.id.cavAvatar;
      ImageView cavAvatar = ViewBindings.findChildViewById(rootView, id);
      if (cavAvatar == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here rather than the
      // missing-view exception.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.flAccount;
      FrameLayout flAccount = ViewBindings.findChildViewById(rootView, id);
      if (flAccount == null) {
        break missingId;
      }

      id = R.id.flAvatar;
      FrameLayout flAvatar = ViewBindings.findChildViewById(rootView, id);
      if (flAvatar == null) {
        break missingId;
      }

      id = R.id.flBirthday;
      FrameLayout flBirthday = ViewBindings.findChildViewById(rootView, id);
      if (flBirthday == null) {
        break missingId;
      }

      id = R.id.flEmail;
      FrameLayout flEmail = ViewBindings.findChildViewById(rootView, id);
      if (flEmail == null) {
        break missingId;
      }

      id = R.id.flName;
      FrameLayout flName = ViewBindings.findChildViewById(rootView, id);
      if (flName == null) {
        break missingId;
      }

      id = R.id.flPhone;
      FrameLayout flPhone = ViewBindings.findChildViewById(rootView, id);
      if (flPhone == null) {
        break missingId;
      }

      id = R.id.flSexual;
      FrameLayout flSexual = ViewBindings.findChildViewById(rootView, id);
      if (flSexual == null) {
        break missingId;
      }

      id = R.id.flSign;
      FrameLayout flSign = ViewBindings.findChildViewById(rootView, id);
      if (flSign == null) {
        break missingId;
      }

      id = R.id.ivAccountCopy;
      ImageView ivAccountCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountCopy == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llUserInfo;
      LinearLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.tvAccount;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tvAccountTip;
      TextView tvAccountTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountTip == null) {
        break missingId;
      }

      id = R.id.tvAvatarTip;
      TextView tvAvatarTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarTip == null) {
        break missingId;
      }

      id = R.id.tvBirthday;
      TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tvBirthdayTip;
      TextView tvBirthdayTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthdayTip == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvEmailTip;
      TextView tvEmailTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailTip == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNameTip;
      TextView tvNameTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTip == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvPhoneTip;
      TextView tvPhoneTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneTip == null) {
        break missingId;
      }

      id = R.id.tvSexual;
      TextView tvSexual = ViewBindings.findChildViewById(rootView, id);
      if (tvSexual == null) {
        break missingId;
      }

      id = R.id.tvSexualTip;
      TextView tvSexualTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSexualTip == null) {
        break missingId;
      }

      id = R.id.tvSign;
      TextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.tvSignTip;
      TextView tvSignTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSignTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, so rootView and clRoot reach the
      // constructor as the same reference.
      return new ActivityMineInfoBinding((ConstraintLayout) rootView, cavAvatar, clRoot, flAccount,
          flAvatar, flBirthday, flEmail, flName, flPhone, flSexual, flSign, ivAccountCopy, ivBack,
          llUserInfo, tvAccount, tvAccountTip, tvAvatarTip, tvBirthday, tvBirthdayTip, tvEmail,
          tvEmailTip, tvName, tvNameTip, tvPhone, tvPhoneTip, tvSexual, tvSexualTip, tvSign,
          tvSignTip, tvTitle);
    }
    // Turns the last attempted id into its full resource name (package, type and entry), so the
    // message names the layout entry instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The fixed prefix joined with that name makes up the whole message; no binding is created for
    // this root.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
