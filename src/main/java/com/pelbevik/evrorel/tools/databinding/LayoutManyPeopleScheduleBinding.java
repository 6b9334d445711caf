/*
 * Binds the layout_many_people_schedule layout to eight typed child fields under a RelativeLayout
 * root. The children include a CircleProgressBar from an external library, a ProgressBar, an
 * ImageButton and three TextViews. inflate creates the tree, optionally adds it to a parent, and
 * hands the root to bind. bind checks every child by id in a fixed order and builds the binding
 * only when none is missing. Otherwise it throws a NullPointerException naming the first absent
 * id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvovex.circleprogressbarlib.CircleProgressBar;
import com.pelbevik.evrorel.tools.R;

public final class LayoutManyPeopleScheduleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleProgressBar cpbTeamSchedule;

  @NonNull
  public final ImageButton ivCompleted;

  @NonNull
  public final LinearLayout llTeamSchedule;

  @NonNull
  public final ProgressBar pbCompleteProgress;

  @NonNull
  public final RelativeLayout rlCompletion;

  @NonNull
  public final TextView tvCompleted;

  @NonNull
  public final TextView tvCompletion;

  @NonNull
  public final TextView tvTotalMilage;

  private LayoutManyPeopleScheduleBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleProgressBar cpbTeamSchedule, @NonNull ImageButton ivCompleted,
      @NonNull LinearLayout llTeamSchedule, @NonNull ProgressBar pbCompleteProgress,
      @NonNull RelativeLayout rlCompletion, @NonNull TextView tvCompleted,
      @NonNull TextView tvCompletion, @NonNull TextView tvTotalMilage) {
    this.rootView = rootView;
    this.cpbTeamSchedule = cpbTeamSchedule;
    this.ivCompleted = ivCompleted;
    this.llTeamSchedule = llTeamSchedule;
    this.pbCompleteProgress = pbCompleteProgress;
    this.rlCompletion = rlCompletion;
    this.tvCompleted = tvCompleted;
    this.tvCompletion = tvCompletion;
    this.tvTotalMilage = tvTotalMilage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutManyPeopleScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflation without a parent: layout_ attributes on the root are not resolved and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutManyPeopleScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the layout's own root for
    // bind, while parent still supplies the layout params. A true flag with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_many_people_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutManyPeopleScheduleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Breaking from this block skips the return and falls through to the throw, so that code runs
    // only for a missing view.
    missingId: {
      id = R.id.cpbTeamSchedule;
      // The found view is cast to the declared type on assignment; a view of another class under
      // this id throws ClassCastException.
      CircleProgressBar cpbTeamSchedule = ViewBindings.findChildViewById(rootView, id);
      if (cpbTeamSchedule == null) {
        break missingId;
      }

      id = R.id.ivCompleted;
      ImageButton ivCompleted = ViewBindings.findChildViewById(rootView, id);
      if (ivCompleted == null) {
        break missingId;
      }

      id = R.id.llTeamSchedule;
      LinearLayout llTeamSchedule = ViewBindings.findChildViewById(rootView, id);
      if (llTeamSchedule == null) {
        break missingId;
      }

      id = R.id.pbCompleteProgress;
      ProgressBar pbCompleteProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbCompleteProgress == null) {
        break missingId;
      }

      // rlCompletion is looked up among the root's descendants like the other children; the root
      // itself is passed separately to the constructor.
      id = R.id.rlCompletion;
      RelativeLayout rlCompletion = ViewBindings.findChildViewById(rootView, id);
      if (rlCompletion == null) {
        break missingId;
      }

      id = R.id.tvCompleted;
      TextView tvCompleted = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleted == null) {
        break missingId;
      }

      id = R.id.tvCompletion;
      TextView tvCompletion = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletion == null) {
        break missingId;
      }

      id = R.id.tvTotalMilage;
      TextView tvTotalMilage = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalMilage == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new LayoutManyPeopleScheduleBinding((RelativeLayout) rootView, cpbTeamSchedule,
          ivCompleted, llTeamSchedule, pbCompleteProgress, rlCompletion, tvCompleted, tvCompletion,
          tvTotalMilage);
    }
    // id holds the last id tried. For example, if every view up to tvCompletion is found and
    // tvTotalMilage is not, the message names R.id.tvTotalMilage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
