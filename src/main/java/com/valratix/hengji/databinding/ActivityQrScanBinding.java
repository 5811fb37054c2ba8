/*
 * Wraps the QR scan screen's layout root, which is the binding's only view, so bind does no child
 * lookups and only checks and casts the root.
 */
package com.valratix.hengji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valratix.hengji.R;

/**
 * 二维码扫描页面ViewBinding类
 * <p>
 * 包含以下视图：
 * 最外层LinearLayout布局
 * <p>
 * 用于处理二维码扫描页面的UI展示
 */
public final class ActivityQrScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityQrScanBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_qr_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrScanBinding bind(@NonNull View rootView) {
    // With no children to look up, this is the only validation: a null root fails here with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new ActivityQrScanBinding((LinearLayout) rootView);
  }
}
