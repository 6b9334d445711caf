/*
 * Inflates tab_search_user_view, whose root is a SearchUserView, and returns a binding holding
 * only that root. bind checks for null and casts, and searches for no child ids.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.search.SearchUserView;

public final class TabSearchUserViewBinding implements ViewBinding {
  @NonNull
  private final SearchUserView rootView;

  private TabSearchUserViewBinding(@NonNull SearchUserView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SearchUserView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabSearchUserViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabSearchUserViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params. The addView below runs when attachToParent is true
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.tab_search_user_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabSearchUserViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting throws ClassCastException unless the root is a SearchUserView.
    return new TabSearchUserViewBinding((SearchUserView) rootView);
  }
}
