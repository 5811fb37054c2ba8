/*
 * Binds the live broadcast layout and exposes ten required children of its LinearLayout root:
 * back, start, stop, camera switch and mic toggle buttons, two EditText inputs, the SurfaceView
 * and two status TextViews. Both inflate overloads delegate to bind, so a screen obtained either
 * way is checked the same way. bind resolves each id in the same order as the fields and throws
 * naming the first one missing. The private constructor is reached only once all ten are found, so
 * no field is ever null.
 */
package com.valratix.hengji.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valratix.hengji.R;

public final class ActivityLiveBroadcastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnBack, btnSwitchCamera and btnToggleMic are ImageButtons, while start and stop are plain
   * Buttons. Each field type must match the layout's widget, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnStartBroadcast;

  @NonNull
  public final Button btnStopBroadcast;

  @NonNull
  public final ImageButton btnSwitchCamera;

  @NonNull
  public final ImageButton btnToggleMic;

  @NonNull
  public final EditText etStreamName;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvViewerCount;

  /**
   * Takes only views that bind has already verified, passed in the same order as the fields are
   * declared.
   */
  private ActivityLiveBroadcastBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBack, @NonNull Button btnStartBroadcast,
      @NonNull Button btnStopBroadcast, @NonNull ImageButton btnSwitchCamera,
      @NonNull ImageButton btnToggleMic, @NonNull EditText etStreamName, @NonNull EditText etTitle,
      @NonNull SurfaceView surfaceView, @NonNull TextView tvStatus,
      @NonNull TextView tvViewerCount) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnStartBroadcast = btnStartBroadcast;
    this.btnStopBroadcast = btnStopBroadcast;
    this.btnSwitchCamera = btnSwitchCamera;
    this.btnToggleMic = btnToggleMic;
    this.etStreamName = etStreamName;
    this.etTitle = etTitle;
    this.surfaceView = surfaceView;
    this.tvStatus = tvStatus;
    this.tvViewerCount = tvViewerCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and calling addView afterwards keeps root as the layout's own root for
    // bind. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_live_broadcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveBroadcastBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block with id naming that view, skipping the constructor
    // entirely.
    missingId: {
      // Lookups follow field order, so with btn_back and tv_viewer_count both absent, the
      // exception names btn_back.
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_start_broadcast;
      Button btnStartBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (btnStartBroadcast == null) {
        break missingId;
      }

      id = R.id.btn_stop_broadcast;
      Button btnStopBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (btnStopBroadcast == null) {
        break missingId;
      }

      id = R.id.btn_switch_camera;
      ImageButton btnSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchCamera == null) {
        break missingId;
      }

      id = R.id.btn_toggle_mic;
      ImageButton btnToggleMic = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleMic == null) {
        break missingId;
      }

      id = R.id.et_stream_name;
      EditText etStreamName = ViewBindings.findChildViewById(rootView, id);
      if (etStreamName == null) {
        break missingId;
      }

      id = R.id.et_title;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.surface_view;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_viewer_count;
      TextView tvViewerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvViewerCount == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all ten lookups pass, and a root of another
      // type throws ClassCastException here.
      return new ActivityLiveBroadcastBinding((LinearLayout) rootView, btnBack, btnStartBroadcast,
          btnStopBroadcast, btnSwitchCamera, btnToggleMic, etStreamName, etTitle, surfaceView,
          tvStatus, tvViewerCount);
    }
    // getResourceName maps the failed numeric id to a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
