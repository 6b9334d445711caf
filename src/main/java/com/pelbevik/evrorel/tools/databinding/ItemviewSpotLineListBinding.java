/*
 * Binds the itemview_spot_line_list layout, a RelativeLayout root holding two ImageFilterViews, a
 * RoundAngleFrameLayout, an AutoLoadImageView, an AutoLineLayout and three TextViews. Both inflate
 * overloads inflate the layout and end in bind. bind checks the eight ids in field order, builds
 * the binding only when every one resolves, and otherwise throws a NullPointerException naming the
 * first id that did not.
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
import com.pelbevik.evrorel.tools.ui.widget.RoundAngleFrameLayout;
import com.pelbevik.evrorel.tools.ui.widget.imageview.AutoLoadImageView;

public final class ItemviewSpotLineListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The layout must declare this id with an ImageFilterView or subclass; bind assigns the lookup
   * result to that type, so another type throws ClassCastException.
   */
  @NonNull
  public final ImageFilterView bgTrackLinePic;

  @NonNull
  public final RoundAngleFrameLayout flCover;

  @NonNull
  public final AutoLoadImageView ivCover;

  @NonNull
  public final ImageFilterView ivTrackLinePicId;

  @NonNull
  public final AutoLineLayout llType;

  @NonNull
  public final TextView tvDifficulty;

  @NonNull
  public final TextView tvLineData;

  @NonNull
  public final TextView tvLineName;

  /**
   * Private; bind calls it only once all eight lookups are non-null.
   */
  private ItemviewSpotLineListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageFilterView bgTrackLinePic, @NonNull RoundAngleFrameLayout flCover,
      @NonNull AutoLoadImageView ivCover, @NonNull ImageFilterView ivTrackLinePicId,
      @NonNull AutoLineLayout llType, @NonNull TextView tvDifficulty,
      @NonNull TextView tvLineData, @NonNull TextView tvLineName) {
    this.rootView = rootView;
    this.bgTrackLinePic = bgTrackLinePic;
    this.flCover = flCover;
    this.ivCover = ivCover;
    this.ivTrackLinePicId = ivTrackLinePicId;
    this.llType = llType;
    this.tvDifficulty = tvDifficulty;
    this.tvLineData = tvLineData;
    this.tvLineName = tvLineName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewSpotLineListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither given parent layout params nor attached; the caller
    // attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewSpotLineListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false makes the inflater build matching layout params without
    // adding the view; the branch below adds it, and a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.itemview_spot_line_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewSpotLineListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is stored before each lookup so it still names the failing view at the break; for
      // example, if bgTrackLinePic and flCover are found but ivCover is not, the error names
      // ivCover and the remaining five ids are not checked.
      id = R.id.bgTrackLinePic;
      ImageFilterView bgTrackLinePic = ViewBindings.findChildViewById(rootView, id);
      if (bgTrackLinePic == null) {
        break missingId;
      }

      id = R.id.flCover;
      RoundAngleFrameLayout flCover = ViewBindings.findChildViewById(rootView, id);
      if (flCover == null) {
        break missingId;
      }

      id = R.id.ivCover;
      AutoLoadImageView ivCover = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tvDifficulty;
      TextView tvDifficulty = ViewBindings.findChildViewById(rootView, id);
      if (tvDifficulty == null) {
        break missingId;
      }

      id = R.id.tvLineData;
      TextView tvLineData = ViewBindings.findChildViewById(rootView, id);
      if (tvLineData == null) {
        break missingId;
      }

      id = R.id.tvLineName;
      TextView tvLineName = ViewBindings.findChildViewById(rootView, id);
      if (tvLineName == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded; the root cast throws ClassCastException if
      // the layout root is not a RelativeLayout.
      return new ItemviewSpotLineListBinding((RelativeLayout) rootView, bgTrackLinePic, flCover,
          ivCover, ivTrackLinePicId, llType, tvDifficulty, tvLineData, tvLineName);
    }
    // The name comes from the id left by the break, in the full package:type/entry form that
    // getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
