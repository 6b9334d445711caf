/*
 * Binds the item_cut_off_select layout, whose ShapeRelativeLayout root holds two TextViews and a
 * ShapeButton. Each inflate call creates the tree and hands its root to bind. bind resolves the
 * three children by id in a fixed order and stops at the first absent one. On success the binding
 * keeps all views in final fields, so it stays tied to that one inflated tree.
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
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.shape.ShapeRelativeLayout;

public final class ItemCutOffSelectBinding implements ViewBinding {
  @NonNull
  private final ShapeRelativeLayout rootView;

  @NonNull
  public final TextView tvCutOffContent;

  @NonNull
  public final TextView tvCutOffTitle;

  /**
   * Declared as ShapeButton, so the view under the tvType id must be that type for the assignment
   * in bind to succeed.
   */
  @NonNull
  public final ShapeButton tvType;

  private ItemCutOffSelectBinding(@NonNull ShapeRelativeLayout rootView,
      @NonNull TextView tvCutOffContent, @NonNull TextView tvCutOffTitle,
      @NonNull ShapeButton tvType) {
    this.rootView = rootView;
    this.tvCutOffContent = tvCutOffContent;
    this.tvCutOffTitle = tvCutOffTitle;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCutOffSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCutOffSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params; attach stays false here. The view is
    // added below when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_cut_off_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCutOffSelectBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run content, title, type. For example, if tvCutOffContent is found but
      // tvCutOffTitle is not, the break leaves id at R.id.tvCutOffTitle and the message reports
      // that name.
      id = R.id.tvCutOffContent;
      TextView tvCutOffContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCutOffContent == null) {
        break missingId;
      }

      id = R.id.tvCutOffTitle;
      TextView tvCutOffTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCutOffTitle == null) {
        break missingId;
      }

      id = R.id.tvType;
      ShapeButton tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The cast requires a ShapeRelativeLayout at the top of the layout; another root type raises
      // a ClassCastException.
      return new ItemCutOffSelectBinding((ShapeRelativeLayout) rootView, tvCutOffContent,
          tvCutOffTitle, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
