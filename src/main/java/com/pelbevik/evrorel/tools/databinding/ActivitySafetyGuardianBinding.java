/*
 * Gives typed access to the 26 child views of the activity_safety_guardian layout under a
 * RelativeLayout root. They include image views, text views, relative layouts, shape buttons and
 * layouts, a countdown text view, an auto-line layout and three plain View lines. Instances come
 * only from bind, reached directly or through either inflate overload. bind looks up each child in
 * turn and passes them all positionally to the private constructor, or else throws for the first
 * absent id. The constructor's parameter order must match the argument order in bind's return,
 * because many neighbouring parameters share a type and a swap would still compile.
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
import com.pelbevik.evrorel.tools.ui.shape.ShapeRelativeLayout;
import com.pelbevik.evrorel.tools.ui.views.CountDownTimerTextView;
import com.pelbevik.evrorel.tools.ui.widget.AutoLineLayout;

public final class ActivitySafetyGuardianBinding implements ViewBinding {
  /**
   * Private root; getRoot narrows its type to RelativeLayout for callers.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field below is final and set once by the constructor, so each binding keeps
   * referring to the views of the single hierarchy it was bound to.
   */
  @NonNull
  public final AutoLineLayout allDuration;

  @NonNull
  public final CountDownTimerTextView cdCountDownTime;

  /**
   * The nine ImageView fields from here to ivUnderProtection share one type, so bind's argument
   * order alone decides which view lands in which field.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCmdEmergencyContact;

  @NonNull
  public final ImageView ivGuard;

  @NonNull
  public final ImageView ivGuardLeft;

  @NonNull
  public final ImageView ivGuardRight;

  @NonNull
  public final ImageView ivGuardText;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivUnderProtection;

  @NonNull
  public final RelativeLayout rlAutoShutdown;

  @NonNull
  public final RelativeLayout rlBg;

  @NonNull
  public final RelativeLayout rlSeeEmergencyRescue;

  @NonNull
  public final ShapeButton sbCancel;

  @NonNull
  public final ShapeButton sbOk;

  /**
   * Typed ShapeRelativeLayout, so the view under R.id.sbOpenGuard must be that class or bind
   * throws ClassCastException.
   */
  @NonNull
  public final ShapeRelativeLayout sbOpenGuard;

  @NonNull
  public final ShapeRelativeLayout srlEmergencyRescue;

  @NonNull
  public final ShapeRelativeLayout srlLocationInfo;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvFunctionalDesc;

  @NonNull
  public final TextView tvOpenGuard;

  @NonNull
  public final TextView tvSetEmergencyContact;

  /**
   * Typed as plain View, so any view class with these ids is accepted by bind; only presence is
   * checked.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  /**
   * Assigns each argument to the field of the same name with no checks. It is private and only
   * bind calls it, so the non-null guarantee rests on bind's lookups.
   */
  private ActivitySafetyGuardianBinding(@NonNull RelativeLayout rootView,
      @NonNull AutoLineLayout allDuration, @NonNull CountDownTimerTextView cdCountDownTime,
      @NonNull ImageView ivBack, @NonNull ImageView ivClose,
      @NonNull ImageView ivCmdEmergencyContact, @NonNull ImageView ivGuard,
      @NonNull ImageView ivGuardLeft, @NonNull ImageView ivGuardRight,
      @NonNull ImageView ivGuardText, @NonNull ImageView ivShare,
      @NonNull ImageView ivUnderProtection, @NonNull RelativeLayout rlAutoShutdown,
      @NonNull RelativeLayout rlBg, @NonNull RelativeLayout rlSeeEmergencyRescue,
      @NonNull ShapeButton sbCancel, @NonNull ShapeButton sbOk,
      @NonNull ShapeRelativeLayout sbOpenGuard, @NonNull ShapeRelativeLayout srlEmergencyRescue,
      @NonNull ShapeRelativeLayout srlLocationInfo, @NonNull TextView tvDesc,
      @NonNull TextView tvFunctionalDesc, @NonNull TextView tvOpenGuard,
      @NonNull TextView tvSetEmergencyContact, @NonNull View vLine, @NonNull View vLine1,
      @NonNull View vLine2) {
    this.rootView = rootView;
    this.allDuration = allDuration;
    this.cdCountDownTime = cdCountDownTime;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.ivCmdEmergencyContact = ivCmdEmergencyContact;
    this.ivGuard = ivGuard;
    this.ivGuardLeft = ivGuardLeft;
    this.ivGuardRight = ivGuardRight;
    this.ivGuardText = ivGuardText;
    this.ivShare = ivShare;
    this.ivUnderProtection = ivUnderProtection;
    this.rlAutoShutdown = rlAutoShutdown;
    this.rlBg = rlBg;
    this.rlSeeEmergencyRescue = rlSeeEmergencyRescue;
    this.sbCancel = sbCancel;
    this.sbOk = sbOk;
    this.sbOpenGuard = sbOpenGuard;
    this.srlEmergencyRescue = srlEmergencyRescue;
    this.srlLocationInfo = srlLocationInfo;
    this.tvDesc = tvDesc;
    this.tvFunctionalDesc = tvFunctionalDesc;
    this.tvOpenGuard = tvOpenGuard;
    this.tvSetEmergencyContact = tvSetEmergencyContact;
    this.vLine = vLine;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root that bind received, cast once at construction; no new lookup happens.
    return rootView;
  }

  @NonNull
  public static ActivitySafetyGuardianBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the returned root is detached and has no layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySafetyGuardianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach fixed to false, so the call returns the layout root and not parent.
    // With attachToParent true, addView attaches the root, and a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_safety_guardian, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySafetyGuardianBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookups run in field order, and the first null ends the block, so later ids are never
      // searched once one is missing.
      id = R.id.allDuration;
      AutoLineLayout allDuration = ViewBindings.findChildViewById(rootView, id);
      if (allDuration == null) {
        break missingId;
      }

      id = R.id.cdCountDownTime;
      // The generic result is cast to CountDownTimerTextView at assignment, so a view of another
      // class under this id throws ClassCastException rather than breaking to the error path.
      CountDownTimerTextView cdCountDownTime = ViewBindings.findChildViewById(rootView, id);
      if (cdCountDownTime == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCmdEmergencyContact;
      ImageView ivCmdEmergencyContact = ViewBindings.findChildViewById(rootView, id);
      if (ivCmdEmergencyContact == null) {
        break missingId;
      }

      id = R.id.ivGuard;
      ImageView ivGuard = ViewBindings.findChildViewById(rootView, id);
      if (ivGuard == null) {
        break missingId;
      }

      id = R.id.ivGuardLeft;
      ImageView ivGuardLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivGuardLeft == null) {
        break missingId;
      }

      id = R.id.ivGuardRight;
      ImageView ivGuardRight = ViewBindings.findChildViewById(rootView, id);
      if (ivGuardRight == null) {
        break missingId;
      }

      id = R.id.ivGuardText;
      ImageView ivGuardText = ViewBindings.findChildViewById(rootView, id);
      if (ivGuardText == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivUnderProtection;
      ImageView ivUnderProtection = ViewBindings.findChildViewById(rootView, id);
      if (ivUnderProtection == null) {
        break missingId;
      }

      id = R.id.rlAutoShutdown;
      RelativeLayout rlAutoShutdown = ViewBindings.findChildViewById(rootView, id);
      if (rlAutoShutdown == null) {
        break missingId;
      }

      id = R.id.rlBg;
      RelativeLayout rlBg = ViewBindings.findChildViewById(rootView, id);
      if (rlBg == null) {
        break missingId;
      }

      id = R.id.rlSeeEmergencyRescue;
      RelativeLayout rlSeeEmergencyRescue = ViewBindings.findChildViewById(rootView, id);
      if (rlSeeEmergencyRescue == null) {
        break missingId;
      }

      id = R.id.sbCancel;
      ShapeButton sbCancel = ViewBindings.findChildViewById(rootView, id);
      if (sbCancel == null) {
        break missingId;
      }

      id = R.id.sbOk;
      ShapeButton sbOk = ViewBindings.findChildViewById(rootView, id);
      if (sbOk == null) {
        break missingId;
      }

      id = R.id.sbOpenGuard;
      ShapeRelativeLayout sbOpenGuard = ViewBindings.findChildViewById(rootView, id);
      if (sbOpenGuard == null) {
        break missingId;
      }

      id = R.id.srlEmergencyRescue;
      ShapeRelativeLayout srlEmergencyRescue = ViewBindings.findChildViewById(rootView, id);
      if (srlEmergencyRescue == null) {
        break missingId;
      }

      id = R.id.srlLocationInfo;
      ShapeRelativeLayout srlLocationInfo = ViewBindings.findChildViewById(rootView, id);
      if (srlLocationInfo == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvFunctionalDesc;
      TextView tvFunctionalDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFunctionalDesc == null) {
        break missingId;
      }

      id = R.id.tvOpenGuard;
      TextView tvOpenGuard = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenGuard == null) {
        break missingId;
      }

      id = R.id.tvSetEmergencyContact;
      TextView tvSetEmergencyContact = ViewBindings.findChildViewById(rootView, id);
      if (tvSetEmergencyContact == null) {
        break missingId;
      }

      id = R.id.vLine;
      // Assigned to View, so no cast can fail here; a null is the only way these three lookups end
      // the block.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vLine1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      id = R.id.vLine2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      // Argument order matches the constructor's parameter order one for one; the root cast needs
      // a RelativeLayout and is evaluated only after all 26 children were found.
      return new ActivitySafetyGuardianBinding((RelativeLayout) rootView, allDuration,
          cdCountDownTime, ivBack, ivClose, ivCmdEmergencyContact, ivGuard, ivGuardLeft,
          ivGuardRight, ivGuardText, ivShare, ivUnderProtection, rlAutoShutdown, rlBg,
          rlSeeEmergencyRescue, sbCancel, sbOk, sbOpenGuard, srlEmergencyRescue, srlLocationInfo,
          tvDesc, tvFunctionalDesc, tvOpenGuard, tvSetEmergencyContact, vLine, vLine1, vLine2);
    }
    // Only a break reaches here, leaving id at the failed lookup. For example, with tvDesc and
    // vLine2 both missing, tvDesc is checked first, so the message is the prefix plus the
    // package:id/tvDesc resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws NullPointerException instead of returning null, so every successful bind returns
    // a fully populated binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
