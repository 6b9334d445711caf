/*
 * Binds the item_draw_vod_layout layout, whose only named view is its FrameLayout root. bind does
 * no child lookup: it casts the root and stores that same object both as rootView and as
 * vDarwVodAD, so the two fields always refer to one view. inflate builds the tree and forwards it
 * to bind.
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

public final class ItemDrawVodLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout vDarwVodAD;

  private ItemDrawVodLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout vDarwVodAD) {
    this.rootView = rootView;
    this.vDarwVodAD = vDarwVodAD;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDrawVodLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDrawVodLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent's layout params apply. The addView below attaches on
    // request and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_draw_vod_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDrawVodLayoutBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null argument at runtime, so this check reports a null root
    // by name before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the root itself, not a child, so changes made through vDarwVodAD act on the same
    // view that getRoot returns.
    FrameLayout vDarwVodAD = (FrameLayout) rootView;

    return new ItemDrawVodLayoutBinding((FrameLayout) rootView, vDarwVodAD);
  }
}
