/*
 * Exposes the live_item_avatar layout, a RelativeLayout root with a single NiceImageView thumb.
 * With only one child to find, bind checks it directly and throws a NullPointerException naming
 * the id when it is absent, instead of using a labelled block.
 */
package com.valratix.hengji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valratix.hengji.R;
import com.shehuan.niv.NiceImageView;

public final class LiveItemAvatarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NiceImageView thumb;

  private LiveItemAvatarBinding(@NonNull RelativeLayout rootView, @NonNull NiceImageView thumb) {
    this.rootView = rootView;
    this.thumb = thumb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveItemAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveItemAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is kept false here so the inflater returns this layout's root, not the parent, before
    // any addView.
    View root = inflater.inflate(R.layout.live_item_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveItemAvatarBinding bind(@NonNull View rootView) {
    int id = R.id.thumb;
    NiceImageView thumb = ViewBindings.findChildViewById(rootView, id);
    if (thumb == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a RelativeLayout, otherwise the cast throws ClassCastException.
    return new LiveItemAvatarBinding((RelativeLayout) rootView, thumb);
  }
}
