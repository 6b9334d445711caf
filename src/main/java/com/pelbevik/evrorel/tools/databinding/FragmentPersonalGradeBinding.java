/*
 * Holds typed references to the thirteen required views of the fragment_personal_grade layout.
 * These include three separate PersonalGradeListView lists, a RadioGroup with three RadioButtons,
 * and a GradeListItemView. Callers build it through either inflate overload, which passes the new
 * root to bind, or they call bind on an existing root. bind looks up each view in field order and
 * constructs the instance only when all are found; otherwise it throws a NullPointerException
 * naming the first missing id. Fields are public and final, so the references never change after
 * construction.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.competition.ui.views.GradeListItemView;
import com.pelbevik.evrorel.tools.competition.ui.views.PersonalGradeListView;

public final class FragmentPersonalGradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GradeListItemView bottomInfo;

  @NonNull
  public final LinearLayout llTeamTitle;

  @NonNull
  public final RadioButton rbAll;

  @NonNull
  public final RadioButton rbFemale;

  @NonNull
  public final RadioButton rbMale;

  @NonNull
  public final RadioGroup rgGender;

  @NonNull
  public final PersonalGradeListView rvAllPersonalGradeList;

  @NonNull
  public final PersonalGradeListView rvManPersonalGradeList;

  @NonNull
  public final PersonalGradeListView rvWomanPersonalGradeList;

  @NonNull
  public final TextView tvBestGrade;

  @NonNull
  public final TextView tvCard;

  @NonNull
  public final TextView tvGroupType;

  @NonNull
  public final TextView tvRank;

  /**
   * Private, and called only by bind once all thirteen lookups have returned non-null views.
   */
  private FragmentPersonalGradeBinding(@NonNull LinearLayout rootView,
      @NonNull GradeListItemView bottomInfo, @NonNull LinearLayout llTeamTitle,
      @NonNull RadioButton rbAll, @NonNull RadioButton rbFemale, @NonNull RadioButton rbMale,
      @NonNull RadioGroup rgGender, @NonNull PersonalGradeListView rvAllPersonalGradeList,
      @NonNull PersonalGradeListView rvManPersonalGradeList,
      @NonNull PersonalGradeListView rvWomanPersonalGradeList, @NonNull TextView tvBestGrade,
      @NonNull TextView tvCard, @NonNull TextView tvGroupType, @NonNull TextView tvRank) {
    this.rootView = rootView;
    this.bottomInfo = bottomInfo;
    this.llTeamTitle = llTeamTitle;
    this.rbAll = rbAll;
    this.rbFemale = rbFemale;
    this.rbMale = rbMale;
    this.rgGender = rgGender;
    this.rvAllPersonalGradeList = rvAllPersonalGradeList;
    this.rvManPersonalGradeList = rvManPersonalGradeList;
    this.rvWomanPersonalGradeList = rvWomanPersonalGradeList;
    this.tvBestGrade = tvBestGrade;
    this.tvCard = tvCard;
    this.tvGroupType = tvGroupType;
    this.tvRank = tvRank;
  }

  /**
   * Returns the root as a LinearLayout, narrowing the View return type of ViewBinding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalGradeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, and parent only informs the layout params of the root.
    // Attaching happens in the next step, so bind sees the layout root itself.
    View root = inflater.inflate(R.layout.fragment_personal_grade, parent, false);
    // Requires a non-null parent when true; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalGradeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return and carries the failing id to the error path
    // below.
    missingId: {
      id = R.id.bottomInfo;
      // findChildViewById returns a generic type. A view with this id that is not a
      // GradeListItemView therefore fails with ClassCastException at this assignment, not at the
      // null check.
      GradeListItemView bottomInfo = ViewBindings.findChildViewById(rootView, id);
      if (bottomInfo == null) {
        break missingId;
      }

      id = R.id.llTeamTitle;
      LinearLayout llTeamTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTeamTitle == null) {
        break missingId;
      }

      id = R.id.rbAll;
      RadioButton rbAll = ViewBindings.findChildViewById(rootView, id);
      if (rbAll == null) {
        break missingId;
      }

      id = R.id.rbFemale;
      RadioButton rbFemale = ViewBindings.findChildViewById(rootView, id);
      if (rbFemale == null) {
        break missingId;
      }

      id = R.id.rbMale;
      RadioButton rbMale = ViewBindings.findChildViewById(rootView, id);
      if (rbMale == null) {
        break missingId;
      }

      id = R.id.rgGender;
      RadioGroup rgGender = ViewBindings.findChildViewById(rootView, id);
      if (rgGender == null) {
        break missingId;
      }

      id = R.id.rvAllPersonalGradeList;
      // The three grade lists share a type but have distinct ids, and each one is required on its
      // own.
      PersonalGradeListView rvAllPersonalGradeList = ViewBindings.findChildViewById(rootView, id);
      if (rvAllPersonalGradeList == null) {
        break missingId;
      }

      id = R.id.rvManPersonalGradeList;
      PersonalGradeListView rvManPersonalGradeList = ViewBindings.findChildViewById(rootView, id);
      if (rvManPersonalGradeList == null) {
        break missingId;
      }

      id = R.id.rvWomanPersonalGradeList;
      PersonalGradeListView rvWomanPersonalGradeList = ViewBindings.findChildViewById(rootView, id);
      if (rvWomanPersonalGradeList == null) {
        break missingId;
      }

      id = R.id.tvBestGrade;
      TextView tvBestGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvBestGrade == null) {
        break missingId;
      }

      id = R.id.tvCard;
      TextView tvCard = ViewBindings.findChildViewById(rootView, id);
      if (tvCard == null) {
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

      // The root must be a LinearLayout, or this cast throws ClassCastException even after all
      // lookups succeeded.
      return new FragmentPersonalGradeBinding((LinearLayout) rootView, bottomInfo, llTeamTitle,
          rbAll, rbFemale, rbMale, rgGender, rvAllPersonalGradeList, rvManPersonalGradeList,
          rvWomanPersonalGradeList, tvBestGrade, tvCard, tvGroupType, tvRank);
    }
    // Lookups stop at the first null. If rbFemale and tvRank were both missing, only rbFemale
    // would be reported, in the package:type/name form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
