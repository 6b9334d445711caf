/*
 * Wraps the item_medal layout, whose only view is an AutoLoadImageView acting as root, and exposes
 * it both through getRoot and as ivMedal. Both inflate overloads end in bind, which only
 * null-checks and casts the root.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemMedalBinding implements ViewBinding {
  @NonNull
  private final AutoLoadImageView rootView;

  @NonNull
  public final AutoLoadImageView ivMedal;

  private ItemMedalBinding(@NonNull AutoLoadImageView rootView,
      @NonNull AutoLoadImageView ivMedal) {
    this.rootView = rootView;
    this.ivMedal = ivMedal;
  }

  @Override
  @NonNull
  public AutoLoadImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMedalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMedalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only so the root gets layout params that fit that container. Attaching is
    // done explicitly below, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_medal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMedalBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AutoLoadImageView ivMedal = (AutoLoadImageView) rootView;

    return new ItemMedalBinding((AutoLoadImageView) rootView, ivMedal);
  }
}
