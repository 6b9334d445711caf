/*
 * Binds layout itemview_travel_article_list, whose root is itself a TravelArticleItemView. The
 * binding therefore holds no child fields, and getRoot is the only way to reach the view. inflate
 * loads the layout and delegates to bind, which only casts the root.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.forum.TravelArticleItemView;

public final class ItemviewTravelArticleListBinding implements ViewBinding {
  @NonNull
  private final TravelArticleItemView rootView;

  private ItemviewTravelArticleListBinding(@NonNull TravelArticleItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TravelArticleItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewTravelArticleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewTravelArticleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_travel_article_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewTravelArticleListBinding bind(@NonNull View rootView) {
    // With no child ids to look up, bind can fail only here on a null root, or below on the cast,
    // which throws ClassCastException for any other root type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemviewTravelArticleListBinding((TravelArticleItemView) rootView);
  }
}
