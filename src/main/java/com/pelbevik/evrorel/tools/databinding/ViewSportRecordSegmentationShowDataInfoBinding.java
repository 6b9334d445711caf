/*
 * Binds the one RecyclerView in the segmentation info layout to a typed field, along with its
 * RelativeLayout root. Inflation and binding follow the same path as the other bindings: inflate,
 * then bind, then the private constructor. Binding fails with a NullPointerException if rvList is
 * absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

/**
 * This class holds references to the views with IDs in
 * view_sport_record_segmentation_show_data_info.xml.
 */
public final class ViewSportRecordSegmentationShowDataInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Only bind calls this, and only after rvList was found.
   */
  private ViewSportRecordSegmentationShowDataInfoBinding(@NonNull RelativeLayout rootLayout,
      @NonNull RecyclerView rvList) {
    this.rootLayout = rootLayout;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewSportRecordSegmentationShowDataInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSportRecordSegmentationShowDataInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params, and false defers attaching to the addView branch
    // below.
    View root = inflater.inflate(R.layout.view_sport_record_segmentation_show_data_info, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSportRecordSegmentationShowDataInfoBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break always means rvList was not found, and id still equals
    // R.id.rvList.
    missingId: {
      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout and throws ClassCastException
      // otherwise.
      return new ViewSportRecordSegmentationShowDataInfoBinding((RelativeLayout) rootView, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
