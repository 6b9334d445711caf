/*
 * Binds the itemview_location_picture_more layout, whose root is a LocationPictureMoreItemView
 * that is returned both by getRoot and by vLocationPictureMore. Inflation goes through the
 * three-argument inflate and then bind; calling bind alone suits a view that already exists.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.LocationPictureMoreItemView;

public final class ItemviewLocationPictureMoreBinding implements ViewBinding {
  @NonNull
  private final LocationPictureMoreItemView rootView;

  @NonNull
  public final LocationPictureMoreItemView vLocationPictureMore;

  private ItemviewLocationPictureMoreBinding(@NonNull LocationPictureMoreItemView rootView,
      @NonNull LocationPictureMoreItemView vLocationPictureMore) {
    this.rootView = rootView;
    this.vLocationPictureMore = vLocationPictureMore;
  }

  @Override
  @NonNull
  public LocationPictureMoreItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewLocationPictureMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and never attaches, so the root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewLocationPictureMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the inflated view itself, which is what bind needs;
    // the attach step is done separately and calls addView on parent.
    View root = inflater.inflate(R.layout.itemview_location_picture_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewLocationPictureMoreBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The two fields share one instance because the layout root is the view itself; a root of a
    // mismatched type fails here with ClassCastException.
    LocationPictureMoreItemView vLocationPictureMore = (LocationPictureMoreItemView) rootView;

    return new ItemviewLocationPictureMoreBinding((LocationPictureMoreItemView) rootView, vLocationPictureMore);
  }
}
