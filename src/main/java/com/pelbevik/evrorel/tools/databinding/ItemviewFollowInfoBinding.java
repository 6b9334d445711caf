/*
 * Binds the follow info item layout, whose root is a FollowInfoItemView that is also exposed as
 * vFollowInfo, so both fields refer to one view. Nothing is looked up by id; bind only checks for
 * null and casts.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.FollowInfoItemView;

public final class ItemviewFollowInfoBinding implements ViewBinding {
  @NonNull
  private final FollowInfoItemView rootView;

  @NonNull
  public final FollowInfoItemView vFollowInfo;

  private ItemviewFollowInfoBinding(@NonNull FollowInfoItemView rootView,
      @NonNull FollowInfoItemView vFollowInfo) {
    this.rootView = rootView;
    this.vFollowInfo = vFollowInfo;
  }

  @Override
  @NonNull
  public FollowInfoItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewFollowInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewFollowInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated view, not the parent, is returned and bound. Passing
    // true for attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.itemview_follow_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewFollowInfoBinding bind(@NonNull View rootView) {
    // Rejects a null argument despite the annotation and gives the message "rootView". A non-null
    // root of the wrong type fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FollowInfoItemView vFollowInfo = (FollowInfoItemView) rootView;

    return new ItemviewFollowInfoBinding((FollowInfoItemView) rootView, vFollowInfo);
  }
}
