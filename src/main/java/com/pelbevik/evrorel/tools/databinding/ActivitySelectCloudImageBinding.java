/*
 * Binds the cloud-image picker screen: a single-select LinearLayout, the photos RecyclerView and
 * two LinearLayout areas. inflate builds the tree and passes its root to bind. bind looks up the
 * four children in field order and either wraps them with the root or throws, naming the first
 * missing one.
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

public final class ActivitySelectCloudImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSingleSelect;

  @NonNull
  public final RecyclerView trcvPhotos;

  /**
   * tvDetermine and tvPreview are typed LinearLayout, so bind's casts require the layout to
   * declare those ids on LinearLayout views or subclasses of it.
   */
  @NonNull
  public final LinearLayout tvDetermine;

  @NonNull
  public final LinearLayout tvPreview;

  private ActivitySelectCloudImageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSingleSelect, @NonNull RecyclerView trcvPhotos,
      @NonNull LinearLayout tvDetermine, @NonNull LinearLayout tvPreview) {
    this.rootView = rootView;
    this.llSingleSelect = llSingleSelect;
    this.trcvPhotos = trcvPhotos;
    this.tvDetermine = tvDetermine;
    this.tvPreview = tvPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectCloudImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectCloudImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create fitting layout params without attaching; the
    // explicit addView below then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_select_cloud_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectCloudImageBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up, for the error message below.
    int missingId = R.id.llSingleSelect;
    LinearLayout llSingleSelect = (LinearLayout) ViewBindings.findChildViewById(rootView,
        R.id.llSingleSelect);
    if (llSingleSelect != null) {
      missingId = R.id.trcvPhotos;
      RecyclerView trcvPhotos = (RecyclerView) ViewBindings.findChildViewById(rootView,
          R.id.trcvPhotos);
      if (trcvPhotos != null) {
        missingId = R.id.tvDetermine;
        LinearLayout tvDetermine = (LinearLayout) ViewBindings.findChildViewById(rootView,
            R.id.tvDetermine);
        if (tvDetermine != null) {
          missingId = R.id.tvPreview;
          LinearLayout tvPreview = (LinearLayout) ViewBindings.findChildViewById(rootView,
              R.id.tvPreview);
          if (tvPreview != null) {
            // Getting here means every lookup returned non-null, which is what keeps the @NonNull
            // fields honest.
            return new ActivitySelectCloudImageBinding((LinearLayout) rootView, llSingleSelect,
                trcvPhotos, tvDetermine, tvPreview);
          }
        }
      }
    }
    // For example, with llSingleSelect and trcvPhotos present but tvDetermine absent, the message
    // names tvDetermine and tvPreview is never checked.
    String missingIdName = rootView.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
