/*
 * Binds the shared toolbar layout to typed fields. Each inflate path ends in bind, which looks up
 * the icon and the title inside the root Toolbar. bind returns a binding only when both are found;
 * otherwise it throws, naming the first missing view.
 */
package com.valratix.hengji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valratix.hengji.R;

/**
 * ViewBinding of common_include_toolbar, the title bar that screens include: a Toolbar holding the
 * title and a right icon.
 */
public final class CommonIncludeToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarIcon;

  @NonNull
  public final TextView toolbarTitle;

  private CommonIncludeToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar,
      @NonNull ImageView toolbarIcon, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarIcon = toolbarIcon;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonIncludeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonIncludeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, and addView is called only when
    // asked. The parent still supplies layout params in both cases.
    View root = inflater.inflate(R.layout.common_include_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonIncludeToolbarBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sets id before each lookup. A break therefore leaves id on the view that
    // was not found, and the exception reports that view's resource name.
    missingId: {
      // The root is the Toolbar itself; an include may give it another id.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.toolbar_icon;
      ImageView toolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The same root view fills both rootView and toolbar, because the layout's root is the
      // Toolbar.
      return new CommonIncludeToolbarBinding((Toolbar) rootView, toolbar, toolbarIcon,
          toolbarTitle);
    }
    // getResourceName turns the id into its full resource name, so the message shows the missing
    // view's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
