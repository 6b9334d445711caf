/*
 * Wraps the scenic-spot outing item layout, whose root is a CompaionBriefInfoFullWidthView and is
 * also exposed as lyItem. inflate builds the view tree and bind only checks and casts the root,
 * with no child lookups.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.outing.CompaionBriefInfoFullWidthView;

public final class ItemViewScenicSpotOutingBinding implements ViewBinding {
  @NonNull
  private final CompaionBriefInfoFullWidthView rootView;

  @NonNull
  public final CompaionBriefInfoFullWidthView lyItem;

  /**
   * rootView and lyItem receive the same reference from bind.
   */
  private ItemViewScenicSpotOutingBinding(@NonNull CompaionBriefInfoFullWidthView rootView,
      @NonNull CompaionBriefInfoFullWidthView lyItem) {
    this.rootView = rootView;
    this.lyItem = lyItem;
  }

  @Override
  @NonNull
  public CompaionBriefInfoFullWidthView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewScenicSpotOutingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewScenicSpotOutingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so the inflater returns the new root; any attaching is done by the step
    // below.
    View root = inflater.inflate(R.layout.item_view_scenic_spot_outing, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewScenicSpotOutingBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast below unchanged and be stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a CompaionBriefInfoFullWidthView.
    CompaionBriefInfoFullWidthView lyItem = (CompaionBriefInfoFullWidthView) rootView;

    return new ItemViewScenicSpotOutingBinding((CompaionBriefInfoFullWidthView) rootView, lyItem);
  }
}
