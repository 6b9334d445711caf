/*
 * Gives typed access to the three views of the card image layout, an AutoLoadImageView, an
 * ImageView and a TextView, under a LinearLayout root. Either inflate overload delegates to bind.
 * bind looks up each ID and returns the filled holder, or throws a NullPointerException that names
 * the first missing ID.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ViewCardviewWrapImageviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoLoadImageView ivPic;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView tvState;

  private ViewCardviewWrapImageviewBinding(@NonNull LinearLayout rootView,
      @NonNull AutoLoadImageView ivPic, @NonNull ImageView ivPlay, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.ivPic = ivPic;
    this.ivPlay = ivPlay;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardviewWrapImageviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardviewWrapImageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; if attachToParent is true, parent must be non-null for the
    // following addView.
    View root = inflater.inflate(R.layout.view_cardview_wrap_imageview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardviewWrapImageviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivPic;
      // The lookup result is assigned to the project's AutoLoadImageView type, so a view with this
      // ID of an unrelated class fails with ClassCastException instead of yielding null.
      AutoLoadImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here; any other root type throws ClassCastException.
      return new ViewCardviewWrapImageviewBinding((LinearLayout) rootView, ivPic, ivPlay, tvState);
    }
    // id still holds the last ID tried, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
