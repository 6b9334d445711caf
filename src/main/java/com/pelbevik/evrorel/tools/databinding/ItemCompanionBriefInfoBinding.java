/*
 * Wraps the item_companion_brief_info layout, whose root is a CompanionBriefInfoView and has no
 * children to look up. bind casts that root once and keeps it as both rootView and vInfo, so
 * getRoot and vInfo return the same instance.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.outing.CompanionBriefInfoView;

public final class ItemCompanionBriefInfoBinding implements ViewBinding {
  @NonNull
  private final CompanionBriefInfoView rootView;

  @NonNull
  public final CompanionBriefInfoView vInfo;

  private ItemCompanionBriefInfoBinding(@NonNull CompanionBriefInfoView rootView,
      @NonNull CompanionBriefInfoView vInfo) {
    this.rootView = rootView;
    this.vInfo = vInfo;
  }

  @Override
  @NonNull
  public CompanionBriefInfoView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCompanionBriefInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCompanionBriefInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the root is added to it by the branch below when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_companion_brief_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCompanionBriefInfoBinding bind(@NonNull View rootView) {
    // Explicit check that reports a null argument as a NullPointerException carrying the text
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails with a ClassCastException, since the layout's top element
    // must be this view type.
    CompanionBriefInfoView vInfo = (CompanionBriefInfoView) rootView;

    return new ItemCompanionBriefInfoBinding((CompanionBriefInfoView) rootView, vInfo);
  }
}
