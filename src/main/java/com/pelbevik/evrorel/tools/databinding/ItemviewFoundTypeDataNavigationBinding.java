/*
 * Binds a layout whose root view is itself a FoundHeadView and has no children to look up. bind
 * only checks and casts the root, and the inflate overloads feed it the freshly inflated view.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.FoundHeadView;

public final class ItemviewFoundTypeDataNavigationBinding implements ViewBinding {
  @NonNull
  private final FoundHeadView rootView;

  /**
   * Refers to the same object as rootView, since bind passes one cast view for both.
   */
  @NonNull
  public final FoundHeadView vFoundHead;

  private ItemviewFoundTypeDataNavigationBinding(@NonNull FoundHeadView rootView,
      @NonNull FoundHeadView vFoundHead) {
    this.rootView = rootView;
    this.vFoundHead = vFoundHead;
  }

  @Override
  @NonNull
  public FoundHeadView getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException for a null view and ClassCastException if the view is not a
   * FoundHeadView. No id lookup takes place.
   */
  @NonNull
  public static ItemviewFoundTypeDataNavigationBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FoundHeadView vFoundHead = (FoundHeadView) rootView;

    return new ItemviewFoundTypeDataNavigationBinding((FoundHeadView) rootView, vFoundHead);
  }

  @NonNull
  public static ItemviewFoundTypeDataNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it after the
   * unattached inflate.
   */
  @NonNull
  public static ItemviewFoundTypeDataNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_found_type_data_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
