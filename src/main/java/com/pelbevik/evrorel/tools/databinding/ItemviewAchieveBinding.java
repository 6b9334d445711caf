/*
 * Wraps the achievement item layout, whose root AchieveItemView is also exposed as vAchieveItem,
 * so both accessors return one object. inflate creates it and bind checks and casts the root
 * without searching for children.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.AchieveItemView;

public final class ItemviewAchieveBinding implements ViewBinding {
  @NonNull
  private final AchieveItemView rootView;

  @NonNull
  public final AchieveItemView vAchieveItem;

  /**
   * Both references are identical when created through bind.
   */
  private ItemviewAchieveBinding(@NonNull AchieveItemView rootView,
      @NonNull AchieveItemView vAchieveItem) {
    this.rootView = rootView;
    this.vAchieveItem = vAchieveItem;
  }

  @Override
  @NonNull
  public AchieveItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewAchieveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewAchieveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done separately so bind gets the root.
    View root = inflater.inflate(R.layout.itemview_achieve, parent, false);
    // A null parent with this flag set throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewAchieveBinding bind(@NonNull View rootView) {
    // Needed because a null root would pass the cast unchanged.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException for any root that is not an AchieveItemView.
    AchieveItemView vAchieveItem = (AchieveItemView) rootView;

    return new ItemviewAchieveBinding((AchieveItemView) rootView, vAchieveItem);
  }
}
