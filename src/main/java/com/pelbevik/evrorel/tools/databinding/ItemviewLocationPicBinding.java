/*
 * Binds the location picture item layout, whose root is a CardView, exposing the picture, the play
 * and private icons, a state container and an outlined duration label. inflate inflates the layout
 * and passes its root to bind. bind resolves those five children by ID in order and builds the
 * binding only when every one is present; the first absent ID is named in the thrown exception.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.StrokeTextView;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewLocationPicBinding implements ViewBinding {
  /**
   * Typed as CardView, so bind's cast requires the layout root to be a CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AutoLoadImageView ivLocationPic;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPrivate;

  @NonNull
  public final LinearLayout llState;

  @NonNull
  public final StrokeTextView tvDuration;

  private ItemviewLocationPicBinding(@NonNull CardView rootView,
      @NonNull AutoLoadImageView ivLocationPic, @NonNull ImageView ivPlay,
      @NonNull ImageView ivPrivate, @NonNull LinearLayout llState,
      @NonNull StrokeTextView tvDuration) {
    this.rootView = rootView;
    this.ivLocationPic = ivLocationPic;
    this.ivPlay = ivPlay;
    this.ivPrivate = ivPrivate;
    this.llState = llState;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewLocationPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewLocationPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so parent layout params apply without attaching; attaching
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.itemview_location_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewLocationPicBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.ivLocationPic;
      AutoLoadImageView ivLocationPic = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationPic == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivPrivate;
      ImageView ivPrivate = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivate == null) {
        break missingId;
      }

      id = R.id.llState;
      // Lookups search beneath the root at any depth, so the order of checks here need not follow
      // the layout's nesting.
      LinearLayout llState = ViewBindings.findChildViewById(rootView, id);
      if (llState == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      StrokeTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // Reached only once all five lookups have succeeded; for example, a missing tvDuration
      // breaks out after four successful lookups with id set to R.id.tvDuration.
      return new ItemviewLocationPicBinding((CardView) rootView, ivLocationPic, ivPlay, ivPrivate,
          llState, tvDuration);
    }
    // getResourceName converts the integer ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
