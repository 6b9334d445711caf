/*
 * Binds view_sport_record_achievement_data: a RelativeLayout root with a ConstraintLayout, a
 * RecyclerView and a TextView. inflate builds the tree and calls bind. bind resolves the three
 * children in the order clStride, rvAchievement, tvStride. It constructs the binding only if none
 * is missing; otherwise it throws, naming the first absent id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewSportRecordAchievementDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clStride;

  @NonNull
  public final RecyclerView rvAchievement;

  @NonNull
  public final TextView tvStride;

  private ViewSportRecordAchievementDataBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clStride, @NonNull RecyclerView rvAchievement,
      @NonNull TextView tvStride) {
    this.rootView = rootView;
    this.clStride = clStride;
    this.rvAchievement = rvAchievement;
    this.tvStride = tvStride;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSportRecordAchievementDataBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means no layout params come from a container and the root is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSportRecordAchievementDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added by hand when requested, so the returned
    // root is always the layout's own top view. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_sport_record_achievement_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSportRecordAchievementDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If clStride and rvAchievement resolve but tvStride does not, id ends at R.id.tvStride and
      // the exception names tvStride. If clStride is missing, the later two are never searched.
      id = R.id.clStride;
      ConstraintLayout clStride = ViewBindings.findChildViewById(rootView, id);
      if (clStride == null) {
        break missingId;
      }

      id = R.id.rvAchievement;
      RecyclerView rvAchievement = ViewBindings.findChildViewById(rootView, id);
      if (rvAchievement == null) {
        break missingId;
      }

      id = R.id.tvStride;
      TextView tvStride = ViewBindings.findChildViewById(rootView, id);
      if (tvStride == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new ViewSportRecordAchievementDataBinding((RelativeLayout) rootView, clStride,
          rvAchievement, tvStride);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
