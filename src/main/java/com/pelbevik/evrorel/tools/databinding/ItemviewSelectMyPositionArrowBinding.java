/*
 * Binds the position-arrow selection row, a RelativeLayout root holding two ImageViews. bind looks
 * up both children by ID and throws a named exception if either one is absent, so every field of a
 * binding that is returned is non-null.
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

public final class ItemviewSelectMyPositionArrowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIsSelected;

  @NonNull
  public final ImageView ivPositionArrow;

  private ItemviewSelectMyPositionArrowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivIsSelected, @NonNull ImageView ivPositionArrow) {
    this.rootView = rootView;
    this.ivIsSelected = ivIsSelected;
    this.ivPositionArrow = ivPositionArrow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewSelectMyPositionArrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewSelectMyPositionArrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false applies the parent's layout params without attaching; the addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.itemview_select_my_position_arrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewSelectMyPositionArrowBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path. id is set before
    // every lookup, so after a break it holds the ID that was not found. For example, if
    // ivIsSelected is found but ivPositionArrow is null, id is R.id.ivPositionArrow when the break
    // lands.
    missingId: {
      id = R.id.ivIsSelected;
      ImageView ivIsSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivIsSelected == null) {
        break missingId;
      }

      id = R.id.ivPositionArrow;
      ImageView ivPositionArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivPositionArrow == null) {
        break missingId;
      }

      return new ItemviewSelectMyPositionArrowBinding((RelativeLayout) rootView, ivIsSelected,
          ivPositionArrow);
    }
    // This line is reached only through a break. It maps the numeric ID to its resource name so
    // the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
