/*
 * Binds the segmentation layout's four named child views to typed final fields, with the
 * RelativeLayout root kept for getRoot. Inflation hands the new tree to bind. bind checks each
 * required ID in turn and builds the instance only when none is missing; otherwise it throws with
 * the first absent ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.SportRecordSegmentationShowDataView;

/**
 * This class holds references to the views with IDs in
 * view_sport_record_segmentation_data.xml.
 */
public final class ViewSportRecordSegmentationDataBinding implements ViewBinding {
  /**
   * Private so that getRoot is the only way to reach it, returned with its concrete RelativeLayout
   * type.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView btnFullScreen;

  @NonNull
  public final ConstraintLayout clSegmentation;

  @NonNull
  public final SportRecordSegmentationShowDataView svSegmentationShow;

  @NonNull
  public final TextView tvPeiSpeed;

  /**
   * Only bind calls this, and only with every argument already checked for null.
   */
  private ViewSportRecordSegmentationDataBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView btnFullScreen, @NonNull ConstraintLayout clSegmentation,
      @NonNull SportRecordSegmentationShowDataView svSegmentationShow,
      @NonNull TextView tvPeiSpeed) {
    this.rootLayout = rootLayout;
    this.btnFullScreen = btnFullScreen;
    this.clSegmentation = clSegmentation;
    this.svSegmentationShow = svSegmentationShow;
    this.tvPeiSpeed = tvPeiSpeed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewSportRecordSegmentationDataBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSportRecordSegmentationDataBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root suitable layout params, while passing false keeps
    // attachment under the attachToParent check below.
    View root = inflater.inflate(R.layout.view_sport_record_segmentation_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSportRecordSegmentationDataBinding bind(@NonNull View rootView) {
    int id;
    // If btnFullScreen is found but clSegmentation is not, the break leaves id equal to
    // R.id.clSegmentation. The message built after the block then names that view.
    missingId: {
      id = R.id.btnFullScreen;
      ImageView btnFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnFullScreen == null) {
        break missingId;
      }

      id = R.id.clSegmentation;
      ConstraintLayout clSegmentation = ViewBindings.findChildViewById(rootView, id);
      if (clSegmentation == null) {
        break missingId;
      }

      id = R.id.svSegmentationShow;
      SportRecordSegmentationShowDataView svSegmentationShow =
          ViewBindings.findChildViewById(rootView, id);
      if (svSegmentationShow == null) {
        break missingId;
      }

      id = R.id.tvPeiSpeed;
      TextView tvPeiSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvPeiSpeed == null) {
        break missingId;
      }

      // Casting rootView assumes the layout declares a RelativeLayout root, otherwise this throws
      // ClassCastException.
      return new ViewSportRecordSegmentationDataBinding((RelativeLayout) rootView, btnFullScreen,
          clSegmentation, svSegmentationShow, tvPeiSpeed);
    }
    // Reached only through a break. getResourceName gives a readable ID in the
    // NullPointerException text instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
