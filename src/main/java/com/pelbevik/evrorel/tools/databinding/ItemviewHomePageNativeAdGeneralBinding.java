/*
 * Inflates the native-ad item layout, whose root is a FrameLayout, and binds that root as the only
 * view. Nothing is looked up by id: the root is held both as getRoot and as vNativeAD.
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

public final class ItemviewHomePageNativeAdGeneralBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout vNativeAD;

  private ItemviewHomePageNativeAdGeneralBinding(@NonNull FrameLayout root,
      @NonNull FrameLayout vNativeAD) {
    this.root = root;
    this.vNativeAD = vNativeAD;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewHomePageNativeAdGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewHomePageNativeAdGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_home_page_native_ad_general, parent, false);
    // A true attachToParent needs a non-null parent, or parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewHomePageNativeAdGeneralBinding bind(@NonNull View rootView) {
    // A null root fails here with a message that names the argument, rather than failing later at
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // vNativeAD is the root itself, so vNativeAD == getRoot(); a root that is not a FrameLayout
    // throws ClassCastException.
    FrameLayout vNativeAD = (FrameLayout) rootView;

    return new ItemviewHomePageNativeAdGeneralBinding((FrameLayout) rootView, vNativeAD);
  }
}
