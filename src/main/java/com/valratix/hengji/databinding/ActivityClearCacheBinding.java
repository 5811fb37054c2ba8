/*
 * Binds the views of the activity_clear_cache layout to typed fields. inflate turns the layout
 * resource into a view tree and hands its root to bind. bind looks up eleven required child views
 * by ID and passes them, with the root, to a private constructor. A missing child makes bind
 * throw, so a returned object holds every view. Callers show getRoot() and read the public fields,
 * none of which changes after construction.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valratix.hengji.R;

/**
 * Instances come only from bind, which both inflate methods also reach, so no instance skips the
 * lookups.
 */
public final class ActivityClearCacheBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is assigned once in the constructor from a lookup that bind has already
   * checked for null, so callers can use the fields without null checks.
   */
  @NonNull
  public final FrameLayout clearLuceneFl;

  @NonNull
  public final TextView clearLuceneSizeTv;

  @NonNull
  public final TextView clearLuceneTv;

  @NonNull
  public final FrameLayout clearMessageFl;

  @NonNull
  public final TextView clearMessageSizeTv;

  @NonNull
  public final TextView clearMessageTv;

  @NonNull
  public final FrameLayout clearSdkFl;

  @NonNull
  public final TextView clearSdkSizeTv;

  @NonNull
  public final TextView clearSdkTv;

  @NonNull
  public final LinearLayout nextGroupLl;

  @NonNull
  public final Toolbar settingTitleBar;

  /**
   * Private, so every instance passes through bind's checks first; it stores the references
   * exactly as given.
   */
  private ActivityClearCacheBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout clearLuceneFl, @NonNull TextView clearLuceneSizeTv,
      @NonNull TextView clearLuceneTv, @NonNull FrameLayout clearMessageFl,
      @NonNull TextView clearMessageSizeTv, @NonNull TextView clearMessageTv,
      @NonNull FrameLayout clearSdkFl, @NonNull TextView clearSdkSizeTv,
      @NonNull TextView clearSdkTv, @NonNull LinearLayout nextGroupLl,
      @NonNull Toolbar settingTitleBar) {
    this.rootView = rootView;
    this.clearLuceneFl = clearLuceneFl;
    this.clearLuceneSizeTv = clearLuceneSizeTv;
    this.clearLuceneTv = clearLuceneTv;
    this.clearMessageFl = clearMessageFl;
    this.clearMessageSizeTv = clearMessageSizeTv;
    this.clearMessageTv = clearMessageTv;
    this.clearSdkFl = clearSdkFl;
    this.clearSdkSizeTv = clearSdkSizeTv;
    this.clearSdkTv = clearSdkTv;
    this.nextGroupLl = nextGroupLl;
    this.settingTitleBar = settingTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root itself, so adding it to a parent or window places the whole bound
    // tree, including every view held in the fields.
    return rootView;
  }

  @NonNull
  public static ActivityClearCacheBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build layout params for the layout's root,
    // so its XML layout attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClearCacheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root, not parent, because
    // bind needs that root. A non-null parent still supplies the layout params for the root.
    View root = inflater.inflate(R.layout.activity_clear_cache, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClearCacheBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the block and its ID is reported.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the throw below.
    // At that point id still holds the ID whose lookup just failed.
    missingId: {
      id = R.id.clear_lucene_fl;
      // A view that has this ID but a different class fails with ClassCastException at this
      // assignment and never reaches the throw below.
      FrameLayout clearLuceneFl = ViewBindings.findChildViewById(rootView, id);
      if (clearLuceneFl == null) {
        break missingId;
      }

      id = R.id.clear_lucene_size_tv;
      TextView clearLuceneSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (clearLuceneSizeTv == null) {
        break missingId;
      }

      id = R.id.clear_lucene_tv;
      TextView clearLuceneTv = ViewBindings.findChildViewById(rootView, id);
      if (clearLuceneTv == null) {
        break missingId;
      }

      id = R.id.clear_message_fl;
      FrameLayout clearMessageFl = ViewBindings.findChildViewById(rootView, id);
      if (clearMessageFl == null) {
        break missingId;
      }

      id = R.id.clear_message_size_tv;
      TextView clearMessageSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (clearMessageSizeTv == null) {
        break missingId;
      }

      id = R.id.clear_message_tv;
      TextView clearMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (clearMessageTv == null) {
        break missingId;
      }

      id = R.id.clear_sdk_fl;
      FrameLayout clearSdkFl = ViewBindings.findChildViewById(rootView, id);
      if (clearSdkFl == null) {
        break missingId;
      }

      id = R.id.clear_sdk_size_tv;
      TextView clearSdkSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (clearSdkSizeTv == null) {
        break missingId;
      }

      id = R.id.clear_sdk_tv;
      TextView clearSdkTv = ViewBindings.findChildViewById(rootView, id);
      if (clearSdkTv == null) {
        break missingId;
      }

      id = R.id.next_group_ll;
      LinearLayout nextGroupLl = ViewBindings.findChildViewById(rootView, id);
      if (nextGroupLl == null) {
        break missingId;
      }

      // Lookup order decides which ID is reported: if clear_sdk_tv and setting_title_bar are both
      // missing, the message names clear_sdk_tv, and setting_title_bar is never searched.
      id = R.id.setting_title_bar;
      Toolbar settingTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (settingTitleBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout. It runs only
      // after all eleven lookups have succeeded.
      return new ActivityClearCacheBinding((ConstraintLayout) rootView, clearLuceneFl,
          clearLuceneSizeTv, clearLuceneTv, clearMessageFl, clearMessageSizeTv, clearMessageTv,
          clearSdkFl, clearSdkSizeTv, clearSdkTv, nextGroupLl, settingTitleBar);
    }
    // getResourceName gives the package:type/entry form, so a missing next_group_ll yields a
    // message ending in ":id/next_group_ll".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
