/*
 * Wraps the itemview_hispoint_type_imagetext layout, whose root is a HisPointImageItemView with no
 * child views bound by id. inflate creates the view and passes it to bind, which only checks for
 * null and casts, so the holder exposes nothing beyond getRoot.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.HisPointImageItemView;

public final class ItemviewHispointTypeImagetextBinding implements ViewBinding {
  @NonNull
  private final HisPointImageItemView rootView;

  private ItemviewHispointTypeImagetextBinding(@NonNull HisPointImageItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public HisPointImageItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewHispointTypeImagetextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewHispointTypeImagetextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; the parent only supplies
    // layout params, and addView does the attach.
    View root = inflater.inflate(R.layout.itemview_hispoint_type_imagetext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewHispointTypeImagetextBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView"; a root that is not a
    // HisPointImageItemView fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemviewHispointTypeImagetextBinding((HisPointImageItemView) rootView);
  }
}
