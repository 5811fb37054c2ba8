/*
 * Binds the image preview layout, whose RelativeLayout root must hold a close ImageButton and a
 * PhotoView, and exposes both as typed final fields. Both inflate overloads funnel into bind,
 * which fails fast with the missing view's resource name instead of returning a partial binding.
 */
package com.valratix.hengji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.valratix.hengji.R;

public final class ActivityImagePreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final PhotoView ivPreview;

  private ActivityImagePreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnClose, @NonNull PhotoView ivPreview) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivPreview = ivPreview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards, so bind gets the layout root rather
    // than the parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagePreviewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // btn_close is checked before iv_preview, so if both are missing, the exception names
      // btn_close.
      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      PhotoView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if bind is handed a root of another
      // type.
      return new ActivityImagePreviewBinding((RelativeLayout) rootView, btnClose, ivPreview);
    }
    // Converts the id that failed into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
