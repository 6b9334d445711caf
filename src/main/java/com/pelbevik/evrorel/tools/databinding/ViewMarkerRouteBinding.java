/*
 * Gives typed access to the six child views of a RelativeLayout-rooted marker layout: one
 * ConstraintLayout, one ImageView, two TextViews and two StrokeTextViews. inflate builds the tree
 * from R.layout.view_marker_route and hands it to bind. bind resolves every id in declaration
 * order and constructs the binding only when all of them are present. A missing id raises a
 * NullPointerException naming the first id that failed.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.StrokeTextView;

public final class ViewMarkerRouteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clMarker;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final StrokeTextView tvDifficulty;

  @NonNull
  public final StrokeTextView tvIndex;

  @NonNull
  public final TextView tvName;

  /**
   * tvDifficulty and tvIndex share the type StrokeTextView, and tvData and tvName share TextView,
   * so swapping these arguments in bind's call would still compile but would bind the wrong views.
   */
  private ViewMarkerRouteBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clMarker, @NonNull ImageView ivImage, @NonNull TextView tvData,
      @NonNull StrokeTextView tvDifficulty, @NonNull StrokeTextView tvIndex,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.clMarker = clMarker;
    this.ivImage = ivImage;
    this.tvData = tvData;
    this.tvDifficulty = tvDifficulty;
    this.tvIndex = tvIndex;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMarkerRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMarkerRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the new root, which is added to parent only if
    // attachToParent is true; a null parent combined with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.view_marker_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMarkerRouteBinding bind(@NonNull View rootView) {
    // Records the id being tried, so the exception after the labeled block reports the view that
    // was missing.
    int id;
    missingId: {
      id = R.id.clMarker;
      ConstraintLayout clMarker = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMarker == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvData;
      TextView tvData = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tvDifficulty;
      // The cast fails with ClassCastException if the view found under this id is not a
      // StrokeTextView.
      StrokeTextView tvDifficulty = (StrokeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDifficulty == null) {
        break missingId;
      }

      id = R.id.tvIndex;
      StrokeTextView tvIndex = (StrokeTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ViewMarkerRouteBinding((RelativeLayout) rootView, clMarker, ivImage, tvData,
          tvDifficulty, tvIndex, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
