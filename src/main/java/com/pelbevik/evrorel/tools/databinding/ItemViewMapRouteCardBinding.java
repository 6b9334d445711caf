/*
 * Binds the item_view_map_route_card layout, whose root is a MapLineListItemView, the same item
 * view type the map line binding uses. inflate delegates to bind, which null-checks and casts the
 * root, leaving rootView and lyItem as one object.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.prefecture.MapLineListItemView;

public final class ItemViewMapRouteCardBinding implements ViewBinding {
  @NonNull
  private final MapLineListItemView rootView;

  @NonNull
  public final MapLineListItemView lyItem;

  private ItemViewMapRouteCardBinding(@NonNull MapLineListItemView rootView,
      @NonNull MapLineListItemView lyItem) {
    this.rootView = rootView;
    this.lyItem = lyItem;
  }

  @Override
  @NonNull
  public MapLineListItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewMapRouteCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewMapRouteCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false, so parent only shapes the layout params. Attaching is done explicitly
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_map_route_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewMapRouteCardBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a MapLineListItemView.
    MapLineListItemView lyItem = (MapLineListItemView) rootView;

    return new ItemViewMapRouteCardBinding((MapLineListItemView) rootView, lyItem);
  }
}
