/*
 * Binds the item_view_interest_type layout, whose root is a ShapeLinearLayout holding two
 * children: an InterestTypeTagView with ID ivType and a TextView with ID tvType. The inflate
 * overloads inflate the layout, optionally attach it, and call bind. bind looks up both children
 * in order and returns a binding only when both are present. Otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeLinearLayout;
import com.pelbevik.evrorel.tools.ui.widget.InterestTypeTagView;

public final class ItemViewInterestTypeBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  /**
   * Child found by ID ivType under the root.
   */
  @NonNull
  public final InterestTypeTagView ivType;

  /**
   * Child found by ID tvType under the root.
   */
  @NonNull
  public final TextView tvType;

  private ItemViewInterestTypeBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull InterestTypeTagView ivType, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivType = ivType;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewInterestTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewInterestTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params while the inflater leaves attaching to the code below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_interest_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewInterestTypeBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its ID, which is then reported.
    int id;
    missingId: {
      // Checked before tvType, so if both views are missing, only ivType is reported.
      InterestTypeTagView ivType = ViewBindings.findChildViewById(rootView, R.id.ivType);
      if (ivType == null) {
        id = R.id.ivType;
        break missingId;
      }

      // Reached only once ivType has been found; if this lookup fails, the exception names tvType.
      TextView tvType = ViewBindings.findChildViewById(rootView, R.id.tvType);
      if (tvType == null) {
        id = R.id.tvType;
        break missingId;
      }

      // The root is cast to ShapeLinearLayout, and a root of another type throws
      // ClassCastException.
      return new ItemViewInterestTypeBinding((ShapeLinearLayout) rootView, ivType, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
