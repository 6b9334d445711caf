/*
 * Binds the itemview_dialog_dynamic_group layout: a RelativeLayout root holding avDynamicImage, an
 * AutoLoadImageView, and the ImageView ivPlay. The inflate overloads pass the unattached root to
 * bind, which looks up avDynamicImage and then ivPlay and builds the binding only when both are
 * present. A missing child makes bind throw NullPointerException with the resource name of the
 * first absent id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewDialogDynamicGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AutoLoadImageView avDynamicImage;

  @NonNull
  public final ImageView ivPlay;

  private ItemviewDialogDynamicGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoLoadImageView avDynamicImage, @NonNull ImageView ivPlay) {
    this.rootView = rootView;
    this.avDynamicImage = avDynamicImage;
    this.ivPlay = ivPlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewDialogDynamicGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewDialogDynamicGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout's RelativeLayout so bind searches
    // inside it; the optional addView afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.itemview_dialog_dynamic_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewDialogDynamicGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.avDynamicImage;
      AutoLoadImageView avDynamicImage = ViewBindings.findChildViewById(rootView, id);
      if (avDynamicImage == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      // The root cast happens last, so both lookups run even on a root that is not a
      // RelativeLayout before ClassCastException is thrown here.
      return new ItemviewDialogDynamicGroupBinding((RelativeLayout) rootView, avDynamicImage,
          ivPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
