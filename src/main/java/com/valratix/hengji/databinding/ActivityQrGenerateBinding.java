/*
 * Holds typed references to the QR code generation screen's button, image and hint views, produced
 * by inflating its layout or by binding an existing root. Both inflate overloads end in bind,
 * which checks the three IDs in order and throws a NullPointerException naming the first one
 * missing.
 */
package com.valratix.hengji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valratix.hengji.R;

/**
 * Instances come only from bind, since the constructor is private; the fields are set once and
 * never reassigned.
 */
public final class ActivityQrGenerateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSaveQrCode;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tvHint;

  private ActivityQrGenerateBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSaveQrCode, @NonNull ImageView ivQrCode, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.btnSaveQrCode = btnSaveQrCode;
    this.ivQrCode = ivQrCode;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrGenerateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrGenerateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root even when a parent is given; the
    // parent then only shapes layout parameters, and attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_qr_generate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrGenerateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_save_qr_code;
      Button btnSaveQrCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveQrCode == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      return new ActivityQrGenerateBinding((LinearLayout) rootView, btnSaveQrCode, ivQrCode,
          tvHint);
    }
    // The lookups run as btn_save_qr_code, iv_qr_code, tv_hint; if only tv_hint is missing, id
    // equals R.id.tv_hint here and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
