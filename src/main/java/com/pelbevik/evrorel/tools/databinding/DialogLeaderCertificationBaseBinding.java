/*
 * Binds the dialog_leader_certification_base layout, whose root is a RelativeLayout holding a
 * background image, a confirm ShapeButton and four TextViews. inflate inflates the layout,
 * optionally adds it to a parent, and passes the root to bind. bind checks six child IDs in order
 * and stops at the first one absent with a NullPointerException naming it; if all are present it
 * hands them to the private constructor.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class DialogLeaderCertificationBaseBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, unlike the LinearLayout roots in the other bindings; bind casts the
   * root to this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ShapeButton sbConfirm;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvGotIt;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind calls it only once all six children are non-null.
   */
  private DialogLeaderCertificationBaseBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBackground, @NonNull ShapeButton sbConfirm,
      @NonNull TextView tvDescribe, @NonNull TextView tvGotIt, @NonNull TextView tvTip,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.sbConfirm = sbConfirm;
    this.tvDescribe = tvDescribe;
    this.tvGotIt = tvGotIt;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLeaderCertificationBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLeaderCertificationBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while false keeps the view unattached; the explicit addView
    // then attaches it, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_leader_certification_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLeaderCertificationBaseBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Each step sets id before its lookup, so a break leaves id pointing at the absent view.
      // Order runs ivBackground, sbConfirm, tvDescribe, tvGotIt, tvTip, tvTitle.
      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.sbConfirm;
      ShapeButton sbConfirm = ViewBindings.findChildViewById(rootView, id);
      if (sbConfirm == null) {
        break missingId;
      }

      id = R.id.tvDescribe;
      TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tvGotIt;
      TextView tvGotIt = ViewBindings.findChildViewById(rootView, id);
      if (tvGotIt == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A top element that is not a RelativeLayout makes this cast throw ClassCastException.
      return new DialogLeaderCertificationBaseBinding((RelativeLayout) rootView, ivBackground,
          sbConfirm, tvDescribe, tvGotIt, tvTip, tvTitle);
    }
    // If, say, tvGotIt and tvTitle are both absent, only tvGotIt is reported, because the search
    // stops at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
