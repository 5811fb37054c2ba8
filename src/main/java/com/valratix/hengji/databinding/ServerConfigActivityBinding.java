/*
 * Holds the views of the server_config_activity layout: a LinearLayout root with an AppCompat
 * Toolbar, a RadioGroup and two RadioButtons. inflate creates the tree and passes its root to
 * bind, which finds the two buttons, the group and the toolbar in that order, building the holder
 * only if all four exist and otherwise throwing with the name of the first missing id.
 */
package com.valratix.hengji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valratix.hengji.R;

public final class ServerConfigActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton serverChinaConfig;

  @NonNull
  public final RadioButton serverOverseaConfig;

  @NonNull
  public final RadioGroup serverRadioGroup;

  /**
   * Typed as the androidx AppCompat Toolbar, so the layout must use that class for this id or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final Toolbar typeSelectTitleBar;

  private ServerConfigActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton serverChinaConfig, @NonNull RadioButton serverOverseaConfig,
      @NonNull RadioGroup serverRadioGroup, @NonNull Toolbar typeSelectTitleBar) {
    this.rootView = rootView;
    this.serverChinaConfig = serverChinaConfig;
    this.serverOverseaConfig = serverOverseaConfig;
    this.serverRadioGroup = serverRadioGroup;
    this.typeSelectTitleBar = typeSelectTitleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServerConfigActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is unattached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServerConfigActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.server_config_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServerConfigActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The two radio buttons are checked before server_radio_group, so if a button and the group
    // are both missing, the button's id is the one reported.
    missingId: {
      id = R.id.server_china_config;
      RadioButton serverChinaConfig = ViewBindings.findChildViewById(rootView, id);
      if (serverChinaConfig == null) {
        break missingId;
      }

      id = R.id.server_oversea_config;
      RadioButton serverOverseaConfig = ViewBindings.findChildViewById(rootView, id);
      if (serverOverseaConfig == null) {
        break missingId;
      }

      id = R.id.server_radio_group;
      RadioGroup serverRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (serverRadioGroup == null) {
        break missingId;
      }

      id = R.id.type_select_title_bar;
      Toolbar typeSelectTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (typeSelectTitleBar == null) {
        break missingId;
      }

      // All four views are non-null here; the root is cast to LinearLayout, and any other root
      // type throws ClassCastException.
      return new ServerConfigActivityBinding((LinearLayout) rootView, serverChinaConfig,
          serverOverseaConfig, serverRadioGroup, typeSelectTitleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
