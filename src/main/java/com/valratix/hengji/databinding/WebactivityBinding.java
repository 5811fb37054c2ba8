/*
 * Gives typed access to the views of the web-page screen layout, including a nested binding for
 * the included toolbar. Both inflate methods end in bind. bind finds each required child by id and
 * wraps the toolbar's view in its own binding; if any lookup fails, it throws, naming the first
 * missing id.
 */
package com.valratix.hengji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valratix.hengji.R;

public final class WebactivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the included toolbar layout, built by CommonIncludeToolbarBinding.bind from
   * the view found under common_include_toolbar.
   */
  @NonNull
  public final CommonIncludeToolbarBinding commonIncludeToolbar;

  @NonNull
  public final RelativeLayout loginScrolview;

  @NonNull
  public final WebView webview;

  private WebactivityBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonIncludeToolbarBinding commonIncludeToolbar,
      @NonNull RelativeLayout loginScrolview, @NonNull WebView webview) {
    this.rootView = rootView;
    this.commonIncludeToolbar = commonIncludeToolbar;
    this.loginScrolview = loginScrolview;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the view is attached only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.webactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebactivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.common_include_toolbar;
      View commonIncludeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (commonIncludeToolbar == null) {
        break missingId;
      }
      // The toolbar binding is built only once the included view is known to exist.
      CommonIncludeToolbarBinding binding_commonIncludeToolbar = CommonIncludeToolbarBinding.bind(commonIncludeToolbar);

      // loginScrolview is the root itself, cast to RelativeLayout, so any other root type throws
      // ClassCastException.
      RelativeLayout loginScrolview = (RelativeLayout) rootView;

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new WebactivityBinding((RelativeLayout) rootView, binding_commonIncludeToolbar,
          loginScrolview, webview);
    }
    // id holds whichever of common_include_toolbar or webview was not found, and its resource name
    // goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
