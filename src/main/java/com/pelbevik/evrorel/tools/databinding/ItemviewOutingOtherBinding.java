/*
 * Wraps the itemview_outing_other layout, whose root is an OtherOutingBriefInfoItemView. That root
 * is exposed twice, through getRoot() and as the public field vOutingOther. inflate creates the
 * view, and bind wraps it without searching for children.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.OtherOutingBriefInfoItemView;

public final class ItemviewOutingOtherBinding implements ViewBinding {
  @NonNull
  private final OtherOutingBriefInfoItemView rootView;

  @NonNull
  public final OtherOutingBriefInfoItemView vOutingOther;

  private ItemviewOutingOtherBinding(@NonNull OtherOutingBriefInfoItemView rootView,
      @NonNull OtherOutingBriefInfoItemView vOutingOther) {
    this.rootView = rootView;
    this.vOutingOther = vOutingOther;
  }

  @NonNull
  @Override
  public OtherOutingBriefInfoItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewOutingOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewOutingOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root. When attachToParent is true
    // the root is added below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.itemview_outing_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewOutingOtherBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // vOutingOther is the root view itself rather than a looked-up child, so both fields refer to
    // the same object.
    OtherOutingBriefInfoItemView vOutingOther = (OtherOutingBriefInfoItemView) rootView;

    return new ItemviewOutingOtherBinding((OtherOutingBriefInfoItemView) rootView, vOutingOther);
  }
}
