/*
 * Wraps the itemview_outing_recommend1 layout, whose root is a BusinessOutingItemView that is also
 * exposed as the public field outingItemView. The inflate overloads build the view and call bind,
 * which only null-checks and casts, finding no children.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.horizontal.itemview.BusinessOutingItemView;

public final class ItemviewOutingRecommend1Binding implements ViewBinding {
  @NonNull
  private final BusinessOutingItemView rootView;

  @NonNull
  public final BusinessOutingItemView outingItemView;

  private ItemviewOutingRecommend1Binding(@NonNull BusinessOutingItemView rootView,
      @NonNull BusinessOutingItemView outingItemView) {
    this.rootView = rootView;
    this.outingItemView = outingItemView;
  }

  @NonNull
  @Override
  public BusinessOutingItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewOutingRecommend1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewOutingRecommend1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root, which bind needs. Attaching is done by
    // addView instead, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.itemview_outing_recommend1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewOutingRecommend1Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same object as the root, so getRoot() and outingItemView are interchangeable. A
    // root of another type throws ClassCastException here.
    BusinessOutingItemView outingItemView = (BusinessOutingItemView) rootView;

    return new ItemviewOutingRecommend1Binding((BusinessOutingItemView) rootView, outingItemView);
  }
}
