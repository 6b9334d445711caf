/*
 * Gives typed access to the twelve required views of the dialog_my_position_arrow_manage layout,
 * whose root is a LinearLayout: one CheckBox, three ImageViews, three RelativeLayouts and five
 * TextViews. inflate creates the layout and passes its root to bind. bind looks up each child by
 * id in field order and builds the binding only when all are present, so no public field is ever
 * null on a returned instance. Unlike the list-style bindings above, the root is not aliased as a
 * public field here and is reachable only through getRoot.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DialogMyPositionArrowManageBinding implements ViewBinding {
  /**
   * Cast from the view given to bind only at construction, after all twelve lookups have passed.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as CheckBox, so callers can read or set its checked state through this field without
   * casting.
   */
  @NonNull
  public final CheckBox cbSwitchMotionModeArrow;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivDefaultArrow;

  @NonNull
  public final ImageView ivMotionModeArrow;

  @NonNull
  public final RelativeLayout rlDefaultArrow;

  @NonNull
  public final RelativeLayout rlMotionModeArrow;

  @NonNull
  public final RelativeLayout rlSwitchMotionModeArrow;

  /**
   * The field name must match the layout id exactly, because bind looks it up as
   * R.id.tvDefaulArrowTip; renaming one side alone either breaks the build or makes bind throw.
   */
  @NonNull
  public final TextView tvDefaulArrowTip;

  @NonNull
  public final TextView tvDefaultArrow;

  @NonNull
  public final TextView tvMotionModeArrow;

  @NonNull
  public final TextView tvMotionModeArrowTip;

  @NonNull
  public final TextView tvSwitchMotionModeArrow;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument.
   */
  private DialogMyPositionArrowManageBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbSwitchMotionModeArrow, @NonNull ImageView ivArrow,
      @NonNull ImageView ivDefaultArrow, @NonNull ImageView ivMotionModeArrow,
      @NonNull RelativeLayout rlDefaultArrow, @NonNull RelativeLayout rlMotionModeArrow,
      @NonNull RelativeLayout rlSwitchMotionModeArrow, @NonNull TextView tvDefaulArrowTip,
      @NonNull TextView tvDefaultArrow, @NonNull TextView tvMotionModeArrow,
      @NonNull TextView tvMotionModeArrowTip, @NonNull TextView tvSwitchMotionModeArrow) {
    this.rootView = rootView;
    this.cbSwitchMotionModeArrow = cbSwitchMotionModeArrow;
    this.ivArrow = ivArrow;
    this.ivDefaultArrow = ivDefaultArrow;
    this.ivMotionModeArrow = ivMotionModeArrow;
    this.rlDefaultArrow = rlDefaultArrow;
    this.rlMotionModeArrow = rlMotionModeArrow;
    this.rlSwitchMotionModeArrow = rlSwitchMotionModeArrow;
    this.tvDefaulArrowTip = tvDefaulArrowTip;
    this.tvDefaultArrow = tvDefaultArrow;
    this.tvMotionModeArrow = tvMotionModeArrow;
    this.tvMotionModeArrowTip = tvMotionModeArrowTip;
    this.tvSwitchMotionModeArrow = tvSwitchMotionModeArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns an unattached root with no parent layout params; the caller adds getRoot() to a
   * container.
   */
  @NonNull
  public static DialogMyPositionArrowManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMyPositionArrowManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind gets the layout root, not parent; when attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.dialog_my_position_arrow_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMyPositionArrowManageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one
    // leaves the block and ends in the exception below.
    int id;
    missingId: {
      // Lookups run in field order, so the first absent view in that order is the one reported;
      // for example, with rlDefaultArrow and tvDefaultArrow both missing, id holds
      // R.id.rlDefaultArrow at the break and only that name appears in the message.
      id = R.id.cbSwitchMotionModeArrow;
      // The generic result is assigned to CheckBox, so a view with this id but another class fails
      // with ClassCastException instead of reaching the missing-view path.
      CheckBox cbSwitchMotionModeArrow = ViewBindings.findChildViewById(rootView, id);
      if (cbSwitchMotionModeArrow == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivDefaultArrow;
      ImageView ivDefaultArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivDefaultArrow == null) {
        break missingId;
      }

      id = R.id.ivMotionModeArrow;
      ImageView ivMotionModeArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivMotionModeArrow == null) {
        break missingId;
      }

      id = R.id.rlDefaultArrow;
      RelativeLayout rlDefaultArrow = ViewBindings.findChildViewById(rootView, id);
      if (rlDefaultArrow == null) {
        break missingId;
      }

      id = R.id.rlMotionModeArrow;
      RelativeLayout rlMotionModeArrow = ViewBindings.findChildViewById(rootView, id);
      if (rlMotionModeArrow == null) {
        break missingId;
      }

      id = R.id.rlSwitchMotionModeArrow;
      RelativeLayout rlSwitchMotionModeArrow = ViewBindings.findChildViewById(rootView, id);
      if (rlSwitchMotionModeArrow == null) {
        break missingId;
      }

      id = R.id.tvDefaulArrowTip;
      TextView tvDefaulArrowTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaulArrowTip == null) {
        break missingId;
      }

      id = R.id.tvDefaultArrow;
      TextView tvDefaultArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultArrow == null) {
        break missingId;
      }

      id = R.id.tvMotionModeArrow;
      TextView tvMotionModeArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvMotionModeArrow == null) {
        break missingId;
      }

      id = R.id.tvMotionModeArrowTip;
      TextView tvMotionModeArrowTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMotionModeArrowTip == null) {
        break missingId;
      }

      id = R.id.tvSwitchMotionModeArrow;
      TextView tvSwitchMotionModeArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchMotionModeArrow == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; a root that is not a LinearLayout fails
      // here with ClassCastException.
      return new DialogMyPositionArrowManageBinding((LinearLayout) rootView,
          cbSwitchMotionModeArrow, ivArrow, ivDefaultArrow, ivMotionModeArrow, rlDefaultArrow,
          rlMotionModeArrow, rlSwitchMotionModeArrow, tvDefaulArrowTip, tvDefaultArrow,
          tvMotionModeArrow, tvMotionModeArrowTip, tvSwitchMotionModeArrow);
    }
    // id still holds the last id tried, so getResourceName yields that view's package:id/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
