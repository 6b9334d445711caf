/*
 * Wraps one inflated copy of the itemview_not_comment layout and hands out typed references to its
 * ShapeButton, ImageView and TextView children under a RelativeLayout root. Both inflate overloads
 * end in bind, which looks up each child once and builds the instance. Callers then use getRoot to
 * place the tree and the public fields to reach the children without further lookups.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class ItemviewNotCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ShapeButton btnCommentNow;

  @NonNull
  public final ImageView ivNoDataTip;

  @NonNull
  public final TextView tvNoDataTip;

  private ItemviewNotCommentBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ShapeButton btnCommentNow, @NonNull ImageView ivNoDataTip,
      @NonNull TextView tvNoDataTip) {
    this.rootLayout = rootLayout;
    this.btnCommentNow = btnCommentNow;
    this.ivNoDataTip = ivNoDataTip;
    this.tvNoDataTip = tvNoDataTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemviewNotCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root gets layout params that match that
   * parent, and the inflater does not attach it. When attachToParent is true the view is added
   * here instead, so parent must then be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static ItemviewNotCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_not_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root view must be a RelativeLayout, or the cast in the return line throws
   * ClassCastException, and it does so only after all three children have been found.
   */
  @NonNull
  public static ItemviewNotCommentBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    // id is reassigned before every lookup so that, after a break, it still holds the child that
    // was not found. For example, with btnCommentNow present and ivNoDataTip absent, the message
    // names ivNoDataTip.
    missingId: {
      id = R.id.btnCommentNow;
      ShapeButton btnCommentNow = ViewBindings.findChildViewById(rootView, id);
      if (btnCommentNow == null) {
        break missingId;
      }

      id = R.id.ivNoDataTip;
      ImageView ivNoDataTip = ViewBindings.findChildViewById(rootView, id);
      if (ivNoDataTip == null) {
        break missingId;
      }

      id = R.id.tvNoDataTip;
      TextView tvNoDataTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataTip == null) {
        break missingId;
      }

      return new ItemviewNotCommentBinding((RelativeLayout) rootView, btnCommentNow, ivNoDataTip,
          tvNoDataTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
