/*
 * Binds the activity_create_group layout: a LinearLayout root with one Button and two EditText
 * children, each found by ID. inflate builds the tree and delegates to bind. bind either returns a
 * fully populated instance or throws, naming the first child it could not find.
 */
package com.valratix.hengji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valratix.hengji.R;

public final class ActivityCreateGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCreateGroup;

  @NonNull
  public final EditText etGroupDesc;

  @NonNull
  public final EditText etGroupName;

  /**
   * Reached only from bind, after every lookup has succeeded, so none of the three views is null.
   */
  private ActivityCreateGroupBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCreateGroup, @NonNull EditText etGroupDesc, @NonNull EditText etGroupName) {
    this.rootView = rootView;
    this.btnCreateGroup = btnCreateGroup;
    this.etGroupDesc = etGroupDesc;
    this.etGroupName = etGroupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build the root's layout params from
    // parent, but it still returns the root itself for bind.
    View root = inflater.inflate(R.layout.activity_create_group, parent, false);
    // A true attachToParent with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateGroupBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the block and its ID is reported.
    int id;
    missingId: {
      // Lookups run in the order btn_create_group, et_group_desc, et_group_name, and this order
      // decides which ID the exception names when several are missing.
      id = R.id.btn_create_group;
      Button btnCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateGroup == null) {
        break missingId;
      }

      id = R.id.et_group_desc;
      EditText etGroupDesc = ViewBindings.findChildViewById(rootView, id);
      if (etGroupDesc == null) {
        break missingId;
      }

      id = R.id.et_group_name;
      EditText etGroupName = ViewBindings.findChildViewById(rootView, id);
      if (etGroupName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new ActivityCreateGroupBinding((LinearLayout) rootView, btnCreateGroup, etGroupDesc,
          etGroupName);
    }
    // For example, if only et_group_name is absent, the first two lookups pass and the message
    // ends in ":id/et_group_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
