/*
 * Binds the itemview_scenic_spot1 layout, whose root is a ScenicSpotListItemView, and root and
 * lyItem hold that same view. bind does no ID lookups, so it fails only on a null view or a root
 * of another type.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.prefecture.ScenicSpotListItemView;

public final class ItemviewScenicSpot1Binding implements ViewBinding {
  @NonNull
  private final ScenicSpotListItemView root;

  @NonNull
  public final ScenicSpotListItemView lyItem;

  private ItemviewScenicSpot1Binding(@NonNull ScenicSpotListItemView root,
      @NonNull ScenicSpotListItemView lyItem) {
    this.root = root;
    this.lyItem = lyItem;
  }

  @Override
  @NonNull
  public ScenicSpotListItemView getRoot() {
    return root;
  }

  @NonNull
  public static ItemviewScenicSpot1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so placing the returned root is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewScenicSpot1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_scenic_spot1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewScenicSpot1Binding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check is what stops a binding whose two fields are both
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ScenicSpotListItemView view = (ScenicSpotListItemView) rootView;

    return new ItemviewScenicSpot1Binding((ScenicSpotListItemView) rootView, view);
  }
}
