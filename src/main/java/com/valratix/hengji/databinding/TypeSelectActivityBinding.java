/*
 * Gives typed access to the views of the type-selection screen layout. Both inflate methods end in
 * bind, which can also be called on an already inflated root. bind looks up each required child by
 * id and builds the binding only if all of them are present; otherwise it throws, naming the first
 * id that was missing.
 */
package com.valratix.hengji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valratix.hengji.R;

public final class TypeSelectActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llyRoot;

  @NonNull
  public final CardView rfLayout;

  @NonNull
  public final RadioGroup typeRadioGroup;

  @NonNull
  public final Toolbar typeSelectTitleBar;

  private TypeSelectActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llyRoot, @NonNull CardView rfLayout,
      @NonNull RadioGroup typeRadioGroup, @NonNull Toolbar typeSelectTitleBar) {
    this.rootView = rootView;
    this.llyRoot = llyRoot;
    this.rfLayout = rfLayout;
    this.typeRadioGroup = typeRadioGroup;
    this.typeSelectTitleBar = typeSelectTitleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TypeSelectActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TypeSelectActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply only layout parameters; attaching,
    // if wanted, happens on the next lines instead.
    View root = inflater.inflate(R.layout.type_select_activity, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TypeSelectActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The root is cast and reused as llyRoot, so both fields hold the same view, and a root that
      // is not a LinearLayout throws ClassCastException here.
      LinearLayout llyRoot = (LinearLayout) rootView;

      // id is set before each lookup, so a break leaves it holding the id that was not found.
      id = R.id.rfLayout;
      CardView rfLayout = ViewBindings.findChildViewById(rootView, id);
      if (rfLayout == null) {
        break missingId;
      }

      id = R.id.type_radio_group;
      RadioGroup typeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (typeRadioGroup == null) {
        break missingId;
      }

      id = R.id.type_select_title_bar;
      Toolbar typeSelectTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (typeSelectTitleBar == null) {
        break missingId;
      }

      return new TypeSelectActivityBinding((LinearLayout) rootView, llyRoot, rfLayout,
          typeRadioGroup, typeSelectTitleBar);
    }
    // If, say, type_radio_group is absent, id still holds R.id.type_radio_group, and the message
    // carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
