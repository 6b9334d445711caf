/*
 * Inflates tab_search_outing_view, whose root is an OutingSearchMultiTypeListView, and wraps it in
 * a binding that has no child fields. bind checks for null and casts, so the binding is only as
 * valid as the root's type.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.OutingSearchMultiTypeListView;

public final class TabSearchOutingViewBinding implements ViewBinding {
  @NonNull
  private final OutingSearchMultiTypeListView rootView;

  private TabSearchOutingViewBinding(@NonNull OutingSearchMultiTypeListView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public OutingSearchMultiTypeListView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabSearchOutingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabSearchOutingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only provides layout params during inflation. The addView below runs only when
    // attachToParent is true, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.tab_search_outing_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabSearchOutingViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than OutingSearchMultiTypeListView throws ClassCastException here.
    return new TabSearchOutingViewBinding((OutingSearchMultiTypeListView) rootView);
  }
}
