/*
 * Binds the card-shaped item from R.layout.itemview_my_like_pic, holding the root card, an image
 * view and a LinearLayout. inflate builds the tree and hands it to bind, which does the lookups
 * and builds the binding.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewMyLikePicBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds the same CardView as the root; getRoot and cvPic return one object.
   */
  @NonNull
  public final CardView cvPic;

  @NonNull
  public final AutoLoadImageView ivPic;

  @NonNull
  public final LinearLayout llState;

  private ItemviewMyLikePicBinding(@NonNull CardView rootView, @NonNull CardView cvPic,
      @NonNull AutoLoadImageView ivPic, @NonNull LinearLayout llState) {
    this.rootView = rootView;
    this.cvPic = cvPic;
    this.ivPic = ivPic;
    this.llState = llState;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewMyLikePicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewMyLikePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_my_like_pic, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewMyLikePicBinding bind(@NonNull View rootView) {
    // The first missing required child breaks out with its id.

    CardView cvPic = (CardView) rootView;

    int id;
    // If ivPic is found but llState is not, id ends as R.id.llState and the message names that
    // view.
    missingId: {
      id = R.id.ivPic;
      AutoLoadImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.llState;
      LinearLayout llState = ViewBindings.findChildViewById(rootView, id);
      if (llState == null) {
        break missingId;
      }

      return new ItemviewMyLikePicBinding((CardView) rootView, cvPic, ivPic, llState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
