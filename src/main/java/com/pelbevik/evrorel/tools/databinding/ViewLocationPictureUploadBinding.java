/*
 * Binds the view_location_picture_upload layout, a LinearLayout root holding a picture, a play
 * button, a progress bar and two text views. inflate creates the tree unattached, adds it to a
 * parent only when asked, and hands it to bind. bind looks up the five children in order and
 * throws a NullPointerException naming the first missing ID; otherwise it builds the binding
 * through the private constructor.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ViewLocationPictureUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoLoadImageView ivPicutre;

  @NonNull
  public final ImageView ivPlayBtn;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvState;

  /**
   * Reached only from bind once all five lookups returned views, so no field is null.
   */
  private ViewLocationPictureUploadBinding(@NonNull LinearLayout rootView,
      @NonNull AutoLoadImageView ivPicutre, @NonNull ImageView ivPlayBtn,
      @NonNull ProgressBar pbProgress, @NonNull TextView tvProgress, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.ivPicutre = ivPicutre;
    this.ivPlayBtn = ivPlayBtn;
    this.pbProgress = pbProgress;
    this.tvProgress = tvProgress;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLocationPictureUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLocationPictureUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only supplies layout params. Attaching is done separately below, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.view_location_picture_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLocationPictureUploadBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup leaves id set to that view's ID and jumps past the return to the error
    // path.
    missingId: {
      id = R.id.ivPicutre;
      AutoLoadImageView ivPicutre = ViewBindings.findChildViewById(rootView, id);
      if (ivPicutre == null) {
        break missingId;
      }

      id = R.id.ivPlayBtn;
      ImageView ivPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayBtn == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if bind is given a view that is not a
      // LinearLayout.
      return new ViewLocationPictureUploadBinding((LinearLayout) rootView, ivPicutre, ivPlayBtn,
          pbProgress, tvProgress, tvState);
    }
    // Reached only via a break. The message names the missing view, for example
    // "com.pelbevik.evrorel.tools:id/tvState".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
