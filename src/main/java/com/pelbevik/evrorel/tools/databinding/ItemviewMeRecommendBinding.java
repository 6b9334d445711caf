/*
 * Wraps the itemview_me_recommend layout, whose root is itself a MeRecommendView, so there are no
 * child views to look up. inflate builds the view and passes it to bind, which only checks it for
 * null and casts it. Both rootView and vItem end up as that single object.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.MeRecommendView;

public final class ItemviewMeRecommendBinding implements ViewBinding {
  @NonNull
  private final MeRecommendView rootView;

  /**
   * The same object as the root and as getRoot().
   */
  @NonNull
  public final MeRecommendView vItem;

  private ItemviewMeRecommendBinding(@NonNull MeRecommendView rootView,
      @NonNull MeRecommendView vItem) {
    this.rootView = rootView;
    this.vItem = vItem;
  }

  @Override
  @NonNull
  public MeRecommendView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewMeRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewMeRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_me_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewMeRecommendBinding bind(@NonNull View rootView) {
    // An explicit check, so a null root fails with a message naming rootView, even though the
    // parameter is annotated NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here; no id lookup takes place.
    MeRecommendView vItem = (MeRecommendView) rootView;

    return new ItemviewMeRecommendBinding((MeRecommendView) rootView, vItem);
  }
}
