/*
 * Wraps the search_text layout, whose root is a single TextView, so there are no child views to
 * look up and tvSearchText is that root.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;

public final class SearchTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvSearchText;

  private SearchTextBinding(@NonNull TextView rootView, @NonNull TextView tvSearchText) {
    this.rootView = rootView;
    this.tvSearchText = tvSearchText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given parent for layout parameters only. If attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.search_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchTextBinding bind(@NonNull View rootView) {
    // No id is searched here, so this null check is the only guard before the casts.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvSearchText and getRoot return the same TextView. A root of another type makes this cast
    // throw ClassCastException.
    TextView tvSearchText = (TextView) rootView;

    return new SearchTextBinding((TextView) rootView, tvSearchText);
  }
}
