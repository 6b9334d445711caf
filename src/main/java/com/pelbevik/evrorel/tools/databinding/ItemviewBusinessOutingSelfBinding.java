/*
 * Wraps the itemview_business_outing_self layout, whose root is itself a BusinessBriefInfoView.
 * bind casts the root once and stores the same object in both rootView and bInfoView, so getRoot()
 * and bInfoView always refer to one view. Each inflate overload builds the layout, attaches it to
 * parent if asked, and delegates to bind.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.BusinessBriefInfoView;

public final class ItemviewBusinessOutingSelfBinding implements ViewBinding {
  @NonNull
  private final BusinessBriefInfoView rootView;

  /**
   * The same instance as the root, because no child lookup is done.
   */
  @NonNull
  public final BusinessBriefInfoView bInfoView;

  private ItemviewBusinessOutingSelfBinding(@NonNull BusinessBriefInfoView rootView,
      @NonNull BusinessBriefInfoView bInfoView) {
    this.rootView = rootView;
    this.bInfoView = bInfoView;
  }

  @Override
  @NonNull
  public BusinessBriefInfoView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewBusinessOutingSelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewBusinessOutingSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_business_outing_self, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewBusinessOutingSelfBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly because the casts below would let a null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a BusinessBriefInfoView.
    BusinessBriefInfoView bInfoView = (BusinessBriefInfoView) rootView;
    return new ItemviewBusinessOutingSelfBinding((BusinessBriefInfoView) rootView, bInfoView);
  }
}
