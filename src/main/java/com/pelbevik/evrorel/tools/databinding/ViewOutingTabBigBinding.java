/*
 * Wraps a layout whose root is itself a BusiOutingBriefInfoFullWidthView, so the binding holds no
 * child fields and getRoot returns that custom view. inflate builds the tree and passes its root
 * to bind, which only checks for null and casts.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.outing.BusiOutingBriefInfoFullWidthView;

public final class ViewOutingTabBigBinding implements ViewBinding {
  @NonNull
  private final BusiOutingBriefInfoFullWidthView rootView;

  private ViewOutingTabBigBinding(@NonNull BusiOutingBriefInfoFullWidthView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BusiOutingBriefInfoFullWidthView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOutingTabBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOutingTabBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_outing_tab_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOutingTabBigBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed; a root of any other type fails this cast with ClassCastException.
    return new ViewOutingTabBigBinding((BusiOutingBriefInfoFullWidthView) rootView);
  }
}
