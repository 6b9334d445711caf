/*
 * Binds activity_match_team_degree. inflate builds the layout, attaches it when asked, and calls
 * bind. bind looks up ptrLayout, rvTeamDegreeData, tvNoData and vMyDegreeData in that order and
 * passes them, with the RelativeLayout root, to the private constructor. A binding is never built
 * unless all four views are present.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.competition.ui.views.GradeListItemView;
import com.pelbevik.evrorel.tools.listview.EvrorelPtrLayout;

public final class ActivityMatchTeamDegreeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EvrorelPtrLayout ptrLayout;

  @NonNull
  public final RecyclerView rvTeamDegreeData;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final GradeListItemView vMyDegreeData;

  private ActivityMatchTeamDegreeBinding(@NonNull RelativeLayout rootView,
      @NonNull EvrorelPtrLayout ptrLayout, @NonNull RecyclerView rvTeamDegreeData,
      @NonNull TextView tvNoData, @NonNull GradeListItemView vMyDegreeData) {
    this.rootView = rootView;
    this.ptrLayout = ptrLayout;
    this.rvTeamDegreeData = rvTeamDegreeData;
    this.tvNoData = tvNoData;
    this.vMyDegreeData = vMyDegreeData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMatchTeamDegreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMatchTeamDegreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens in the next step so that this
    // method still returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_match_team_degree, parent, false);
    // Setting attachToParent without a parent fails at addView, so the flag needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMatchTeamDegreeBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    // The lookup order decides which id is reported. ptrLayout is checked first, so a layout
    // missing both ptrLayout and tvNoData reports ptrLayout.
    missingId: {
      id = R.id.ptrLayout;
      EvrorelPtrLayout ptrLayout = ViewBindings.findChildViewById(rootView, id);
      if (ptrLayout == null) {
        break missingId;
      }

      id = R.id.rvTeamDegreeData;
      RecyclerView rvTeamDegreeData = ViewBindings.findChildViewById(rootView, id);
      if (rvTeamDegreeData == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.vMyDegreeData;
      // A view with this id that is not a GradeListItemView fails with ClassCastException at this
      // assignment, not with the missing-view exception.
      GradeListItemView vMyDegreeData = ViewBindings.findChildViewById(rootView, id);
      if (vMyDegreeData == null) {
        break missingId;
      }

      // The constructor receives only checked, non-null views; casting the root requires the
      // layout's top element to be a RelativeLayout.
      return new ActivityMatchTeamDegreeBinding((RelativeLayout) rootView, ptrLayout,
          rvTeamDegreeData, tvNoData, vMyDegreeData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
