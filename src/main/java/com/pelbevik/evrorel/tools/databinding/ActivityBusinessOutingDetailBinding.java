/*
 * Binds a layout whose root is a single FrameLayout, and exposes that root both through getRoot
 * and as lyContainer. Both inflate overloads end in bind, which only checks for null and casts, so
 * no child lookup takes place.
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

public final class ActivityBusinessOutingDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout lyContainer;

  private ActivityBusinessOutingDetailBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout lyContainer) {
    this.rootView = rootView;
    this.lyContainer = lyContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBusinessOutingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBusinessOutingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the parent supply layout params for the root; the
    // attach, when asked for, happens on the next line.
    View root = inflater.inflate(R.layout.activity_business_outing_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBusinessOutingDetailBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // lyContainer and the root are the same object; a root that is not a FrameLayout fails here
    // with a ClassCastException.
    FrameLayout lyContainer = (FrameLayout) rootView;

    return new ActivityBusinessOutingDetailBinding((FrameLayout) rootView, lyContainer);
  }
}
