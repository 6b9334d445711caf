/*
 * Binds the views of the line-list item layout into one holder object, so callers reach its eleven
 * named children through final fields instead of repeated lookups. Callers get an instance from
 * inflate, which inflates the layout and hands the root to bind, or from bind alone for a view
 * inflated elsewhere. bind resolves every child by resource ID before it calls the private
 * constructor, so any instance holds all eleven views. A layout that lacks one of them yields an
 * exception instead of a partial binding.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.AutoLineLayout;

public final class ItemviewLineListBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as RelativeLayout; bind
   * casts the incoming root to this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageFilterView bgTrackLinePic;

  @NonNull
  public final ImageFilterView ivCover;

  @NonNull
  public final ImageFilterView ivTrackLinePicId;

  @NonNull
  public final AutoLineLayout llType;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvCumulativeClimb;

  @NonNull
  public final TextView tvDifficulty;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvLineName;

  @NonNull
  public final TextView tvSuitableMonth;

  @NonNull
  public final TextView tvTotalMileage;

  /**
   * Private, so instances come only from bind after every child lookup has succeeded; it only
   * stores the references it is given.
   */
  private ItemviewLineListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageFilterView bgTrackLinePic, @NonNull ImageFilterView ivCover,
      @NonNull ImageFilterView ivTrackLinePicId, @NonNull AutoLineLayout llType,
      @NonNull TextView tvCollect, @NonNull TextView tvCumulativeClimb,
      @NonNull TextView tvDifficulty, @NonNull TextView tvDuration, @NonNull TextView tvLineName,
      @NonNull TextView tvSuitableMonth, @NonNull TextView tvTotalMileage) {
    this.rootView = rootView;
    this.bgTrackLinePic = bgTrackLinePic;
    this.ivCover = ivCover;
    this.ivTrackLinePicId = ivTrackLinePicId;
    this.llType = llType;
    this.tvCollect = tvCollect;
    this.tvCumulativeClimb = tvCumulativeClimb;
    this.tvDifficulty = tvDifficulty;
    this.tvDuration = tvDuration;
    this.tvLineName = tvLineName;
    this.tvSuitableMonth = tvSuitableMonth;
    this.tvTotalMileage = tvTotalMileage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewLineListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false gives a detached root inflated without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewLineListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent still supplies layout
    // params but the returned view is the layout's own root rather than the parent; attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.itemview_line_list, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since this call is made on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewLineListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each break leaves the block with id still set to the lookup that failed. For example, if
    // bgTrackLinePic and ivCover are found but ivTrackLinePicId is not, id holds
    // R.id.ivTrackLinePicId at the break, and every lookup after it is skipped.
    missingId: {
      id = R.id.bgTrackLinePic;
      ImageFilterView bgTrackLinePic = ViewBindings.findChildViewById(rootView, id);
      if (bgTrackLinePic == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageFilterView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivTrackLinePicId;
      ImageFilterView ivTrackLinePicId = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackLinePicId == null) {
        break missingId;
      }

      id = R.id.llType;
      AutoLineLayout llType = ViewBindings.findChildViewById(rootView, id);
      if (llType == null) {
        break missingId;
      }

      id = R.id.tvCollect;
      TextView tvCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvCollect == null) {
        break missingId;
      }

      id = R.id.tvCumulativeClimb;
      TextView tvCumulativeClimb = ViewBindings.findChildViewById(rootView, id);
      if (tvCumulativeClimb == null) {
        break missingId;
      }

      id = R.id.tvDifficulty;
      TextView tvDifficulty = ViewBindings.findChildViewById(rootView, id);
      if (tvDifficulty == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvLineName;
      TextView tvLineName = ViewBindings.findChildViewById(rootView, id);
      if (tvLineName == null) {
        break missingId;
      }

      id = R.id.tvSuitableMonth;
      TextView tvSuitableMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvSuitableMonth == null) {
        break missingId;
      }

      id = R.id.tvTotalMileage;
      TextView tvTotalMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalMileage == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null; the cast throws ClassCastException
      // if the root is not a RelativeLayout.
      return new ItemviewLineListBinding((RelativeLayout) rootView, bgTrackLinePic, ivCover,
          ivTrackLinePicId, llType, tvCollect, tvCumulativeClimb, tvDifficulty, tvDuration,
          tvLineName, tvSuitableMonth, tvTotalMileage);
    }
    // Turns the failed numeric ID into its resource name, so the message names the child instead
    // of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
