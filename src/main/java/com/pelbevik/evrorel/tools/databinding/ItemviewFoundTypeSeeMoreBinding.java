/*
 * Acts as a typed handle on an item whose whole layout is a single FoundSeeMoreView with no bound
 * children. Either inflate overload inflates the layout and passes its root to bind, or a caller
 * binds an existing view, and getRoot then returns it already typed.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.FoundSeeMoreView;

public final class ItemviewFoundTypeSeeMoreBinding implements ViewBinding {
  @NonNull
  private final FoundSeeMoreView rootView;

  private ItemviewFoundTypeSeeMoreBinding(@NonNull FoundSeeMoreView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FoundSeeMoreView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewFoundTypeSeeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached view with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewFoundTypeSeeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params, and adding it happens below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.itemview_found_type_see_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewFoundTypeSeeMoreBinding bind(@NonNull View rootView) {
    // Without this check, a null would pass the cast and leave the root field null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a FoundSeeMoreView throws ClassCastException here.
    return new ItemviewFoundTypeSeeMoreBinding((FoundSeeMoreView) rootView);
  }
}
