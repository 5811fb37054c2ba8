/*
 * Binds the views of the fragment_mine layout to typed final fields, so callers can reach them
 * without repeated lookups. Callers get an instance in one of two ways: from one of the two
 * inflate methods, which inflate the layout and pass the root to bind, or by calling bind on a
 * view tree they already have. bind looks up every required ID in a fixed order and wraps the
 * common_include_toolbar view in its own binding. Only when every lookup succeeds does it call the
 * private constructor; the first ID not found ends the work with a NullPointerException naming
 * that ID. An instance holds only references into that view tree.
 */
package com.valratix.hengji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valratix.hengji.R;
import com.shehuan.niv.NiceImageView;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * This is the root passed to bind. It is cast to LinearLayout only at the final return there, so
   * a root of another class fails with ClassCastException, and only once every ID has been found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout aboutLl;

  @NonNull
  public final TextView aboutTv;

  @NonNull
  public final LinearLayout accountSecurityLl;

  @NonNull
  public final TextView accountSecurityTv;

  @NonNull
  public final LinearLayout cacheLl;

  @NonNull
  public final TextView cacheTv;

  /**
   * The type is NiceImageView, so the generic lookup in bind is checked by a cast on assignment. A
   * view with this ID of another class raises ClassCastException, not the missing-view exception.
   */
  @NonNull
  public final NiceImageView cavIcon;

  /**
   * This is a nested binding, not a View; the included layout's views are reached through this
   * object's own fields.
   */
  @NonNull
  public final CommonIncludeToolbarBinding commonIncludeToolbar;

  /**
   * divideForBasic, divideForMore, divideForSetting and userInfoClick are typed as plain View, so
   * any view class carrying these IDs satisfies bind.
   */
  @NonNull
  public final View divideForBasic;

  @NonNull
  public final View divideForMore;

  @NonNull
  public final View divideForSetting;

  @NonNull
  public final ImageView ivRightArrow;

  @NonNull
  public final LinearLayout notificationsLl;

  @NonNull
  public final TextView notificationsTv;

  @NonNull
  public final LinearLayout privacyLl;

  @NonNull
  public final TextView privacyTv;

  @NonNull
  public final LinearLayout qrcodeLl;

  @NonNull
  public final TextView qrcodeTv;

  @NonNull
  public final LinearLayout settingLl;

  @NonNull
  public final TextView settingTv;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSignature;

  @NonNull
  public final View userInfoClick;

  /**
   * The constructor is private, so instances come only from bind, which has already rejected every
   * null; the constructor itself only stores references.
   */
  private FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout aboutLl,
      @NonNull TextView aboutTv, @NonNull LinearLayout accountSecurityLl,
      @NonNull TextView accountSecurityTv, @NonNull LinearLayout cacheLl, @NonNull TextView cacheTv,
      @NonNull NiceImageView cavIcon, @NonNull CommonIncludeToolbarBinding commonIncludeToolbar,
      @NonNull View divideForBasic, @NonNull View divideForMore, @NonNull View divideForSetting,
      @NonNull ImageView ivRightArrow, @NonNull LinearLayout notificationsLl,
      @NonNull TextView notificationsTv, @NonNull LinearLayout privacyLl,
      @NonNull TextView privacyTv, @NonNull LinearLayout qrcodeLl, @NonNull TextView qrcodeTv,
      @NonNull LinearLayout settingLl, @NonNull TextView settingTv, @NonNull TextView tvAccount,
      @NonNull TextView tvName, @NonNull TextView tvSignature, @NonNull View userInfoClick) {
    this.rootView = rootView;
    this.aboutLl = aboutLl;
    this.aboutTv = aboutTv;
    this.accountSecurityLl = accountSecurityLl;
    this.accountSecurityTv = accountSecurityTv;
    this.cacheLl = cacheLl;
    this.cacheTv = cacheTv;
    this.cavIcon = cavIcon;
    this.commonIncludeToolbar = commonIncludeToolbar;
    this.divideForBasic = divideForBasic;
    this.divideForMore = divideForMore;
    this.divideForSetting = divideForSetting;
    this.ivRightArrow = ivRightArrow;
    this.notificationsLl = notificationsLl;
    this.notificationsTv = notificationsTv;
    this.privacyLl = privacyLl;
    this.privacyTv = privacyTv;
    this.qrcodeLl = qrcodeLl;
    this.qrcodeTv = qrcodeTv;
    this.settingLl = settingLl;
    this.settingTv = settingTv;
    this.tvAccount = tvAccount;
    this.tvName = tvName;
    this.tvSignature = tvSignature;
    this.userInfoClick = userInfoClick;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This inflates with no parent, so the root's layout attributes that depend on a parent's
   * LayoutParams are not applied.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach set to false, so the parent's LayoutParams are built
   * for the root without adding it; the root is added by hand only when asked, and bind runs in
   * both cases. Passing true with a null parent fails at addView with NullPointerException.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * This accepts any view tree that holds these IDs, whether or not inflate produced it.
   * ViewBindings.findChildViewById searches below rootView and never matches rootView itself.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Every break jumps past the return to the error path. Leaving the block that way means id
    // holds the ID that failed.
    missingId: {
      // Lookup order decides which ID is reported. If about_tv and cache_ll were both absent, the
      // break at about_tv comes first, so the message names about_tv.
      id = R.id.about_ll;
      LinearLayout aboutLl = ViewBindings.findChildViewById(rootView, id);
      if (aboutLl == null) {
        break missingId;
      }

      id = R.id.about_tv;
      TextView aboutTv = ViewBindings.findChildViewById(rootView, id);
      if (aboutTv == null) {
        break missingId;
      }

      id = R.id.account_security_ll;
      LinearLayout accountSecurityLl = ViewBindings.findChildViewById(rootView, id);
      if (accountSecurityLl == null) {
        break missingId;
      }

      id = R.id.account_security_tv;
      TextView accountSecurityTv = ViewBindings.findChildViewById(rootView, id);
      if (accountSecurityTv == null) {
        break missingId;
      }

      id = R.id.cache_ll;
      LinearLayout cacheLl = ViewBindings.findChildViewById(rootView, id);
      if (cacheLl == null) {
        break missingId;
      }

      id = R.id.cache_tv;
      TextView cacheTv = ViewBindings.findChildViewById(rootView, id);
      if (cacheTv == null) {
        break missingId;
      }

      id = R.id.cavIcon;
      NiceImageView cavIcon = ViewBindings.findChildViewById(rootView, id);
      if (cavIcon == null) {
        break missingId;
      }

      id = R.id.common_include_toolbar;
      View commonIncludeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (commonIncludeToolbar == null) {
        break missingId;
      }
      // This runs only after the null check, so the include's bind never receives null. Whatever
      // that call requires of the included views is added to the checks made here.
      CommonIncludeToolbarBinding binding_commonIncludeToolbar = CommonIncludeToolbarBinding.bind(commonIncludeToolbar);

      id = R.id.divideForBasic;
      View divideForBasic = ViewBindings.findChildViewById(rootView, id);
      if (divideForBasic == null) {
        break missingId;
      }

      id = R.id.divideForMore;
      View divideForMore = ViewBindings.findChildViewById(rootView, id);
      if (divideForMore == null) {
        break missingId;
      }

      id = R.id.divideForSetting;
      View divideForSetting = ViewBindings.findChildViewById(rootView, id);
      if (divideForSetting == null) {
        break missingId;
      }

      id = R.id.ivRightArrow;
      ImageView ivRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.notifications_ll;
      LinearLayout notificationsLl = ViewBindings.findChildViewById(rootView, id);
      if (notificationsLl == null) {
        break missingId;
      }

      id = R.id.notifications_tv;
      TextView notificationsTv = ViewBindings.findChildViewById(rootView, id);
      if (notificationsTv == null) {
        break missingId;
      }

      id = R.id.privacy_ll;
      LinearLayout privacyLl = ViewBindings.findChildViewById(rootView, id);
      if (privacyLl == null) {
        break missingId;
      }

      id = R.id.privacy_tv;
      TextView privacyTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyTv == null) {
        break missingId;
      }

      id = R.id.qrcode_ll;
      LinearLayout qrcodeLl = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeLl == null) {
        break missingId;
      }

      id = R.id.qrcode_tv;
      TextView qrcodeTv = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeTv == null) {
        break missingId;
      }

      id = R.id.setting_ll;
      LinearLayout settingLl = ViewBindings.findChildViewById(rootView, id);
      if (settingLl == null) {
        break missingId;
      }

      id = R.id.setting_tv;
      TextView settingTv = ViewBindings.findChildViewById(rootView, id);
      if (settingTv == null) {
        break missingId;
      }

      id = R.id.tvAccount;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSignature;
      TextView tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      id = R.id.userInfoClick;
      View userInfoClick = ViewBindings.findChildViewById(rootView, id);
      if (userInfoClick == null) {
        break missingId;
      }

      // This is reached only when all 24 lookups returned non-null, so callers never see a partly
      // bound instance.
      return new FragmentMineBinding((LinearLayout) rootView, aboutLl, aboutTv, accountSecurityLl,
          accountSecurityTv, cacheLl, cacheTv, cavIcon, binding_commonIncludeToolbar, divideForBasic,
          divideForMore, divideForSetting, ivRightArrow, notificationsLl, notificationsTv, privacyLl,
          privacyTv, qrcodeLl, qrcodeTv, settingLl, settingTv, tvAccount, tvName, tvSignature,
          userInfoClick);
    }
    // getResourceName turns the integer into its full package:type/entry name, so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
