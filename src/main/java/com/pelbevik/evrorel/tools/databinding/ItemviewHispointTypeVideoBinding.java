/*
 * Binds the itemview_hispoint_type_video layout by casting its root to HisPointVideoItemView; no
 * child is looked up by id. Both inflate paths create the view and hand it to bind, and getRoot
 * returns the cast root.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.HisPointVideoItemView;

public final class ItemviewHispointTypeVideoBinding implements ViewBinding {
  @NonNull
  private final HisPointVideoItemView rootView;

  private ItemviewHispointTypeVideoBinding(@NonNull HisPointVideoItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public HisPointVideoItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewHispointTypeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewHispointTypeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the video item as the returned view; the parent contributes only layout
    // params, and any attaching happens through addView.
    View root = inflater.inflate(R.layout.itemview_hispoint_type_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewHispointTypeVideoBinding bind(@NonNull View rootView) {
    // A null root stops here with NullPointerException("rootView"); a root that is not a
    // HisPointVideoItemView stops at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemviewHispointTypeVideoBinding((HisPointVideoItemView) rootView);
  }
}
