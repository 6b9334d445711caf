/*
 * Binds the activity_cloud_pic_manager layout. inflate builds the view tree and hands its root to
 * bind, which requires four child views under the LinearLayout root and stores them through the
 * private constructor. A layout lacking any of them makes bind throw instead of returning a partly
 * filled object.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityCloudPicManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView trcvPhotos;

  /**
   * tvCancelFromMap, tvDelete and tvOpenToMap are LinearLayout containers despite the tv prefix.
   * The found view must really be a LinearLayout, or the assignment from findChildViewById fails
   * with ClassCastException.
   */
  @NonNull
  public final LinearLayout tvCancelFromMap;

  @NonNull
  public final LinearLayout tvDelete;

  @NonNull
  public final LinearLayout tvOpenToMap;

  private ActivityCloudPicManagerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView trcvPhotos, @NonNull LinearLayout tvCancelFromMap,
      @NonNull LinearLayout tvDelete, @NonNull LinearLayout tvOpenToMap) {
    this.rootView = rootView;
    this.trcvPhotos = trcvPhotos;
    this.tvCancelFromMap = tvCancelFromMap;
    this.tvDelete = tvDelete;
    this.tvOpenToMap = tvOpenToMap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudPicManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudPicManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root, which bind needs; attaching
    // happens on the following lines.
    View root = inflater.inflate(R.layout.activity_cloud_pic_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudPicManagerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id left at the ID just tried. The checks run in a fixed
    // order, so when several views are missing only the first is reported, with trcvPhotos checked
    // before the three tv views.
    missingId: {
      id = R.id.trcvPhotos;
      RecyclerView trcvPhotos = ViewBindings.findChildViewById(rootView, id);
      if (trcvPhotos == null) {
        break missingId;
      }

      id = R.id.tvCancelFromMap;
      LinearLayout tvCancelFromMap = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelFromMap == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      LinearLayout tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvOpenToMap;
      LinearLayout tvOpenToMap = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenToMap == null) {
        break missingId;
      }

      return new ActivityCloudPicManagerBinding((LinearLayout) rootView, trcvPhotos,
          tvCancelFromMap, tvDelete, tvOpenToMap);
    }
    // getResourceName turns the numeric ID into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
