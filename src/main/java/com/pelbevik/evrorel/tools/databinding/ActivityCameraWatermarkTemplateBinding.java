/*
 * Binds a RelativeLayout root that holds one RecyclerView, rvTemplateList. inflate builds the tree
 * from its layout and defers to bind, which requires that single child and throws a
 * NullPointerException with its resource name when it is absent.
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

public final class ActivityCameraWatermarkTemplateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only child reference; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView rvTemplateList;

  private ActivityCameraWatermarkTemplateBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvTemplateList) {
    this.rootView = rootView;
    this.rvTemplateList = rvTemplateList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraWatermarkTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent with attachToParent false, so the root is neither attached nor given parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraWatermarkTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_camera_watermark_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraWatermarkTemplateBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.rvTemplateList;
      // Searches below rootView only, so a root that itself carries this id does not satisfy the
      // lookup.
      RecyclerView rvTemplateList = ViewBindings.findChildViewById(rootView, id);
      if (rvTemplateList == null) {
        break missingId;
      }

      return new ActivityCameraWatermarkTemplateBinding((RelativeLayout) rootView, rvTemplateList);
    }
    // id can only be R.id.rvTemplateList at this point, because it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
