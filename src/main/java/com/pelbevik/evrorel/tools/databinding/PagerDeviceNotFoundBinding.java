/*
 * Wraps the pager_device_not_found layout, which exposes no child views, so the binding carries
 * only its LinearLayout root. The inflate overloads build the view and bind wraps it without any
 * child lookups.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;

public final class PagerDeviceNotFoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PagerDeviceNotFoundBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerDeviceNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerDeviceNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the inflated view rather than the parent. The
    // parent is used only for layout params, and adding the view to it is a separate step.
    View root = inflater.inflate(R.layout.pager_device_not_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerDeviceNotFoundBinding bind(@NonNull View rootView) {
    // With no required children to verify, the root itself is the only thing bind checks before
    // casting it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PagerDeviceNotFoundBinding((LinearLayout) rootView);
  }
}
