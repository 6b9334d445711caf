/*
 * Binds the itemview_line_destination layout, rooted in a RelativeLayout, to two ImageFilterView
 * children, a ShapeButton and a TextView. bind looks the four children up by ID in field order and
 * builds the binding only when all are present. The inflate overloads inflate the layout first and
 * then call bind.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class ItemviewLineDestinationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageFilterView ivCover;

  @NonNull
  public final ImageFilterView ivMask;

  @NonNull
  public final ShapeButton tvCount;

  @NonNull
  public final TextView tvName;

  private ItemviewLineDestinationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageFilterView ivCover, @NonNull ImageFilterView ivMask,
      @NonNull ShapeButton tvCount, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivMask = ivMask;
    this.tvCount = tvCount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewLineDestinationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewLineDestinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params; the root is attached to it by addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.itemview_line_destination, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewLineDestinationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivCover;
      // ivCover and ivMask share a type, so only their IDs tell them apart; swapping the IDs in
      // the layout would bind them the other way round without any error.
      ImageFilterView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivMask;
      ImageFilterView ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.tvCount;
      // tvCount is declared as a ShapeButton, so the view with this ID must be that class or a
      // subclass for the assignment to succeed.
      ShapeButton tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout; any other root type throws a
      // ClassCastException here.
      return new ItemviewLineDestinationBinding((RelativeLayout) rootView, ivCover, ivMask, tvCount,
          tvName);
    }
    // If, for example, ivMask is missing, id still holds R.id.ivMask, and the thrown
    // NullPointerException names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
