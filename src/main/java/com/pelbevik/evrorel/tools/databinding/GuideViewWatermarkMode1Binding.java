/*
 * Binds R.layout.guide_view_watermark_mode_1, which exposes no child views, only its
 * RelativeLayout root. inflate builds the tree and bind wraps it, so the binding gives typed
 * access to that root and nothing else.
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

public final class GuideViewWatermarkMode1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  private GuideViewWatermarkMode1Binding(@NonNull RelativeLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static GuideViewWatermarkMode1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideViewWatermarkMode1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only to build the root's layout params; the view is added to it below when
    // asked.
    View root = inflater.inflate(R.layout.guide_view_watermark_mode_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideViewWatermarkMode1Binding bind(@NonNull View rootView) {
    // The check is explicit because casting null would succeed silently and yield a binding with a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a RelativeLayout.
    return new GuideViewWatermarkMode1Binding((RelativeLayout) rootView);
  }
}
