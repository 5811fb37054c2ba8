/*
 * Binds the regedit_activity layout: a RelativeLayout root with an included toolbar, an inputLr
 * container, a MaterialButton, six EditText fields and a sendSms text view. bind walks the ten ids
 * in a fixed order, turning the toolbar include into its own CommonIncludeToolbarBinding first,
 * and constructs the holder only when all are found; the first missing id is named in the thrown
 * exception. Both inflate overloads route through bind, so a holder never exists with a null view
 * field.
 */
package com.valratix.hengji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.valratix.hengji.R;

public final class RegeditActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the included layout's binding rather than a View; bind builds it from the include
   * root.
   */
  @NonNull
  public final CommonIncludeToolbarBinding commonIncludeToolbar;

  @NonNull
  public final LinearLayout inputLr;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final EditText nickname;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText passwords;

  @NonNull
  public final EditText phone;

  @NonNull
  public final TextView sendSms;

  @NonNull
  public final EditText smsCode;

  @NonNull
  public final EditText tuiPhone;

  /**
   * Parameters follow the lookup order in bind, with the root first; adding a view means changing
   * the field list, this signature and the call at the end of bind together.
   */
  private RegeditActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonIncludeToolbarBinding commonIncludeToolbar, @NonNull LinearLayout inputLr,
      @NonNull MaterialButton loginButton, @NonNull EditText nickname, @NonNull EditText password,
      @NonNull EditText passwords, @NonNull EditText phone, @NonNull TextView sendSms,
      @NonNull EditText smsCode, @NonNull EditText tuiPhone) {
    this.rootView = rootView;
    this.commonIncludeToolbar = commonIncludeToolbar;
    this.inputLr = inputLr;
    this.loginButton = loginButton;
    this.nickname = nickname;
    this.password = password;
    this.passwords = passwords;
    this.phone = phone;
    this.sendSms = sendSms;
    this.smsCode = smsCode;
    this.tuiPhone = tuiPhone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegeditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegeditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the new root, which is what bind casts; attaching to
    // parent is done afterwards only when requested.
    View root = inflater.inflate(R.layout.regedit_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegeditActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.common_include_toolbar;
      // The include is looked up first as a bare View, and a missing include breaks out with id at
      // R.id.common_include_toolbar.
      View commonIncludeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (commonIncludeToolbar == null) {
        break missingId;
      }
      // The nested binding is built before any of the other nine ids are checked, so anything it
      // throws comes before those lookups.
      CommonIncludeToolbarBinding binding_commonIncludeToolbar = CommonIncludeToolbarBinding.bind(commonIncludeToolbar);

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

      id = R.id.nickname;
      EditText nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwords;
      EditText passwords = ViewBindings.findChildViewById(rootView, id);
      if (passwords == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      // If every view before it is found but sendSms is not, id is left at R.id.sendSms and the
      // message names it.
      id = R.id.sendSms;
      TextView sendSms = ViewBindings.findChildViewById(rootView, id);
      if (sendSms == null) {
        break missingId;
      }

      id = R.id.smsCode;
      EditText smsCode = ViewBindings.findChildViewById(rootView, id);
      if (smsCode == null) {
        break missingId;
      }

      id = R.id.tuiPhone;
      EditText tuiPhone = ViewBindings.findChildViewById(rootView, id);
      if (tuiPhone == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new RegeditActivityBinding((RelativeLayout) rootView, binding_commonIncludeToolbar,
          inputLr, loginButton, nickname, password, passwords, phone, sendSms, smsCode, tuiPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
