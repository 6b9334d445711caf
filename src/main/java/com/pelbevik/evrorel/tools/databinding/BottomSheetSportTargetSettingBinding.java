/*
 * Binds the bottom_sheet_sport_target_setting layout, which has a RelativeLayout root and an
 * included title bar. inflate builds the view tree and forwards the root to bind. bind fetches six
 * children by id in field order, delegates the title bar to BottomSheetTitleBarBinding.bind, and
 * constructs the binding only if every step succeeds. An absent view aborts with a
 * NullPointerException carrying that view's resource name, so no field of a built binding is null.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.shape.ShapeRelativeLayout;

public final class BottomSheetSportTargetSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeButton btnCancel;

  @NonNull
  public final ShapeButton btnOk;

  /**
   * bind puts no content into flContent, so anything it shows must be added by the caller.
   */
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ShapeRelativeLayout rlContent;

  @NonNull
  public final TabLayout tabView;

  /**
   * A nested binding rather than a view; its ivClose and tvTitle are non-null by the same rule as
   * this class's fields.
   */
  @NonNull
  public final BottomSheetTitleBarBinding titleBar;

  private BottomSheetSportTargetSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeButton btnCancel, @NonNull ShapeButton btnOk, @NonNull FrameLayout flContent,
      @NonNull ShapeRelativeLayout rlContent, @NonNull TabLayout tabView,
      @NonNull BottomSheetTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.flContent = flContent;
    this.rlContent = rlContent;
    this.tabView = tabView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSportTargetSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSportTargetSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but not attaching gives layout params from parent; passing true for
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_sport_target_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so if bind throws, the root stays added to parent.
    return bind(root);
  }

  @NonNull
  public static BottomSheetSportTargetSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Checked first, so when several views are missing the error names btnCancel before any
      // later one.
      id = R.id.btnCancel;
      ShapeButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      ShapeButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.rlContent;
      ShapeRelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tabView;
      TabLayout tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // The included layout's root is fetched as a View and handed to the nested bind, which
      // throws its own error if ivClose or tvTitle is missing.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      BottomSheetTitleBarBinding binding_titleBar = BottomSheetTitleBarBinding.bind(titleBar);

      // The RelativeLayout cast runs last, so a root of another type throws ClassCastException
      // only once every child has been found.
      return new BottomSheetSportTargetSettingBinding((RelativeLayout) rootView, btnCancel, btnOk,
          flContent, rlContent, tabView, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
