/*
 * Gives typed access to the views of the activity_account_security layout, including the included
 * toolbar, which has its own CommonIncludeToolbarBinding. inflate inflates the layout and passes
 * the root to bind. bind finds each required child, wraps the include in its nested binding, and
 * then either constructs this binding or throws with the name of the first missing view.
 */
package com.valratix.hengji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valratix.hengji.R;

public final class ActivityAccountSecurityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a nested binding built from the include's root view, so the toolbar's own children are
   * reached through it instead of through this class.
   */
  @NonNull
  public final CommonIncludeToolbarBinding commonIncludeToolbar;

  @NonNull
  public final LinearLayout llBindEmail;

  @NonNull
  public final LinearLayout llBindPhone;

  @NonNull
  public final LinearLayout llChangePassword;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvPhone;

  /**
   * Private so that the only way to get an instance is through bind, after every lookup has
   * succeeded.
   */
  private ActivityAccountSecurityBinding(@NonNull LinearLayout rootView,
      @NonNull CommonIncludeToolbarBinding commonIncludeToolbar,
      @NonNull LinearLayout llBindEmail, @NonNull LinearLayout llBindPhone,
      @NonNull LinearLayout llChangePassword, @NonNull TextView tvEmail,
      @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.commonIncludeToolbar = commonIncludeToolbar;
    this.llBindEmail = llBindEmail;
    this.llBindPhone = llBindPhone;
    this.llChangePassword = llChangePassword;
    this.tvEmail = tvEmail;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's own root view for bind; it is
    // attached afterward only if attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_account_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSecurityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out to the shared error path, with id still set to the view that
    // was not found.
    missingId: {
      id = R.id.common_include_toolbar;
      View commonIncludeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (commonIncludeToolbar == null) {
        break missingId;
      }
      // The include's root is bound as its own binding before the remaining lookups run, so this
      // happens even when a later view turns out to be missing.
      CommonIncludeToolbarBinding binding_commonIncludeToolbar = CommonIncludeToolbarBinding.bind(commonIncludeToolbar);

      id = R.id.ll_bind_email;
      LinearLayout llBindEmail = ViewBindings.findChildViewById(rootView, id);
      if (llBindEmail == null) {
        break missingId;
      }

      id = R.id.ll_bind_phone;
      LinearLayout llBindPhone = ViewBindings.findChildViewById(rootView, id);
      if (llBindPhone == null) {
        break missingId;
      }

      id = R.id.ll_change_password;
      LinearLayout llChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (llChangePassword == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new ActivityAccountSecurityBinding((LinearLayout) rootView,
          binding_commonIncludeToolbar, llBindEmail, llBindPhone, llChangePassword, tvEmail,
          tvPhone);
    }
    // Names the missing view, e.g. com.valratix.hengji:id/tv_phone, to make the failure traceable.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException naming the view, instead of a null result, lets callers trust every
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
