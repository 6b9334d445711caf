/*
 * Holds typed references into one itemview_one_imageview layout: an AutoLoadImageView, a delete
 * ImageView, a RoundAngleFrameLayout and a TextView under a RelativeLayout root. Callers either
 * inflate, which creates the view tree and passes it straight to bind, or call bind on a view they
 * already hold. bind resolves every child once, and the final fields keep those references for the
 * life of the instance.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewOneImageviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final AutoLoadImageView imageview;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final RoundAngleFrameLayout roundAngleFrameLayout;

  @NonNull
  public final TextView tvOriginalImage;

  private ItemviewOneImageviewBinding(@NonNull RelativeLayout rootLayout,
      @NonNull AutoLoadImageView imageview, @NonNull ImageView ivDelete,
      @NonNull RoundAngleFrameLayout roundAngleFrameLayout, @NonNull TextView tvOriginalImage) {
    this.rootLayout = rootLayout;
    this.imageview = imageview;
    this.ivDelete = ivDelete;
    this.roundAngleFrameLayout = roundAngleFrameLayout;
    this.tvOriginalImage = tvOriginalImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemviewOneImageviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params here, because the inflater is told not to attach.
   * Attaching is done by addView afterwards, so a true attachToParent with a null parent fails
   * with a NullPointerException.
   */
  @NonNull
  public static ItemviewOneImageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_one_imageview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order imageview, ivDelete, roundAngleFrameLayout, tvOriginalImage. If both
   * roundAngleFrameLayout and tvOriginalImage are absent, only roundAngleFrameLayout is reported,
   * because the block is left at the first null.
   */
  @NonNull
  public static ItemviewOneImageviewBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    missingId: {
      id = R.id.imageview;
      AutoLoadImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.roundAngleFrameLayout;
      RoundAngleFrameLayout roundAngleFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundAngleFrameLayout == null) {
        break missingId;
      }

      id = R.id.tvOriginalImage;
      TextView tvOriginalImage = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalImage == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all four children are found, so a wrong root
      // type surfaces as ClassCastException rather than as a missing-view message.
      return new ItemviewOneImageviewBinding((RelativeLayout) rootView, imageview, ivDelete,
          roundAngleFrameLayout, tvOriginalImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
