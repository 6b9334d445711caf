/*
 * Binds the root RelativeLayout of the background_slidinglayout_white layout and gives it back
 * through getRoot; no child references are kept. The one-argument inflate delegates to the
 * three-argument one, which delegates to bind.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;

public final class BackgroundSlidinglayoutWhiteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private BackgroundSlidinglayoutWhiteBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackgroundSlidinglayoutWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackgroundSlidinglayoutWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so that the root's layout params are computed
    // against it.
    View root = inflater.inflate(R.layout.background_slidinglayout_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackgroundSlidinglayoutWhiteBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than RelativeLayout fails here with ClassCastException.
    return new BackgroundSlidinglayoutWhiteBinding((RelativeLayout) rootView);
  }
}
