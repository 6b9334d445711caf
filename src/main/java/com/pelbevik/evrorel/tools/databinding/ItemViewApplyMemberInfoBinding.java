/*
 * Binds the apply-member-info item, a ConstraintLayout root holding amiivInfo, btnCancel,
 * tvOrderState and vDashLine. inflate creates R.layout.item_view_apply_member_info and optionally
 * attaches it. bind then resolves the four children in that order and returns a binding only when
 * all are found; otherwise it throws with the resource name of the first missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.views.ApplyMemberInfoItemView;
import com.pelbevik.evrorel.tools.ui.views.DashLineView;

public final class ItemViewApplyMemberInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ApplyMemberInfoItemView amiivInfo;

  @NonNull
  public final ShapeButton btnCancel;

  @NonNull
  public final TextView tvOrderState;

  @NonNull
  public final DashLineView vDashLine;

  private ItemViewApplyMemberInfoBinding(@NonNull ConstraintLayout root,
      @NonNull ApplyMemberInfoItemView amiivInfo, @NonNull ShapeButton btnCancel,
      @NonNull TextView tvOrderState, @NonNull DashLineView vDashLine) {
    this.root = root;
    this.amiivInfo = amiivInfo;
    this.btnCancel = btnCancel;
    this.tvOrderState = tvOrderState;
    this.vDashLine = vDashLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemViewApplyMemberInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewApplyMemberInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build layout parameters for that
    // parent without adding the view. The separate addView does the attaching and throws if parent
    // is null while attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_apply_member_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewApplyMemberInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    // Lookups run in a fixed order and stop at the first null. For example, if btnCancel is
    // missing, tvOrderState and vDashLine are never searched and the error names btnCancel.
    missingId: {
      id = R.id.amiivInfo;
      ApplyMemberInfoItemView amiivInfo = ViewBindings.findChildViewById(rootView, id);
      if (amiivInfo == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      ShapeButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.tvOrderState;
      TextView tvOrderState = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderState == null) {
        break missingId;
      }

      id = R.id.vDashLine;
      DashLineView vDashLine = ViewBindings.findChildViewById(rootView, id);
      if (vDashLine == null) {
        break missingId;
      }

      // The root is taken by cast, so a top view that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ItemViewApplyMemberInfoBinding((ConstraintLayout) rootView, amiivInfo, btnCancel,
          tvOrderState, vDashLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
