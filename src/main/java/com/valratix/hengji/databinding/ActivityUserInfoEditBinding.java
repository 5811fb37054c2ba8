/*
 * Holds typed references to the user info editing screen's views, built by inflating its layout or
 * by binding an existing root. Both inflate overloads end in bind, which looks up each required
 * child by ID in a fixed order and throws a NullPointerException naming the first missing ID. The
 * toolbar comes from an included layout: its root is found as a plain View and wrapped in a nested
 * CommonIncludeToolbarBinding, which the constructor stores alongside the direct views.
 */
package com.valratix.hengji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valratix.hengji.R;
import com.shehuan.niv.NiceImageView;

/**
 * 用户信息编辑页面ViewBinding类
 * <p>
 * 包含以下视图：
 * 最外层LinearLayout布局、标题栏、头像、账号、昵称与密码输入框、保存与退出登录按钮
 * <p>
 * 用于处理用户信息编辑页面的所有UI组件
 */
public final class ActivityUserInfoEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final Button btnSave;

  /**
   * Holds the nested binding for the included toolbar, not a View.
   */
  @NonNull
  public final CommonIncludeToolbarBinding commonIncludeToolbar;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final NiceImageView ivAvatar;

  @NonNull
  public final TextView tvAccount;

  /**
   * Private, so every instance comes from bind after all seven lookups succeed.
   */
  private ActivityUserInfoEditBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogout,
      @NonNull Button btnSave, @NonNull CommonIncludeToolbarBinding commonIncludeToolbar,
      @NonNull EditText etNickname, @NonNull EditText etPassword,
      @NonNull NiceImageView ivAvatar, @NonNull TextView tvAccount) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.btnSave = btnSave;
    this.commonIncludeToolbar = commonIncludeToolbar;
    this.etNickname = etNickname;
    this.etPassword = etPassword;
    this.ivAvatar = ivAvatar;
    this.tvAccount = tvAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root; addView follows only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_info_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_logout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.common_include_toolbar;
      // Found as a plain View because the include's root is passed to the nested bind instead of
      // being stored.
      View commonIncludeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (commonIncludeToolbar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so a failure inside the nested bind surfaces before
      // et_nickname, et_password, iv_avatar or tv_account are checked.
      CommonIncludeToolbarBinding binding_commonIncludeToolbar = CommonIncludeToolbarBinding.bind(commonIncludeToolbar);

      id = R.id.et_nickname;
      EditText etNickname = ViewBindings.findChildViewById(rootView, id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      NiceImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      return new ActivityUserInfoEditBinding((LinearLayout) rootView, btnLogout, btnSave,
          binding_commonIncludeToolbar, etNickname, etPassword, ivAvatar, tvAccount);
    }
    // Example: if et_password is missing, the logout button, save button, toolbar and nickname
    // field were found, id is R.id.et_password, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
