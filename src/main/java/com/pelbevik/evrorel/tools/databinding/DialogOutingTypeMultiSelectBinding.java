/*
 * Binds the outing-type multi-select dialog layout to typed fields. The inflate methods inflate
 * the layout and hand its root to bind. bind reuses the root as rlLineType, looks up six children
 * by ID in order, and builds the binding. A missing ID stops the lookups and throws a
 * NullPointerException naming it.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.views.viewpager.ResetHeightViewPager;

public final class DialogOutingTypeMultiSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object that getRoot returns, since bind fills it from the root rather than
   * by lookup.
   */
  @NonNull
  public final RelativeLayout rlLineType;

  @NonNull
  public final TabLayout tabView;

  @NonNull
  public final ShapeButton tvConfirm;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  /**
   * Declared as the custom ResetHeightViewPager; the element with this ID must be that class or
   * bind throws ClassCastException on assignment.
   */
  @NonNull
  public final ResetHeightViewPager viewPager;

  private DialogOutingTypeMultiSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlLineType, @NonNull TabLayout tabView,
      @NonNull ShapeButton tvConfirm, @NonNull TextView tvTips, @NonNull TextView tvTitle,
      @NonNull View viewLine, @NonNull ResetHeightViewPager viewPager) {
    this.rootView = rootView;
    this.rlLineType = rlLineType;
    this.tabView = tabView;
    this.tvConfirm = tvConfirm;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOutingTypeMultiSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller must add getRoot() to its dialog or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOutingTypeMultiSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the RelativeLayout root itself, which bind casts; a non-null
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_outing_type_multi_select, parent, false);
    // attachToParent true requires a non-null parent because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOutingTypeMultiSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root layout itself is the rlLineType view.
      RelativeLayout rlLineType = (RelativeLayout) rootView;

      // id is set here for the first time, so every break below leaves a real ID in it; rlLineType
      // has no lookup and can never cause the exception.
      id = R.id.tabView;
      TabLayout tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      ShapeButton tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ResetHeightViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as rlLineType, so both fields point to
      // one view.
      return new DialogOutingTypeMultiSelectBinding((RelativeLayout) rootView, rlLineType, tabView,
          tvConfirm, tvTips, tvTitle, viewLine, viewPager);
    }
    // id names the lookup that broke out, so the message reports the first of the six views that
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
