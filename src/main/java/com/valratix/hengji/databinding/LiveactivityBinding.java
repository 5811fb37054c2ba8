/*
 * Binds the liveactivity layout: a RelativeLayout root with start and stop buttons, an included
 * toolbar, a SurfaceView render target and a countdown text. bind looks up the five children in
 * order, wraps the included toolbar in its own CommonIncludeToolbarBinding, and builds the holder
 * only if every lookup succeeds; otherwise it throws naming the first missing id.
 */
package com.valratix.hengji.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valratix.hengji.R;

public final class LiveactivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnStartLive;

  @NonNull
  public final Button btnStopLive;

  /**
   * Typed as the included layout's binding, not as a View; bind fills it from the include root
   * found by id.
   */
  @NonNull
  public final CommonIncludeToolbarBinding commonIncludeToolbar;

  @NonNull
  public final SurfaceView renderView;

  @NonNull
  public final TextView tvCountdown;

  private LiveactivityBinding(@NonNull RelativeLayout rootView, @NonNull Button btnStartLive,
      @NonNull Button btnStopLive, @NonNull CommonIncludeToolbarBinding commonIncludeToolbar,
      @NonNull SurfaceView renderView, @NonNull TextView tvCountdown) {
    this.rootView = rootView;
    this.btnStartLive = btnStartLive;
    this.btnStopLive = btnStopLive;
    this.commonIncludeToolbar = commonIncludeToolbar;
    this.renderView = renderView;
    this.tvCountdown = tvCountdown;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveactivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given attach false so it returns the liveactivity root; attaching, if asked,
    // follows with addView on parent.
    View root = inflater.inflate(R.layout.liveactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveactivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_start_live;
      Button btnStartLive = ViewBindings.findChildViewById(rootView, id);
      if (btnStartLive == null) {
        break missingId;
      }

      id = R.id.btn_stop_live;
      Button btnStopLive = ViewBindings.findChildViewById(rootView, id);
      if (btnStopLive == null) {
        break missingId;
      }

      id = R.id.common_include_toolbar;
      // The include is first fetched as a plain View, since only its binding class is known here;
      // a missing include breaks out like any other view.
      View commonIncludeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (commonIncludeToolbar == null) {
        break missingId;
      }
      // The nested bind runs on the include root before render_view and tv_countdown are looked
      // up, so whatever it throws comes before those checks.
      CommonIncludeToolbarBinding binding_commonIncludeToolbar = CommonIncludeToolbarBinding.bind(commonIncludeToolbar);

      id = R.id.render_view;
      SurfaceView renderView = ViewBindings.findChildViewById(rootView, id);
      if (renderView == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      // Every argument here is non-null, as each lookup above broke out on null.
      return new LiveactivityBinding((RelativeLayout) rootView, btnStartLive, btnStopLive,
          binding_commonIncludeToolbar, renderView, tvCountdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
