/*
 * Binds a layout whose LinearLayout root holds an ImageView and a TextView, and exposes the root
 * under a second field name as well. bind looks the two children up by ID and stops at the first
 * one that is missing. inflate builds item_filter_left and goes through bind, so a binding exists
 * only when both children are found.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ItemFilterLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivListMore;

  /**
   * Holds the same object as rootView, not a child view; bind assigns it from the root itself.
   */
  @NonNull
  public final LinearLayout llFilterLeft;

  @NonNull
  public final TextView tvFilterTitle;

  private ItemFilterLeftBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivListMore,
      @NonNull LinearLayout llFilterLeft, @NonNull TextView tvFilterTitle) {
    this.rootView = rootView;
    this.ivListMore = ivListMore;
    this.llFilterLeft = llFilterLeft;
    this.tvFilterTitle = tvFilterTitle;
  }

  @NonNull
  public static ItemFilterLeftBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so after a break it names the missing
    // view. For example, if ivListMore is found but tvFilterTitle is not, id is R.id.tvFilterTitle
    // when the exception is built.
    missingId: {
      id = R.id.ivListMore;
      ImageView ivListMore = ViewBindings.findChildViewById(rootView, id);
      if (ivListMore == null) {
        break missingId;
      }

      // Taken from the root itself rather than from a child lookup, so this field can never be the
      // missing one. A non-LinearLayout root throws ClassCastException here.
      LinearLayout llFilterLeft = (LinearLayout) rootView;

      id = R.id.tvFilterTitle;
      TextView tvFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterTitle == null) {
        break missingId;
      }

      return new ItemFilterLeftBinding((LinearLayout) rootView, ivListMore, llFilterLeft,
          tvFilterTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemFilterLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilterLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here. The view is attached below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_filter_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
