/*
 * Holds typed references to the views of the dialog_emergency_rescue_info layout so callers reach
 * them without repeated id lookups or casts. Callers either inflate the layout through one of the
 * two inflate overloads, which pass its root to bind, or call bind directly on a root inflated
 * elsewhere. bind finds all nineteen child views by id in a fixed order and hands them, with the
 * root, to the private constructor. It throws at the first missing view instead of returning a
 * partial binding. Every field is final, so the references stay fixed for the object's life.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.widget.CommonEditLine;

/**
 * Implementing ViewBinding lets code that only knows the interface still reach the root view
 * through getRoot.
 */
public final class DialogEmergencyRescueInfoBinding implements ViewBinding {
  /**
   * The inflated root, kept private and exposed only through getRoot; bind casts rootView to
   * RelativeLayout to fill it.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final CommonEditLine celEmergencyContact;

  @NonNull
  public final CommonEditLine celEmergencyContactPhone;

  @NonNull
  public final CommonEditLine celMyPhone;

  @NonNull
  public final NestedScrollView nsvData;

  @NonNull
  public final RelativeLayout rlButton;

  @NonNull
  public final RelativeLayout rlEmergencyContact;

  @NonNull
  public final RelativeLayout rlEmergencyInfo;

  @NonNull
  public final RecyclerView rvEmergency;

  @NonNull
  public final RecyclerView rvPhysicalCondition;

  @NonNull
  public final RecyclerView rvScene;

  @NonNull
  public final ShapeButton sbCancel;

  @NonNull
  public final ShapeButton sbOk;

  @NonNull
  public final TextView tvEmergencyTitle;

  @NonNull
  public final TextView tvPhysicalConditionTitle;

  @NonNull
  public final TextView tvSceneTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null;
   * the constructor only stores them.
   */
  private DialogEmergencyRescueInfoBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView btnClose, @NonNull CommonEditLine celEmergencyContact,
      @NonNull CommonEditLine celEmergencyContactPhone, @NonNull CommonEditLine celMyPhone,
      @NonNull NestedScrollView nsvData, @NonNull RelativeLayout rlButton,
      @NonNull RelativeLayout rlEmergencyContact, @NonNull RelativeLayout rlEmergencyInfo,
      @NonNull RecyclerView rvEmergency, @NonNull RecyclerView rvPhysicalCondition,
      @NonNull RecyclerView rvScene, @NonNull ShapeButton sbCancel, @NonNull ShapeButton sbOk,
      @NonNull TextView tvEmergencyTitle, @NonNull TextView tvPhysicalConditionTitle,
      @NonNull TextView tvSceneTitle, @NonNull TextView tvTitle, @NonNull View vLine1,
      @NonNull View vLine2) {
    this.rootLayout = rootLayout;
    this.btnClose = btnClose;
    this.celEmergencyContact = celEmergencyContact;
    this.celEmergencyContactPhone = celEmergencyContactPhone;
    this.celMyPhone = celMyPhone;
    this.nsvData = nsvData;
    this.rlButton = rlButton;
    this.rlEmergencyContact = rlEmergencyContact;
    this.rlEmergencyInfo = rlEmergencyInfo;
    this.rvEmergency = rvEmergency;
    this.rvPhysicalCondition = rvPhysicalCondition;
    this.rvScene = rvScene;
    this.sbCancel = sbCancel;
    this.sbOk = sbOk;
    this.tvEmergencyTitle = tvEmergencyTitle;
    this.tvPhysicalConditionTitle = tvPhysicalConditionTitle;
    this.tvSceneTitle = tvSceneTitle;
    this.tvTitle = tvTitle;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
  }

  /**
   * Returns the stored root with the narrower RelativeLayout type, so callers can use its layout
   * methods without casting the ViewBinding result.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Shorthand for inflate(inflater, null, false): with no parent, the root's layout attributes are
   * not turned into LayoutParams and nothing is attached, so the caller must place the view
   * itself.
   */
  @NonNull
  public static DialogEmergencyRescueInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmergencyRescueInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attachToParent is true, because inflating with attach set
    // returns parent rather than the layout root, and bind needs the root; parent is still used to
    // build the root's LayoutParams.
    View root = inflater.inflate(R.layout.dialog_emergency_rescue_info, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after addView, so if a required view is missing the exception comes with the inflated
    // root already attached to parent.
    return bind(root);
  }

  /**
   * Accepts any root whose subtree holds the nineteen ids; rootView must be a RelativeLayout, and
   * a different type fails with ClassCastException only at the constructor call, after every
   * lookup has succeeded.
   */
  @NonNull
  public static DialogEmergencyRescueInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // The lookup order decides what is reported: if both btnClose and sbOk are absent, the block
      // breaks at btnClose and the message names only that one.
      id = R.id.btnClose;
      // The result is cast to the declared type on assignment, so a view that has this id but
      // another class throws ClassCastException instead of breaking out of the block.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.celEmergencyContact;
      CommonEditLine celEmergencyContact = ViewBindings.findChildViewById(rootView, id);
      if (celEmergencyContact == null) {
        break missingId;
      }

      id = R.id.celEmergencyContactPhone;
      CommonEditLine celEmergencyContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (celEmergencyContactPhone == null) {
        break missingId;
      }

      id = R.id.celMyPhone;
      CommonEditLine celMyPhone = ViewBindings.findChildViewById(rootView, id);
      if (celMyPhone == null) {
        break missingId;
      }

      id = R.id.nsvData;
      NestedScrollView nsvData = ViewBindings.findChildViewById(rootView, id);
      if (nsvData == null) {
        break missingId;
      }

      id = R.id.rlButton;
      RelativeLayout rlButton = ViewBindings.findChildViewById(rootView, id);
      if (rlButton == null) {
        break missingId;
      }

      id = R.id.rlEmergencyContact;
      RelativeLayout rlEmergencyContact = ViewBindings.findChildViewById(rootView, id);
      if (rlEmergencyContact == null) {
        break missingId;
      }

      id = R.id.rlEmergencyInfo;
      RelativeLayout rlEmergencyInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlEmergencyInfo == null) {
        break missingId;
      }

      id = R.id.rvEmergency;
      RecyclerView rvEmergency = ViewBindings.findChildViewById(rootView, id);
      if (rvEmergency == null) {
        break missingId;
      }

      id = R.id.rvPhysicalCondition;
      RecyclerView rvPhysicalCondition = ViewBindings.findChildViewById(rootView, id);
      if (rvPhysicalCondition == null) {
        break missingId;
      }

      id = R.id.rvScene;
      RecyclerView rvScene = ViewBindings.findChildViewById(rootView, id);
      if (rvScene == null) {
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

      id = R.id.tvEmergencyTitle;
      TextView tvEmergencyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmergencyTitle == null) {
        break missingId;
      }

      id = R.id.tvPhysicalConditionTitle;
      TextView tvPhysicalConditionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhysicalConditionTitle == null) {
        break missingId;
      }

      id = R.id.tvSceneTitle;
      TextView tvSceneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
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

      // Reached only when all nineteen lookups returned a view, so no constructor argument is
      // null.
      return new DialogEmergencyRescueInfoBinding((RelativeLayout) rootView, btnClose,
          celEmergencyContact, celEmergencyContactPhone, celMyPhone, nsvData, rlButton,
          rlEmergencyContact, rlEmergencyInfo, rvEmergency, rvPhysicalCondition, rvScene, sbCancel,
          sbOk, tvEmergencyTitle, tvPhysicalConditionTitle, tvSceneTitle, tvTitle, vLine1, vLine2);
    }
    // Turns the numeric id into package:type/name form, e.g.
    // "com.pelbevik.evrorel.tools:id/btnClose", so the message names the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reachable only through a break, as the block otherwise returns, so a failed bind never
    // produces a binding object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
