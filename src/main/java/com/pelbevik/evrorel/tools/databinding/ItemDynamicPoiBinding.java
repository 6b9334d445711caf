/*
 * Wraps the item_dynamic_poi layout, whose root is a UserDynamicInterestPointItemView and which
 * has no bound child views. inflate builds the layout and defers to bind, so the null check and
 * cast in bind apply to both ways of creating the binding.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.dynamic.userdynamiclist.UserDynamicInterestPointItemView;

public final class ItemDynamicPoiBinding implements ViewBinding {
  @NonNull
  private final UserDynamicInterestPointItemView rootView;

  private ItemDynamicPoiBinding(@NonNull UserDynamicInterestPointItemView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static ItemDynamicPoiBinding bind(@NonNull View rootView) {
    if (rootView == null) {
          throw new NullPointerException("rootView");
        }
    
    // The root must be exactly this view type or a subclass of it, otherwise ClassCastException is
    // thrown.
    return new ItemDynamicPoiBinding((UserDynamicInterestPointItemView) rootView);
  }

  @NonNull
  public static ItemDynamicPoiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDynamicPoiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params at this point. The addView below needs it to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_dynamic_poi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public UserDynamicInterestPointItemView getRoot() {
    return rootView;
  }
}
