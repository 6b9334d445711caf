/*
 * Wraps a home page news item layout whose root view is itself a HomePageNewsView, with no child
 * views looked up. Both inflate overloads inflate the layout and pass the resulting root to bind,
 * which only checks it for null and casts it.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.multitype.HomePageNewsView;

public final class ItemviewHomePageNewsGeneralBinding implements ViewBinding {
  @NonNull
  private final HomePageNewsView rootView;

  private ItemviewHomePageNewsGeneralBinding(@NonNull HomePageNewsView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public HomePageNewsView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewHomePageNewsGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewHomePageNewsGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is passed only so the root gets matching layout parameters. Attaching is
    // done separately below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.itemview_home_page_news_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewHomePageNewsGeneralBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a HomePageNewsView fails here with a ClassCastException.
    return new ItemviewHomePageNewsGeneralBinding((HomePageNewsView) rootView);
  }
}
