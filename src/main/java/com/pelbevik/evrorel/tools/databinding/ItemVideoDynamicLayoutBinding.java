/*
 * Wraps a layout whose top-level view is itself a DynamicVideoItemView, so no child lookup
 * happens. bind casts the root once and stores it as both root and videoDynamicView. inflate
 * creates that view and optionally attaches it before binding.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.dynamic.DynamicVideoItemView;

public final class ItemVideoDynamicLayoutBinding implements ViewBinding {
  @NonNull
  private final DynamicVideoItemView root;

  @NonNull
  public final DynamicVideoItemView videoDynamicView;

  private ItemVideoDynamicLayoutBinding(@NonNull DynamicVideoItemView root,
      @NonNull DynamicVideoItemView videoDynamicView) {
    this.root = root;
    this.videoDynamicView = videoDynamicView;
  }

  @Override
  @NonNull
  public DynamicVideoItemView getRoot() {
    return root;
  }

  @NonNull
  public static ItemVideoDynamicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDynamicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_dynamic_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDynamicLayoutBinding bind(@NonNull View rootView) {
    // The explicit null check gives a NullPointerException labelled rootView instead of a bare
    // failure at the casts below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a DynamicVideoItemView fails here with ClassCastException; both fields
    // end up referring to this one object.
    DynamicVideoItemView videoDynamicView = (DynamicVideoItemView) rootView;

    return new ItemVideoDynamicLayoutBinding((DynamicVideoItemView) rootView, videoDynamicView);
  }
}
