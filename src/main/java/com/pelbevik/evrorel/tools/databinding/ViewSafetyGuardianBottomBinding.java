/*
 * Inflates the view_safety_guardian_bottom layout, or wraps a view already inflated from it, and
 * exposes two ShapeButton children. It also exposes llRecordNavigation, which is the same
 * RelativeLayout object as the root. bind checks the two buttons in order and throws, naming the
 * first missing id; the root needs no lookup.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class ViewSafetyGuardianBottomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout llRecordNavigation;

  @NonNull
  public final ShapeButton sbAutoShutdown;

  @NonNull
  public final ShapeButton sbOpen;

  private ViewSafetyGuardianBottomBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout llRecordNavigation, @NonNull ShapeButton sbAutoShutdown,
      @NonNull ShapeButton sbOpen) {
    this.rootView = rootView;
    this.llRecordNavigation = llRecordNavigation;
    this.sbAutoShutdown = sbAutoShutdown;
    this.sbOpen = sbOpen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSafetyGuardianBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSafetyGuardianBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false only supplies layout params; the view is added below
    // when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.view_safety_guardian_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById never matches the root, so the root is taken directly as llRecordNavigation.
   * That cast runs before any lookup, so a root that is not a RelativeLayout throws
   * ClassCastException before a missing button is reported.
   */
  @NonNull
  public static ViewSafetyGuardianBottomBinding bind(@NonNull View rootView) {
    // The root layout itself is the llRecordNavigation view
    RelativeLayout llRecordNavigation = (RelativeLayout) rootView;

    // id is assigned before each lookup so that, after a break, it holds the id of the first
    // button not found.
    int id;
    missingId: {
      id = R.id.sbAutoShutdown;
      ShapeButton sbAutoShutdown = ViewBindings.findChildViewById(rootView, id);
      if (sbAutoShutdown == null) {
        break missingId;
      }

      id = R.id.sbOpen;
      ShapeButton sbOpen = ViewBindings.findChildViewById(rootView, id);
      if (sbOpen == null) {
        break missingId;
      }

      // The same root object is passed twice, so getRoot() and llRecordNavigation always refer to
      // one view.
      return new ViewSafetyGuardianBottomBinding((RelativeLayout) rootView, llRecordNavigation,
          sbAutoShutdown, sbOpen);
    }
    // The numeric id is resolved to its resource name so the exception message identifies which
    // button was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
