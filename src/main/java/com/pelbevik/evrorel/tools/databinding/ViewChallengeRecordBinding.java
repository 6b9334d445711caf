/*
 * Exposes the challenge record layout as thirteen typed references under a RelativeLayout root:
 * one ImageView, two LinearLayouts, a nested RelativeLayout, seven TextViews and a plain View. The
 * flow matches the sibling holders. inflate turns the layout resource into a view, and bind finds
 * the twelve children in declaration order. The private constructor stores them only after every
 * lookup has succeeded. Otherwise a NullPointerException naming the first absent ID is thrown, so
 * a partly filled holder is never returned.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewChallengeRecordBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it is the view passed to bind, not a parent it was added
   * to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBestScore;

  @NonNull
  public final LinearLayout llScore;

  @NonNull
  public final LinearLayout llScoreTitle;

  @NonNull
  public final RelativeLayout rlChallenge;

  @NonNull
  public final TextView tvChallengeNum;

  @NonNull
  public final TextView tvCompareScore;

  @NonNull
  public final TextView tvCompareScoreTitle;

  @NonNull
  public final TextView tvGunshotScore;

  @NonNull
  public final TextView tvGunshotScoreTitle;

  @NonNull
  public final TextView tvNetGrade;

  @NonNull
  public final TextView tvNetGradeTitle;

  /**
   * Typed only as View, so the lookup accepts a view of any class with this ID and no cast can
   * fail for it.
   */
  @NonNull
  public final View vLine;

  private ViewChallengeRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBestScore, @NonNull LinearLayout llScore,
      @NonNull LinearLayout llScoreTitle, @NonNull RelativeLayout rlChallenge,
      @NonNull TextView tvChallengeNum, @NonNull TextView tvCompareScore,
      @NonNull TextView tvCompareScoreTitle, @NonNull TextView tvGunshotScore,
      @NonNull TextView tvGunshotScoreTitle, @NonNull TextView tvNetGrade,
      @NonNull TextView tvNetGradeTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivBestScore = ivBestScore;
    this.llScore = llScore;
    this.llScoreTitle = llScoreTitle;
    this.rlChallenge = rlChallenge;
    this.tvChallengeNum = tvChallengeNum;
    this.tvCompareScore = tvCompareScore;
    this.tvCompareScoreTitle = tvCompareScoreTitle;
    this.tvGunshotScore = tvGunshotScore;
    this.tvGunshotScoreTitle = tvGunshotScoreTitle;
    this.tvNetGrade = tvNetGrade;
    this.tvNetGradeTitle = tvNetGradeTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChallengeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the returned root has no parent-derived layout params and sits in no hierarchy
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChallengeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; adding it to parent happens below, and only when
    // attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_challenge_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChallengeRecordBinding bind(@NonNull View rootView) {
    int id;
    // Twelve lookups share one id variable, and each overwrites it before searching, so at the
    // break it names the failed ID. For example, if ivBestScore and llScore are found and
    // llScoreTitle is absent, id equals R.id.llScoreTitle and the remaining nine are never
    // searched.
    missingId: {
      id = R.id.ivBestScore;
      ImageView ivBestScore = ViewBindings.findChildViewById(rootView, id);
      if (ivBestScore == null) {
        break missingId;
      }

      id = R.id.llScore;
      LinearLayout llScore = ViewBindings.findChildViewById(rootView, id);
      if (llScore == null) {
        break missingId;
      }

      id = R.id.llScoreTitle;
      LinearLayout llScoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (llScoreTitle == null) {
        break missingId;
      }

      id = R.id.rlChallenge;
      RelativeLayout rlChallenge = ViewBindings.findChildViewById(rootView, id);
      if (rlChallenge == null) {
        break missingId;
      }

      id = R.id.tvChallengeNum;
      TextView tvChallengeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvChallengeNum == null) {
        break missingId;
      }

      id = R.id.tvCompareScore;
      TextView tvCompareScore = ViewBindings.findChildViewById(rootView, id);
      if (tvCompareScore == null) {
        break missingId;
      }

      id = R.id.tvCompareScoreTitle;
      TextView tvCompareScoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCompareScoreTitle == null) {
        break missingId;
      }

      id = R.id.tvGunshotScore;
      TextView tvGunshotScore = ViewBindings.findChildViewById(rootView, id);
      if (tvGunshotScore == null) {
        break missingId;
      }

      id = R.id.tvGunshotScoreTitle;
      TextView tvGunshotScoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGunshotScoreTitle == null) {
        break missingId;
      }

      id = R.id.tvNetGrade;
      TextView tvNetGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvNetGrade == null) {
        break missingId;
      }

      id = R.id.tvNetGradeTitle;
      TextView tvNetGradeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNetGradeTitle == null) {
        break missingId;
      }

      id = R.id.vLine;
      // Last lookup; passing it is the only way to reach the constructor.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order, because several
      // neighbours share a type and a swap would still compile while binding the wrong views; the
      // root cast throws ClassCastException for a non-RelativeLayout root.
      return new ViewChallengeRecordBinding((RelativeLayout) rootView, ivBestScore, llScore,
          llScoreTitle, rlChallenge, tvChallengeNum, tvCompareScore, tvCompareScoreTitle,
          tvGunshotScore, tvGunshotScoreTitle, tvNetGrade, tvNetGradeTitle, vLine);
    }
    // Resolving the integer ID to its resource name makes the message identify the missing view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
