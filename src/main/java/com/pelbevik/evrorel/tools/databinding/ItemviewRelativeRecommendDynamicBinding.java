/*
 * Binds the itemview_relative_recommend_dynamic layout, whose root is itself a
 * DynamicRelativeRecommendItemView and needs no child lookups. The root field and
 * vRelativeRecommendDynamic therefore refer to one object. bind can fail only on a null view or a
 * root of another type.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.DynamicRelativeRecommendItemView;

public final class ItemviewRelativeRecommendDynamicBinding implements ViewBinding {
  @NonNull
  private final DynamicRelativeRecommendItemView root;

  @NonNull
  public final DynamicRelativeRecommendItemView vRelativeRecommendDynamic;

  private ItemviewRelativeRecommendDynamicBinding(@NonNull DynamicRelativeRecommendItemView root,
      @NonNull DynamicRelativeRecommendItemView vRelativeRecommendDynamic) {
    this.root = root;
    this.vRelativeRecommendDynamic = vRelativeRecommendDynamic;
  }

  @Override
  @NonNull
  public DynamicRelativeRecommendItemView getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewRelativeRecommendDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewRelativeRecommendDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_relative_recommend_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewRelativeRecommendDynamicBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null view would pass the cast and be
    // stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the inflated root is a different view type.
    DynamicRelativeRecommendItemView view = (DynamicRelativeRecommendItemView) rootView;

    return new ItemviewRelativeRecommendDynamicBinding((DynamicRelativeRecommendItemView) rootView,
        view);
  }
}
