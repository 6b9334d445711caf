/*
 * Gives typed access to the six required children of the view_location_content layout, whose root
 * is a RoundAngleFrameLayout. The children are an AutoLoadImageView, the RelativeLayout
 * rlPositonTypePart and four TextViews. Either inflate overload creates the tree and passes it to
 * bind. bind looks the children up in a fixed order and stops at the first absent one, throwing a
 * NullPointerException with that id's resource name. Once built, the binding's fields are final
 * and non-null.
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
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ViewLocationContentBinding implements ViewBinding {
  @NonNull
  private final RoundAngleFrameLayout rootView;

  @NonNull
  public final AutoLoadImageView ivMoreImage;

  @NonNull
  public final RelativeLayout rlPositonTypePart;

  @NonNull
  public final TextView tvDeleted;

  @NonNull
  public final TextView tvMoreImageNum;

  @NonNull
  public final TextView tvPositionContent;

  @NonNull
  public final TextView tvPositionTime;

  /**
   * Receives views only from bind, after all six lookups have returned non-null.
   */
  private ViewLocationContentBinding(@NonNull RoundAngleFrameLayout rootView,
      @NonNull AutoLoadImageView ivMoreImage, @NonNull RelativeLayout rlPositonTypePart,
      @NonNull TextView tvDeleted, @NonNull TextView tvMoreImageNum,
      @NonNull TextView tvPositionContent, @NonNull TextView tvPositionTime) {
    this.rootView = rootView;
    this.ivMoreImage = ivMoreImage;
    this.rlPositonTypePart = rlPositonTypePart;
    this.tvDeleted = tvDeleted;
    this.tvMoreImageNum = tvMoreImageNum;
    this.tvPositionContent = tvPositionContent;
    this.tvPositionTime = tvPositionTime;
  }

  @Override
  @NonNull
  public RoundAngleFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLocationContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add getRoot() to a hierarchy
    // and set its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLocationContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, using parent only for layout params. The addView below attaches
    // when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.view_location_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLocationContentBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    // The order of the lookups below decides which id is reported when several are missing, since
    // the block exits at the first failure.
    missingId: {
      id = R.id.ivMoreImage;
      // The child with this id must be an AutoLoadImageView for this typed assignment to succeed.
      AutoLoadImageView ivMoreImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreImage == null) {
        break missingId;
      }

      id = R.id.rlPositonTypePart;
      // Typed as a RelativeLayout, so a child with this id of another type causes a
      // ClassCastException rather than a break.
      RelativeLayout rlPositonTypePart = ViewBindings.findChildViewById(rootView, id);
      if (rlPositonTypePart == null) {
        break missingId;
      }

      id = R.id.tvDeleted;
      TextView tvDeleted = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleted == null) {
        break missingId;
      }

      id = R.id.tvMoreImageNum;
      // For example, if ivMoreImage, rlPositonTypePart and tvDeleted are all found but this lookup
      // returns null, the block exits here. tvPositionContent and tvPositionTime are then never
      // looked up, and only tvMoreImageNum is named in the exception.
      TextView tvMoreImageNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreImageNum == null) {
        break missingId;
      }

      id = R.id.tvPositionContent;
      TextView tvPositionContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionContent == null) {
        break missingId;
      }

      id = R.id.tvPositionTime;
      TextView tvPositionTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionTime == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RoundAngleFrameLayout, matching getRoot's
      // return type.
      return new ViewLocationContentBinding((RoundAngleFrameLayout) rootView, ivMoreImage,
          rlPositonTypePart, tvDeleted, tvMoreImageNum, tvPositionContent, tvPositionTime);
    }
    // id holds whichever id was assigned last before the break, which is always the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
