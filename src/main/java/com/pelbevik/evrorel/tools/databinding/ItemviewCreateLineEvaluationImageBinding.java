/*
 * Binds the itemview_create_line_evaluation_image layout: a RelativeLayout root with an
 * ImageFilterView named imageview and an ImageView named ivDelete. Both inflate overloads inflate
 * without attaching, optionally add the root to the parent, then hand it to bind. bind looks up
 * imageview before ivDelete and constructs the binding only when both exist; otherwise it throws
 * NullPointerException naming the first missing id, so no instance holds a null view.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemviewCreateLineEvaluationImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageFilterView imageview;

  @NonNull
  public final ImageView ivDelete;

  private ItemviewCreateLineEvaluationImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageFilterView imageview, @NonNull ImageView ivDelete) {
    this.rootView = rootView;
    this.imageview = imageview;
    this.ivDelete = ivDelete;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewCreateLineEvaluationImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewCreateLineEvaluationImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout's own RelativeLayout; with true,
    // inflate would return parent instead.
    View root = inflater.inflate(R.layout.itemview_create_line_evaluation_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewCreateLineEvaluationImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imageview;
      ImageFilterView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      return new ItemviewCreateLineEvaluationImageBinding((RelativeLayout) rootView, imageview,
          ivDelete);
    }
    // Example: if imageview is found but ivDelete is absent, id is left at R.id.ivDelete and the
    // message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
