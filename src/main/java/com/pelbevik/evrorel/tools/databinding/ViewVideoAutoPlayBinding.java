/*
 * Binds the view_video_auto_play layout, rooted in a FrameLayout, to typed fields for two image
 * views, a ProgressBar, a TextureView and a StrokeTextView. The inflate overloads create the
 * layout and pass its root to bind. bind checks five ids in a fixed order and builds the binding
 * only when all are found; otherwise it throws with the first missing id's resource name.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.StrokeTextView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ViewVideoAutoPlayBinding implements ViewBinding {
  /**
   * Declared as FrameLayout to match the cast in bind, so callers of getRoot need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final AutoLoadImageView ivPreview;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextureView svPlayer;

  @NonNull
  public final StrokeTextView tvDuration;

  private ViewVideoAutoPlayBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPlay,
      @NonNull AutoLoadImageView ivPreview, @NonNull ProgressBar pbLoading,
      @NonNull TextureView svPlayer, @NonNull StrokeTextView tvDuration) {
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.ivPreview = ivPreview;
    this.pbLoading = pbLoading;
    this.svPlayer = svPlayer;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoAutoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is returned unattached, and its XML layout parameters are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoAutoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it build layout parameters, while attachment waits for the
    // addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_video_auto_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoAutoPlayBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      AutoLoadImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.svPlayer;
      // findChildViewById returns a generic type inferred from the variable, so a view of another
      // class under this id fails with ClassCastException here.
      TextureView svPlayer = ViewBindings.findChildViewById(rootView, id);
      if (svPlayer == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      StrokeTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The root cast throws ClassCastException if
      // the root is not a FrameLayout.
      return new ViewVideoAutoPlayBinding((FrameLayout) rootView, ivPlay, ivPreview, pbLoading,
          svPlayer, tvDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
