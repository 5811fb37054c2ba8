/*
 * Gives typed access to the login_activity layout: a RelativeLayout root with an inputLr
 * container, phone and password fields, a MaterialButton for login, a logo, and two text views.
 * The two inflate overloads both end in bind, which checks the seven ids one after another and
 * constructs the holder only when all are present, throwing with the first missing resource name
 * otherwise.
 */
package com.valratix.hengji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valratix.hengji.R;

public final class LoginActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout inputLr;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText phone;

  @NonNull
  public final TextView regedit;

  @NonNull
  public final TextView welcomeBack;

  private LoginActivityBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout inputLr,
      @NonNull MaterialButton loginButton, @NonNull ImageView logo, @NonNull EditText password,
      @NonNull EditText phone, @NonNull TextView regedit, @NonNull TextView welcomeBack) {
    this.rootView = rootView;
    this.inputLr = inputLr;
    this.loginButton = loginButton;
    this.logo = logo;
    this.password = password;
    this.phone = phone;
    this.regedit = regedit;
    this.welcomeBack = welcomeBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument inflate with a null parent and attach false; the root is left
    // unattached and no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root itself, which bind needs to cast to
    // RelativeLayout; with true the inflater would return the parent.
    View root = inflater.inflate(R.layout.login_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Lookups run in the order inputLr, login_button, logo, password, phone, regedit,
    // welcome_back; with password and phone both missing, id is left at R.id.password and only
    // that one is named.
    missingId: {
      id = R.id.inputLr;
      LinearLayout inputLr = ViewBindings.findChildViewById(rootView, id);
      if (inputLr == null) {
        break missingId;
      }

      id = R.id.login_button;
      MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.regedit;
      TextView regedit = ViewBindings.findChildViewById(rootView, id);
      if (regedit == null) {
        break missingId;
      }

      id = R.id.welcome_back;
      TextView welcomeBack = ViewBindings.findChildViewById(rootView, id);
      if (welcomeBack == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a layout whose root is any other type throws
      // ClassCastException at this point.
      return new LoginActivityBinding((RelativeLayout) rootView, inputLr, loginButton, logo,
          password, phone, regedit, welcomeBack);
    }
    // getResourceName turns the stored id into a full name such as com.valratix.hengji:id/password
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
