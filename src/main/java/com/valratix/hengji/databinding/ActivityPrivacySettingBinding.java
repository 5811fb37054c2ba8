/*
 * Holds typed references to the views of the privacy settings screen, built either by inflating
 * its layout or by binding a root that is already inflated. Both inflate overloads end in bind,
 * which looks up each required child by ID in a fixed order and throws a NullPointerException
 * naming the first ID it cannot find. The toolbar comes from an included layout, so its root is
 * found like any other child and then wrapped in its own nested binding. All fields are final and
 * set once by the private constructor, which only bind calls.
 */
package com.valratix.hengji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valratix.hengji.R;

/**
 * 隐私设定页面ViewBinding类
 * <p>
 * 包含以下视图：
 * 最外层LinearLayout布局、保存按钮、标题栏、黑名单入口及数量、
 * 谁可以添加我(rgWhoCanAdd)与谁可以查看(rgWhoCanView)两组单选项
 */
public final class ActivityPrivacySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  /**
   * Holds a nested binding, not a View; it is created by CommonIncludeToolbarBinding.bind on the
   * include's root view.
   */
  @NonNull
  public final CommonIncludeToolbarBinding commonIncludeToolbar;
  @NonNull
  public final LinearLayout llBlocklist;
  @NonNull
  public final RadioButton rbAddAnyone;
  @NonNull
  public final RadioButton rbAddForbid;
  @NonNull
  public final RadioButton rbAddVerify;
  @NonNull
  public final RadioButton rbViewAll;
  @NonNull
  public final RadioButton rbViewFriends;
  @NonNull
  public final RadioGroup rgWhoCanAdd;
  @NonNull
  public final RadioGroup rgWhoCanView;
  @NonNull
  public final TextView tvBlockCount;

  private ActivityPrivacySettingBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull CommonIncludeToolbarBinding commonIncludeToolbar,
      @NonNull LinearLayout llBlocklist, @NonNull RadioButton rbAddAnyone,
      @NonNull RadioButton rbAddForbid, @NonNull RadioButton rbAddVerify,
      @NonNull RadioButton rbViewAll, @NonNull RadioButton rbViewFriends,
      @NonNull RadioGroup rgWhoCanAdd, @NonNull RadioGroup rgWhoCanView,
      @NonNull TextView tvBlockCount) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.commonIncludeToolbar = commonIncludeToolbar;
    this.llBlocklist = llBlocklist;
    this.rbAddAnyone = rbAddAnyone;
    this.rbAddForbid = rbAddForbid;
    this.rbAddVerify = rbAddVerify;
    this.rbViewAll = rbViewAll;
    this.rbViewFriends = rbViewFriends;
    this.rgWhoCanAdd = rgWhoCanAdd;
    this.rgWhoCanView = rgWhoCanView;
    this.tvBlockCount = tvBlockCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout parameters from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that the returned view is the layout's own root, which bind needs; the
    // parent, if given, only supplies layout parameters, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_privacy_setting, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacySettingBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the ID of the first view that was
    // not found.
    int id;
    // Labeled block: a failed lookup breaks out to the error path below, and success returns from
    // inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.common_include_toolbar;
      // Looked up as a plain View because the include's root is handed to the nested bind instead
      // of being stored.
      View commonIncludeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (commonIncludeToolbar == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind passes straight out of this method, since nothing
      // here catches it.
      CommonIncludeToolbarBinding binding_commonIncludeToolbar = CommonIncludeToolbarBinding.bind(commonIncludeToolbar);

      id = R.id.ll_blocklist;
      LinearLayout llBlocklist = ViewBindings.findChildViewById(rootView, id);
      if (llBlocklist == null) {
        break missingId;
      }

      id = R.id.rb_add_anyone;
      RadioButton rbAddAnyone = ViewBindings.findChildViewById(rootView, id);
      if (rbAddAnyone == null) {
        break missingId;
      }

      id = R.id.rb_add_forbid;
      RadioButton rbAddForbid = ViewBindings.findChildViewById(rootView, id);
      if (rbAddForbid == null) {
        break missingId;
      }

      id = R.id.rb_add_verify;
      RadioButton rbAddVerify = ViewBindings.findChildViewById(rootView, id);
      if (rbAddVerify == null) {
        break missingId;
      }

      id = R.id.rb_view_all;
      RadioButton rbViewAll = ViewBindings.findChildViewById(rootView, id);
      if (rbViewAll == null) {
        break missingId;
      }

      id = R.id.rb_view_friends;
      RadioButton rbViewFriends = ViewBindings.findChildViewById(rootView, id);
      if (rbViewFriends == null) {
        break missingId;
      }

      id = R.id.rg_who_can_add;
      RadioGroup rgWhoCanAdd = ViewBindings.findChildViewById(rootView, id);
      if (rgWhoCanAdd == null) {
        break missingId;
      }

      id = R.id.rg_who_can_view;
      RadioGroup rgWhoCanView = ViewBindings.findChildViewById(rootView, id);
      if (rgWhoCanView == null) {
        break missingId;
      }

      id = R.id.tv_block_count;
      TextView tvBlockCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockCount == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ActivityPrivacySettingBinding((LinearLayout) rootView, btnSave,
          binding_commonIncludeToolbar, llBlocklist, rbAddAnyone, rbAddForbid, rbAddVerify,
          rbViewAll, rbViewFriends, rgWhoCanAdd, rgWhoCanView, tvBlockCount);
    }
    // Example: if rb_add_forbid is absent, the four lookups before it succeed, id holds
    // R.id.rb_add_forbid at the break, and that ID's resource name ends the message; the lookups
    // after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
