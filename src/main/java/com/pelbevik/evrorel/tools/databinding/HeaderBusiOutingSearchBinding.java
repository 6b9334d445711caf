/*
 * Binds R.layout.header_busi_outing_search, whose root is a BusiOutingSearchHeader view, and
 * exposes only that root. Both inflate paths end in bind, which null-checks and casts the view.
 * The binding has no fields for child views.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.outing.BusiOutingSearchHeader;

public final class HeaderBusiOutingSearchBinding implements ViewBinding {
  @NonNull
  private final BusiOutingSearchHeader root;

  private HeaderBusiOutingSearchBinding(@NonNull BusiOutingSearchHeader root) {
    this.root = root;
  }

  @Override
  @NonNull
  public BusiOutingSearchHeader getRoot() {
    return root;
  }

  @NonNull
  public static HeaderBusiOutingSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBusiOutingSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the header; it is not attached here.
    View root = inflater.inflate(R.layout.header_busi_outing_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBusiOutingSearchBinding bind(@NonNull View rootView) {
    // The explicit check is needed because casting null would not fail and would give a binding
    // with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a BusiOutingSearchHeader.
    return new HeaderBusiOutingSearchBinding((BusiOutingSearchHeader) rootView);
  }
}
