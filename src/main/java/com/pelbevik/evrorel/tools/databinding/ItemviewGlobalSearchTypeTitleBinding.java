/*
 * Gives typed access to the type-title search item, whose layout root is a GlobalSearchTitleView
 * with no children bound; inflate creates it and bind wraps it after a null check and a cast.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.GlobalSearchTitleView;

public final class ItemviewGlobalSearchTypeTitleBinding implements ViewBinding {
  @NonNull
  private final GlobalSearchTitleView rootView;

  private ItemviewGlobalSearchTypeTitleBinding(@NonNull GlobalSearchTitleView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public GlobalSearchTitleView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewGlobalSearchTypeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the item is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewGlobalSearchTypeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_global_search_type_title, parent, false);
    // parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewGlobalSearchTypeTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is any other view type.
    return new ItemviewGlobalSearchTypeTitleBinding((GlobalSearchTitleView) rootView);
  }
}
