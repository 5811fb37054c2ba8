/*
 * Holds typed references to the views of the activity_about layout so callers need not look them
 * up by id. inflate inflates the layout and passes its root to bind. bind finds each required
 * child and either builds the binding or throws, naming the first view it could not find. getRoot
 * returns that root, which bind casts to ConstraintLayout.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valratix.hengji.R;

/**
 * Every field is final and set once by the private constructor, so a binding never changes after
 * bind returns it.
 */
public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aboutAppTv;

  @NonNull
  public final ImageView aboutLogoIv;

  @NonNull
  public final Toolbar aboutTitleBar;

  @NonNull
  public final FrameLayout flProduct;

  @NonNull
  public final FrameLayout flVersion;

  @NonNull
  public final LinearLayout llUserInfo;

  @NonNull
  public final TextView tvProduct;

  @NonNull
  public final TextView tvProductTip;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVersionTip;

  /**
   * Private so that instances come only from bind, which has already checked that all ten views
   * exist.
   */
  private ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView aboutAppTv,
      @NonNull ImageView aboutLogoIv, @NonNull Toolbar aboutTitleBar,
      @NonNull FrameLayout flProduct, @NonNull FrameLayout flVersion,
      @NonNull LinearLayout llUserInfo, @NonNull TextView tvProduct,
      @NonNull TextView tvProductTip, @NonNull TextView tvVersion,
      @NonNull TextView tvVersionTip) {
    this.rootView = rootView;
    this.aboutAppTv = aboutAppTv;
    this.aboutLogoIv = aboutLogoIv;
    this.aboutTitleBar = aboutTitleBar;
    this.flProduct = flProduct;
    this.flVersion = flVersion;
    this.llUserInfo = llUserInfo;
    this.tvProduct = tvProduct;
    this.tvProductTip = tvProductTip;
    this.tvVersion = tvVersion;
    this.tvVersionTip = tvVersionTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Short form with no parent: the root is not attached, and no parent gives it layout params.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so root stays the layout's own root view, which bind needs; the
    // view is added to the parent by hand only when asked.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    // When attachToParent is true, parent must be non-null despite its Nullable annotation, or
    // addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block gives every lookup one shared exit. id always holds the id last tried, so
    // the error names the exact view that was missing.
    missingId: {
      id = R.id.about_app_tv;
      // findChildViewById searches the root's descendants for the id and returns null when nothing
      // matches.
      TextView aboutAppTv = ViewBindings.findChildViewById(rootView, id);
      if (aboutAppTv == null) {
        break missingId;
      }

      id = R.id.about_logo_iv;
      ImageView aboutLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (aboutLogoIv == null) {
        break missingId;
      }

      id = R.id.about_title_bar;
      Toolbar aboutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (aboutTitleBar == null) {
        break missingId;
      }

      id = R.id.flProduct;
      FrameLayout flProduct = ViewBindings.findChildViewById(rootView, id);
      if (flProduct == null) {
        break missingId;
      }

      id = R.id.flVersion;
      FrameLayout flVersion = ViewBindings.findChildViewById(rootView, id);
      if (flVersion == null) {
        break missingId;
      }

      id = R.id.llUserInfo;
      LinearLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.tvProduct;
      TextView tvProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvProduct == null) {
        break missingId;
      }

      id = R.id.tvProductTip;
      TextView tvProductTip = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTip == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tvVersionTip;
      TextView tvVersionTip = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionTip == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout and fails with ClassCastException otherwise.
      return new ActivityAboutBinding((ConstraintLayout) rootView, aboutAppTv, aboutLogoIv,
          aboutTitleBar, flProduct, flVersion, llUserInfo, tvProduct, tvProductTip, tvVersion,
          tvVersionTip);
    }
    // Full resource name in package:type/name form, e.g. com.valratix.hengji:id/tvVersion.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers can rely on every NonNull field really
    // being set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
