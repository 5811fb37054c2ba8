/*
 * Binds the item_chat_recalled layout, whose only required child is tv_recalled, under a
 * LinearLayout root. inflate produces the root and bind finds the child; the binding then only
 * holds these two references.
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

public final class ItemChatRecalledBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRecalled;

  private ItemChatRecalledBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRecalled) {
    this.rootView = rootView;
    this.tvRecalled = tvRecalled;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRecalledBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the root that need a parent's LayoutParams are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRecalledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_recalled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only one lookup is made, so the exception, when thrown, always names tv_recalled. A root that
   * is not a LinearLayout fails the cast in the return with ClassCastException.
   */
  @NonNull
  public static ItemChatRecalledBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_recalled;
      TextView tvRecalled = ViewBindings.findChildViewById(rootView, id);
      if (tvRecalled == null) {
        break missingId;
      }

      return new ItemChatRecalledBinding((LinearLayout) rootView, tvRecalled);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
