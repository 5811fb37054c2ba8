/*
 * Binds the views of the helps_item layout to five typed fields. inflate inflates the layout and
 * hands its root to bind; bind finds addtime, rlBody, thumb, tips and title in that order. It
 * builds the instance only if all five exist, and otherwise throws a NullPointerException naming
 * the first one missing.
 */
package com.valratix.hengji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valratix.hengji.R;
import com.shehuan.niv.NiceImageView;

public final class HelpsItemBinding implements ViewBinding {
  /**
   * This is the root given to bind, cast to LinearLayout; a root of any other class fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addtime;

  @NonNull
  public final RelativeLayout rlBody;

  /**
   * Because this is typed NiceImageView, a view with the thumb ID of another class fails with
   * ClassCastException during bind.
   */
  @NonNull
  public final NiceImageView thumb;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView title;

  private HelpsItemBinding(@NonNull LinearLayout rootView, @NonNull TextView addtime,
      @NonNull RelativeLayout rlBody, @NonNull NiceImageView thumb, @NonNull TextView tips,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.addtime = addtime;
    this.rlBody = rlBody;
    this.thumb = thumb;
    this.tips = tips;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attach is always false for the inflater, so LayoutParams come from parent without adding the
   * root; addView runs only on request, and a null parent with true throws there.
   */
  @NonNull
  public static HelpsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.helps_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpsItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Any break leaves id set to the failing lookup. If rlBody and tips were both missing, rlBody
    // is reported because it is checked first.
    missingId: {
      id = R.id.addtime;
      TextView addtime = ViewBindings.findChildViewById(rootView, id);
      if (addtime == null) {
        break missingId;
      }

      id = R.id.rlBody;
      RelativeLayout rlBody = ViewBindings.findChildViewById(rootView, id);
      if (rlBody == null) {
        break missingId;
      }

      id = R.id.thumb;
      NiceImageView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new HelpsItemBinding((LinearLayout) rootView, addtime, rlBody, thumb, tips, title);
    }
    // The ID is turned into its resource name so the exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
