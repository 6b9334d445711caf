/*
 * Binds the scrolling line item layout, exposing a cover image, a shaped title view and the root.
 * inflate inflates the layout and passes its root to bind, which looks up ivCover and tvTitle by
 * ID and throws, naming the first one missing. rlData is the root itself, so it and getRoot return
 * the same RelativeLayout.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeTextView;

public final class ItemviewLineScrollViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageFilterView ivCover;

  /**
   * Not a separate child: bind assigns the root view here.
   */
  @NonNull
  public final RelativeLayout rlData;

  @NonNull
  public final ShapeTextView tvTitle;

  private ItemviewLineScrollViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageFilterView ivCover, @NonNull RelativeLayout rlData,
      @NonNull ShapeTextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.rlData = rlData;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewLineScrollViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewLineScrollViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation lets the parent supply layout params; addView below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.itemview_line_scroll_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewLineScrollViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.ivCover;
      ImageFilterView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // rlData comes from the root with no lookup, so only ivCover and tvTitle can reach the
      // missing-ID exception; a root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout rlData = (RelativeLayout) rootView;

      id = R.id.tvTitle;
      ShapeTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemviewLineScrollViewBinding((RelativeLayout) rootView, ivCover, rlData, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
