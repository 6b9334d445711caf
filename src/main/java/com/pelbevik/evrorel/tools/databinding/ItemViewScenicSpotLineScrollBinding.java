/*
 * Wraps the scenic-spot-line scroll item layout, whose root is itself the only bound view, so
 * lyItem and getRoot return the same ScenicSpotLineItemView. inflate creates the layout and passes
 * the root to bind, which casts it instead of searching for children.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.prefecture.ScenicSpotLineItemView;

public final class ItemViewScenicSpotLineScrollBinding implements ViewBinding {
  @NonNull
  private final ScenicSpotLineItemView rootView;

  @NonNull
  public final ScenicSpotLineItemView lyItem;

  /**
   * When built by bind, both arguments are the same object.
   */
  private ItemViewScenicSpotLineScrollBinding(@NonNull ScenicSpotLineItemView rootView,
      @NonNull ScenicSpotLineItemView lyItem) {
    this.rootView = rootView;
    this.lyItem = lyItem;
  }

  @Override
  @NonNull
  public ScenicSpotLineItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewScenicSpotLineScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewScenicSpotLineScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens separately below, so bind receives
    // the inflated root, not the parent.
    View root = inflater.inflate(R.layout.item_view_scenic_spot_line_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewScenicSpotLineScrollBinding bind(@NonNull View rootView) {
    // Rejects a null root explicitly, because casting null would succeed and leave both fields
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with a ClassCastException.
    ScenicSpotLineItemView lyItem = (ScenicSpotLineItemView) rootView;

    return new ItemViewScenicSpotLineScrollBinding((ScenicSpotLineItemView) rootView, lyItem);
  }
}
