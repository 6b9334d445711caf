/*
 * Binds the view_map_track_label layout, a RelativeLayout root holding one label TextView. The
 * inflate overloads inflate it detached, optionally attach it to a parent, and call bind. bind
 * builds the instance only when the label is present.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

/**
 * 轨迹标签
 */
public final class ViewMapTrackLabelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvLabel;

  private ViewMapTrackLabelBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapTrackLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is returned detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapTrackLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_map_track_label, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapTrackLabelBinding bind(@NonNull View rootView) {
    // A single required child needs no labelled block. The id is used directly in both the lookup
    // and the error message.
    TextView tvLabel = ViewBindings.findChildViewById(rootView, R.id.tvLabel);
    if (tvLabel == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tvLabel);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a RelativeLayout, or this cast throws ClassCastException.
    return new ViewMapTrackLabelBinding((RelativeLayout) rootView, tvLabel);
  }
}
