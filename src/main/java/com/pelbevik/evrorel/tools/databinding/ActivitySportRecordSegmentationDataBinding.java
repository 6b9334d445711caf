/*
 * Binds the activity_sport_record_segmentation_data layout, whose LinearLayout root must contain
 * one SportRecordSegmentationShowDataView under R.id.svSegmentationShow. bind throws a
 * NullPointerException naming that id when the view is absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.SportRecordSegmentationShowDataView;

public final class ActivitySportRecordSegmentationDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SportRecordSegmentationShowDataView svSegmentationShow;

  private ActivitySportRecordSegmentationDataBinding(@NonNull LinearLayout rootView,
      @NonNull SportRecordSegmentationShowDataView svSegmentationShow) {
    this.rootView = rootView;
    this.svSegmentationShow = svSegmentationShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportRecordSegmentationDataBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportRecordSegmentationDataBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than the parent, because false is passed here. Attaching is
    // done by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sport_record_segmentation_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportRecordSegmentationDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.svSegmentationShow;
      SportRecordSegmentationShowDataView svSegmentationShow = ViewBindings.findChildViewById(rootView, id);
      if (svSegmentationShow == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivitySportRecordSegmentationDataBinding((LinearLayout) rootView,
          svSegmentationShow);
    }
    // Only svSegmentationShow can be missing, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
