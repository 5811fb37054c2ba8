/*
 * Binds the live screen layout: a RelativeLayout root with an included toolbar, a member count
 * TextView, a RecyclerView, a LinearLayout named tool and a SurfaceView for video. The included
 * toolbar is not stored as a bare view. bind wraps it in its own CommonIncludeToolbarBinding, so
 * callers reach the toolbar's children through commonIncludeToolbar. As in the other bindings
 * here, every inflate path ends in bind, which throws with the resource name of the first missing
 * id.
 */
package com.valratix.hengji.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valratix.hengji.R;

public final class ActivityLiveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the included toolbar, built by CommonIncludeToolbarBinding.bind from the
   * view found at common_include_toolbar.
   */
  @NonNull
  public final CommonIncludeToolbarBinding commonIncludeToolbar;

  @NonNull
  public final TextView memberSum;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout tool;

  @NonNull
  public final SurfaceView videoPlay;

  private ActivityLiveBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonIncludeToolbarBinding commonIncludeToolbar, @NonNull TextView memberSum,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout tool,
      @NonNull SurfaceView videoPlay) {
    this.rootView = rootView;
    this.commonIncludeToolbar = commonIncludeToolbar;
    this.memberSum = memberSum;
    this.recyclerView = recyclerView;
    this.tool = tool;
    this.videoPlay = videoPlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.common_include_toolbar;
      // Found as a plain View and handed to the nested binding, which resolves the toolbar's own
      // children.
      View commonIncludeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (commonIncludeToolbar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it raises propagates
      // from here before memberSum and the later views are checked.
      CommonIncludeToolbarBinding binding_commonIncludeToolbar = CommonIncludeToolbarBinding.bind(commonIncludeToolbar);

      id = R.id.memberSum;
      TextView memberSum = ViewBindings.findChildViewById(rootView, id);
      if (memberSum == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tool;
      LinearLayout tool = ViewBindings.findChildViewById(rootView, id);
      if (tool == null) {
        break missingId;
      }

      // Last lookup in the sequence. If video_play is the only view missing, the exception names
      // it.
      id = R.id.video_play;
      SurfaceView videoPlay = ViewBindings.findChildViewById(rootView, id);
      if (videoPlay == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only after every lookup succeeds, and the cast fails
      // for any other root type.
      return new ActivityLiveBinding((RelativeLayout) rootView, binding_commonIncludeToolbar,
          memberSum, recyclerView, tool, videoPlay);
    }
    // Turns the failed id into its resource name so the exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
