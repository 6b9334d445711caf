/*
 * Holds typed references to the views of the view_newbie_guide_experience_goal layout. Both
 * inflate overloads build the view tree and hand it to bind, which resolves the two text views
 * under the root and is the only path to the private constructor. Callers may also call bind on a
 * tree inflated elsewhere.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeRelativeLayout;

public final class ViewNewbieGuideExperienceGoalBinding implements ViewBinding {
  @NonNull
  private final ShapeRelativeLayout rootView;

  /**
   * This is the same object as the root view: bind fills it by casting rootView, not by searching
   * for it.
   */
  @NonNull
  public final ShapeRelativeLayout rlLabel;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvLabel;

  private ViewNewbieGuideExperienceGoalBinding(@NonNull ShapeRelativeLayout rootView,
      @NonNull ShapeRelativeLayout rlLabel, @NonNull TextView tvDes, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.rlLabel = rlLabel;
    this.tvDes = tvDes;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewbieGuideExperienceGoalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewbieGuideExperienceGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while false keeps it detached
    // until the step below; a null parent with attachToParent true makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_newbie_guide_experience_goal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewbieGuideExperienceGoalBinding bind(@NonNull View rootView) {
    ShapeRelativeLayout rlLabel = (ShapeRelativeLayout) rootView;

    int id;
    // A failed lookup breaks out of this block to the throw below, where id still holds the ID not
    // found, e.g. R.id.tvLabel when only tvDes exists.
    missingId: {
      id = R.id.tvDes;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      return new ViewNewbieGuideExperienceGoalBinding((ShapeRelativeLayout) rootView, rlLabel,
          tvDes, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
