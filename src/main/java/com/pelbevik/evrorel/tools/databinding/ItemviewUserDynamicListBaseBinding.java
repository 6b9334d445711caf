/*
 * Exposes nine required children of a ConstraintLayout row: a FrameLayout, a constraint Group, two
 * AutofitTextViews, a TextView, two DashLineViews and two plain Views. inflate builds the row from
 * its layout and hands the root to bind. bind looks each child up by id and stops at the first one
 * that is absent, so only a fully resolved tree reaches the private constructor. The binding keeps
 * references only and adds no state of its own, and each call returns a new object over the given
 * views.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.DashLineView;
import com.pelbevik.evrorel.tools.ui.widget.autofittextview.AutofitTextView;

public final class ItemviewUserDynamicListBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout lvContainer;

  /**
   * A ConstraintLayout Group is a helper that references other views. It is required like the
   * other children, so a layout without it cannot be bound.
   */
  @NonNull
  public final Group rlDate;

  @NonNull
  public final AutofitTextView tvDay;

  @NonNull
  public final AutofitTextView tvMonth;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final DashLineView vDashLine1;

  @NonNull
  public final DashLineView vDashLine2;

  @NonNull
  public final View vGap;

  @NonNull
  public final View vRing;

  private ItemviewUserDynamicListBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout lvContainer, @NonNull Group rlDate, @NonNull AutofitTextView tvDay,
      @NonNull AutofitTextView tvMonth, @NonNull TextView tvTime,
      @NonNull DashLineView vDashLine1, @NonNull DashLineView vDashLine2, @NonNull View vGap,
      @NonNull View vRing) {
    this.rootView = rootView;
    this.lvContainer = lvContainer;
    this.rlDate = rlDate;
    this.tvDay = tvDay;
    this.tvMonth = tvMonth;
    this.tvTime = tvTime;
    this.vDashLine1 = vDashLine1;
    this.vDashLine2 = vDashLine2;
    this.vGap = vGap;
    this.vRing = vRing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewUserDynamicListBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewUserDynamicListBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params. The
    // addView below attaches the root only on request, and at that point it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.itemview_user_dynamic_list_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewUserDynamicListBaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The nine lookups run in field order, and each stores its id first, so the exception names
    // the earliest gap. For example, if tvDay and vRing are both missing, the block exits at tvDay
    // and vRing is never checked.
    missingId: {
      id = R.id.lvContainer;
      FrameLayout lvContainer = ViewBindings.findChildViewById(rootView, id);
      if (lvContainer == null) {
        break missingId;
      }

      id = R.id.rlDate;
      Group rlDate = ViewBindings.findChildViewById(rootView, id);
      if (rlDate == null) {
        break missingId;
      }

      id = R.id.tvDay;
      AutofitTextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tvMonth;
      AutofitTextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.vDashLine1;
      DashLineView vDashLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vDashLine1 == null) {
        break missingId;
      }

      id = R.id.vDashLine2;
      DashLineView vDashLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vDashLine2 == null) {
        break missingId;
      }

      id = R.id.vGap;
      // vGap and vRing are typed as plain View, so any widget class under those ids satisfies the
      // lookup.
      View vGap = ViewBindings.findChildViewById(rootView, id);
      if (vGap == null) {
        break missingId;
      }

      id = R.id.vRing;
      View vRing = ViewBindings.findChildViewById(rootView, id);
      if (vRing == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast. The arguments must stay in the
      // constructor's parameter order, because several share a type and a swap would still
      // compile.
      return new ItemviewUserDynamicListBaseBinding((ConstraintLayout) rootView, lvContainer,
          rlDate, tvDay, tvMonth, tvTime, vDashLine1, vDashLine2, vGap, vRing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
