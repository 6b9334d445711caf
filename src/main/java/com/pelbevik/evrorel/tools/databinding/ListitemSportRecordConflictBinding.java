/*
 * Binds the sport record conflict item, whose root is a RelativeLayout, to six children: a
 * ShapeButton, an ImageView, a RecyclerView and three TextViews. inflate builds the layout and
 * passes its root to bind. bind finds each child by ID in field order and throws on the first one
 * that is absent, so a built instance never holds a null reference.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class ListitemSportRecordConflictBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ShapeButton btnConfirm;

  @NonNull
  public final ImageView ivConflictArrow;

  /**
   * Only the reference is held here. This class sets no adapter or layout manager on it, so the
   * caller must.
   */
  @NonNull
  public final RecyclerView rvConflict;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConflictNum;

  @NonNull
  public final TextView tvSee;

  /**
   * Private, so every instance goes through the null checks in bind.
   */
  private ListitemSportRecordConflictBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ShapeButton btnConfirm, @NonNull ImageView ivConflictArrow,
      @NonNull RecyclerView rvConflict, @NonNull TextView tvCancel, @NonNull TextView tvConflictNum,
      @NonNull TextView tvSee) {
    this.rootLayout = rootLayout;
    this.btnConfirm = btnConfirm;
    this.ivConflictArrow = ivConflictArrow;
    this.rvConflict = rvConflict;
    this.tvCancel = tvCancel;
    this.tvConflictNum = tvConflictNum;
    this.tvSee = tvSee;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ListitemSportRecordConflictBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemSportRecordConflictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item's own root, which bind needs. parent, if
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.listitem_sport_record_conflict, parent, false);
    // parent must be non-null whenever attachToParent is true, since it is used directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemSportRecordConflictBinding bind(@NonNull View rootView) {
    // After a failed lookup this still holds that lookup's ID, which the error path reports.
    int id;
    missingId: {
      id = R.id.btnConfirm;
      ShapeButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ivConflictArrow;
      ImageView ivConflictArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivConflictArrow == null) {
        break missingId;
      }

      id = R.id.rvConflict;
      RecyclerView rvConflict = ViewBindings.findChildViewById(rootView, id);
      if (rvConflict == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConflictNum;
      TextView tvConflictNum = ViewBindings.findChildViewById(rootView, id);
      if (tvConflictNum == null) {
        break missingId;
      }

      id = R.id.tvSee;
      TextView tvSee = ViewBindings.findChildViewById(rootView, id);
      if (tvSee == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all six children were found. A root of another
      // type then throws ClassCastException, not the missing-view error.
      return new ListitemSportRecordConflictBinding((RelativeLayout) rootView, btnConfirm,
          ivConflictArrow, rvConflict, tvCancel, tvConflictNum, tvSee);
    }
    // For example, with btnConfirm present but ivConflictArrow absent, the break comes at the
    // second lookup and the message names ivConflictArrow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
