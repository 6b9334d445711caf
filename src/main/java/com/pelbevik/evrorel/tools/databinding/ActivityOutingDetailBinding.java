/*
 * Wraps a layout whose root is itself a FrameLayout and exposes that root twice, as getRoot and as
 * lyContainer. The inflate overloads build the tree from R.layout.activity_outing_detail and pass
 * it to bind, which does no child lookups.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;

public final class ActivityOutingDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout lyContainer;

  private ActivityOutingDetailBinding(@NonNull FrameLayout root,
      @NonNull FrameLayout lyContainer) {
    this.root = root;
    this.lyContainer = lyContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityOutingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOutingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_outing_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOutingDetailBinding bind(@NonNull View rootView) {
    // Without this check a null rootView would pass the casts below without error and yield a
    // binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // lyContainer and root are the same FrameLayout. A root of any other class throws
    // ClassCastException here.
    FrameLayout lyContainer = (FrameLayout) rootView;

    return new ActivityOutingDetailBinding((FrameLayout) rootView, lyContainer);
  }
}
