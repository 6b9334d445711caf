/*
 * Holds typed references to the views of the activity_sport_record_list layout so callers reach
 * them without repeated lookups. Both inflate overloads end in bind, and a caller with an already
 * inflated root can call bind directly. bind looks up twenty-seven child views by id in a fixed
 * order and calls the private constructor only once all are found, so every public field of an
 * instance is non-null. The first missing id stops the process with a NullPointerException that
 * names it. getRoot returns the RelativeLayout root.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelPtrLayout;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.widget.SportTypeSelectView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

/**
 * Instances come only from bind, since the constructor is private, and each one holds the views of
 * one inflated copy of the layout.
 */
public final class ActivitySportRecordListBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, and it is the same object that was passed to bind. bind casts
   * that object to RelativeLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeButton btnDataSelect;

  @NonNull
  public final FrameLayout flTime;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView lvHistory;

  @NonNull
  public final RelativeLayout lyEmpty;

  @NonNull
  public final RelativeLayout rlSportData;

  @NonNull
  public final RelativeLayout rlSportMileage;

  @NonNull
  public final RelativeLayout rlSportNumber;

  @NonNull
  public final RelativeLayout rlSportTime;

  @NonNull
  public final RecyclerView rvTime;

  @NonNull
  public final ShapeButton sbExerciseNow;

  /**
   * Typed as EvrorelPtrLayout, so the view under R.id.swipeLayout must be that class or a
   * subclass. findChildViewById casts to the declared type without checking, so a mismatch
   * surfaces as ClassCastException at the assignment in bind.
   */
  @NonNull
  public final EvrorelPtrLayout swipeLayout;

  /**
   * Looked up under R.id.team_not_found. The field name is the camel-case form of that snake_case
   * id, so searching the layout XML for teamNotFound finds nothing.
   */
  @NonNull
  public final ImageView teamNotFound;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvCurTime;

  @NonNull
  public final TextView tvSportMileage;

  @NonNull
  public final TextView tvSportMileageTitle;

  @NonNull
  public final TextView tvSportMileageUnit;

  @NonNull
  public final TextView tvSportNumber;

  @NonNull
  public final TextView tvSportNumberTitle;

  @NonNull
  public final TextView tvSportNumberUnit;

  @NonNull
  public final TextView tvSportTime;

  @NonNull
  public final TextView tvSportTimeTitle;

  @NonNull
  public final TextView tvSportTimeUnit;

  @NonNull
  public final SportTypeSelectView vSportTypeSelect;

  /**
   * Stores each view as given and checks nothing itself, so it relies on bind having rejected null
   * lookups. The argument order in bind must match this list exactly, because neighbours share
   * types: for example, the nine TextViews from tvSportMileage on could be swapped and the code
   * would still compile.
   */
  private ActivitySportRecordListBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeButton btnDataSelect, @NonNull FrameLayout flTime, @NonNull ImageView ivClose,
      @NonNull RecyclerView lvHistory, @NonNull RelativeLayout lyEmpty,
      @NonNull RelativeLayout rlSportData, @NonNull RelativeLayout rlSportMileage,
      @NonNull RelativeLayout rlSportNumber, @NonNull RelativeLayout rlSportTime,
      @NonNull RecyclerView rvTime, @NonNull ShapeButton sbExerciseNow,
      @NonNull EvrorelPtrLayout swipeLayout, @NonNull ImageView teamNotFound, @NonNull TextView tip,
      @NonNull TitleBar titleBar, @NonNull TextView tvConfirm, @NonNull TextView tvCurTime,
      @NonNull TextView tvSportMileage, @NonNull TextView tvSportMileageTitle,
      @NonNull TextView tvSportMileageUnit, @NonNull TextView tvSportNumber,
      @NonNull TextView tvSportNumberTitle, @NonNull TextView tvSportNumberUnit,
      @NonNull TextView tvSportTime, @NonNull TextView tvSportTimeTitle,
      @NonNull TextView tvSportTimeUnit, @NonNull SportTypeSelectView vSportTypeSelect) {
    this.rootView = rootView;
    this.btnDataSelect = btnDataSelect;
    this.flTime = flTime;
    this.ivClose = ivClose;
    this.lvHistory = lvHistory;
    this.lyEmpty = lyEmpty;
    this.rlSportData = rlSportData;
    this.rlSportMileage = rlSportMileage;
    this.rlSportNumber = rlSportNumber;
    this.rlSportTime = rlSportTime;
    this.rvTime = rvTime;
    this.sbExerciseNow = sbExerciseNow;
    this.swipeLayout = swipeLayout;
    this.teamNotFound = teamNotFound;
    this.tip = tip;
    this.titleBar = titleBar;
    this.tvConfirm = tvConfirm;
    this.tvCurTime = tvCurTime;
    this.tvSportMileage = tvSportMileage;
    this.tvSportMileageTitle = tvSportMileageTitle;
    this.tvSportMileageUnit = tvSportMileageUnit;
    this.tvSportNumber = tvSportNumber;
    this.tvSportNumberTitle = tvSportNumberTitle;
    this.tvSportNumberUnit = tvSportNumberUnit;
    this.tvSportTime = tvSportTime;
    this.tvSportTimeTitle = tvSportTimeTitle;
    this.tvSportTimeUnit = tvSportTimeUnit;
    this.vSportTypeSelect = vSportTypeSelect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_ attributes are not turned into LayoutParams, and the
   * result is attached nowhere.
   */
  @NonNull
  public static ActivitySportRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attachment. The parent is still passed so the root
    // receives LayoutParams from it, and attaching happens in the addView below instead. Passing
    // true would make inflate return the parent rather than the layout root, and bind would then
    // search the wrong view.
    View root = inflater.inflate(R.layout.activity_sport_record_list, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportRecordListBinding bind(@NonNull View rootView) {
    // Set before each lookup, so that when a lookup breaks out of the block it still holds the id
    // of the view that was missing.
    int id;
    // Every failure leaves through a break here, skipping the constructor and falling through to
    // the exception below. Success returns from inside the block.
    missingId: {
      id = R.id.btnDataSelect;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // the id, which is the only failure each check tests for.
      ShapeButton btnDataSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnDataSelect == null) {
        break missingId;
      }

      id = R.id.flTime;
      FrameLayout flTime = ViewBindings.findChildViewById(rootView, id);
      if (flTime == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.lvHistory;
      RecyclerView lvHistory = ViewBindings.findChildViewById(rootView, id);
      if (lvHistory == null) {
        break missingId;
      }

      id = R.id.lyEmpty;
      RelativeLayout lyEmpty = ViewBindings.findChildViewById(rootView, id);
      if (lyEmpty == null) {
        break missingId;
      }

      id = R.id.rlSportData;
      RelativeLayout rlSportData = ViewBindings.findChildViewById(rootView, id);
      if (rlSportData == null) {
        break missingId;
      }

      id = R.id.rlSportMileage;
      RelativeLayout rlSportMileage = ViewBindings.findChildViewById(rootView, id);
      if (rlSportMileage == null) {
        break missingId;
      }

      id = R.id.rlSportNumber;
      RelativeLayout rlSportNumber = ViewBindings.findChildViewById(rootView, id);
      if (rlSportNumber == null) {
        break missingId;
      }

      id = R.id.rlSportTime;
      RelativeLayout rlSportTime = ViewBindings.findChildViewById(rootView, id);
      if (rlSportTime == null) {
        break missingId;
      }

      id = R.id.rvTime;
      RecyclerView rvTime = ViewBindings.findChildViewById(rootView, id);
      if (rvTime == null) {
        break missingId;
      }

      id = R.id.sbExerciseNow;
      ShapeButton sbExerciseNow = ViewBindings.findChildViewById(rootView, id);
      if (sbExerciseNow == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      EvrorelPtrLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.team_not_found;
      ImageView teamNotFound = ViewBindings.findChildViewById(rootView, id);
      if (teamNotFound == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvCurTime;
      TextView tvCurTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurTime == null) {
        break missingId;
      }

      id = R.id.tvSportMileage;
      TextView tvSportMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvSportMileage == null) {
        break missingId;
      }

      id = R.id.tvSportMileageTitle;
      TextView tvSportMileageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSportMileageTitle == null) {
        break missingId;
      }

      id = R.id.tvSportMileageUnit;
      TextView tvSportMileageUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvSportMileageUnit == null) {
        break missingId;
      }

      id = R.id.tvSportNumber;
      TextView tvSportNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSportNumber == null) {
        break missingId;
      }

      id = R.id.tvSportNumberTitle;
      TextView tvSportNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSportNumberTitle == null) {
        break missingId;
      }

      id = R.id.tvSportNumberUnit;
      TextView tvSportNumberUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvSportNumberUnit == null) {
        break missingId;
      }

      id = R.id.tvSportTime;
      TextView tvSportTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSportTime == null) {
        break missingId;
      }

      id = R.id.tvSportTimeTitle;
      TextView tvSportTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSportTimeTitle == null) {
        break missingId;
      }

      id = R.id.tvSportTimeUnit;
      TextView tvSportTimeUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvSportTimeUnit == null) {
        break missingId;
      }

      // Checks run in field order, so a layout missing several ids reports only the first in this
      // sequence. For example, if both tip and vSportTypeSelect are missing, only tip is reported.
      id = R.id.vSportTypeSelect;
      SportTypeSelectView vSportTypeSelect = ViewBindings.findChildViewById(rootView, id);
      if (vSportTypeSelect == null) {
        break missingId;
      }

      return new ActivitySportRecordListBinding((RelativeLayout) rootView, btnDataSelect, flTime,
          ivClose, lvHistory, lyEmpty, rlSportData, rlSportMileage, rlSportNumber, rlSportTime,
          rvTime, sbExerciseNow, swipeLayout, teamNotFound, tip, titleBar, tvConfirm, tvCurTime,
          tvSportMileage, tvSportMileageTitle, tvSportMileageUnit, tvSportNumber, tvSportNumberTitle,
          tvSportNumberUnit, tvSportTime, tvSportTimeTitle, tvSportTimeUnit, vSportTypeSelect);
    }
    // Worked case: if tvConfirm is absent, the lookups through tvCurTime succeed and id is left at
    // R.id.tvConfirm. getResourceName turns that into a package:type/entry name, so the message
    // ends in id/tvConfirm.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need no try block, and a missing view fails at bind time rather than
    // at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
