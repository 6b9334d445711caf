/*
 * Gives typed access to the outing search item, whose layout root is an OutingMultiTypeItemView;
 * no child views are looked up, so bind only checks for null and casts the root.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.OutingMultiTypeItemView;

public final class ItemviewGlobalSearchDataOutingBinding implements ViewBinding {
  @NonNull
  private final OutingMultiTypeItemView rootView;

  private ItemviewGlobalSearchDataOutingBinding(@NonNull OutingMultiTypeItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public OutingMultiTypeItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewGlobalSearchDataOutingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the item is created detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewGlobalSearchDataOutingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_global_search_data_outing, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewGlobalSearchDataOutingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root of another type makes this cast throw ClassCastException.
    return new ItemviewGlobalSearchDataOutingBinding((OutingMultiTypeItemView) rootView);
  }
}
