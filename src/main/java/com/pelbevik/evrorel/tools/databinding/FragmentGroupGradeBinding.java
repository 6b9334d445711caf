/*
 * Holds typed references to the views of the fragment_group_grade layout under a LinearLayout
 * root. Both inflate overloads inflate that layout and pass the root to bind. bind checks six
 * child ids in order and throws, naming the first absent one. Otherwise it returns a binding whose
 * fields stay fixed from then on.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.competition.ui.views.GradeListItemView;
import com.pelbevik.evrorel.tools.competition.ui.views.TeamGradeListView;

public final class FragmentGroupGradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GradeListItemView bottomTeamInfo;

  @NonNull
  public final LinearLayout llTeamTitle;

  @NonNull
  public final TeamGradeListView rvTeamGradeList;

  @NonNull
  public final TextView tvBestGrade;

  @NonNull
  public final TextView tvGroupType;

  @NonNull
  public final TextView tvRank;

  private FragmentGroupGradeBinding(@NonNull LinearLayout rootView,
      @NonNull GradeListItemView bottomTeamInfo, @NonNull LinearLayout llTeamTitle,
      @NonNull TeamGradeListView rvTeamGradeList, @NonNull TextView tvBestGrade,
      @NonNull TextView tvGroupType, @NonNull TextView tvRank) {
    this.rootView = rootView;
    this.bottomTeamInfo = bottomTeamInfo;
    this.llTeamTitle = llTeamTitle;
    this.rvTeamGradeList = rvTeamGradeList;
    this.tvBestGrade = tvBestGrade;
    this.tvGroupType = tvGroupType;
    this.tvRank = tvRank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupGradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root has no container layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; parent only supplies layout params. The addView below
    // attaches only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_group_grade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException when a child id is missing and ClassCastException when the root is
   * not a LinearLayout.
   */
  @NonNull
  public static FragmentGroupGradeBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves the failing id in it. For example, if
    // tvBestGrade is missing, the three earlier lookups succeed, and tvGroupType and tvRank are
    // never searched.
    missingId: {
      id = R.id.bottomTeamInfo;
      GradeListItemView bottomTeamInfo = ViewBindings.findChildViewById(rootView, id);
      if (bottomTeamInfo == null) {
        break missingId;
      }

      id = R.id.llTeamTitle;
      LinearLayout llTeamTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTeamTitle == null) {
        break missingId;
      }

      id = R.id.rvTeamGradeList;
      TeamGradeListView rvTeamGradeList = ViewBindings.findChildViewById(rootView, id);
      if (rvTeamGradeList == null) {
        break missingId;
      }

      id = R.id.tvBestGrade;
      TextView tvBestGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvBestGrade == null) {
        break missingId;
      }

      id = R.id.tvGroupType;
      TextView tvGroupType = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupType == null) {
        break missingId;
      }

      id = R.id.tvRank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      // Reached only after all six lookups returned views, so every field is non-null.
      return new FragmentGroupGradeBinding((LinearLayout) rootView, bottomTeamInfo, llTeamTitle,
          rvTeamGradeList, tvBestGrade, tvGroupType, tvRank);
    }
    // Converts the numeric id to its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
