/*
 * Binds the bottom_sheet_map_navigation layout: a LinearLayout root with the btnClose ImageView,
 * the flContent FrameLayout, the rlTopBar RelativeLayout and a Material TabLayout. bind resolves
 * the four by id in that order, throwing for the first one missing, and the private constructor
 * keeps them in public final fields for callers to use after inflate or bind.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;

public final class BottomSheetMapNavigationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final RelativeLayout rlTopBar;

  @NonNull
  public final TabLayout tabLayout;

  private BottomSheetMapNavigationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClose, @NonNull FrameLayout flContent,
      @NonNull RelativeLayout rlTopBar, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.flContent = flContent;
    this.rlTopBar = rlTopBar;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetMapNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMapNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false whatever attachToParent says; attaching is done below so that
    // inflate still returns the layout root.
    View root = inflater.inflate(R.layout.bottom_sheet_map_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMapNavigationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.rlTopBar;
      RelativeLayout rlTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTopBar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // TabLayout comes from the Material Components library; if the view with this id is of
      // another type, this assignment throws ClassCastException.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Reached only with all four views found.
      return new BottomSheetMapNavigationBinding((LinearLayout) rootView, btnClose, flContent,
          rlTopBar, tabLayout);
    }
    // For example, if btnClose, flContent and rlTopBar are found but tabLayout is not, id holds
    // R.id.tabLayout and its name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
