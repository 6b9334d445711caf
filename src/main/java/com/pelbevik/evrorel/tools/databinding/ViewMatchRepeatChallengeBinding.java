/*
 * Binds the repeat challenge row layout, exposing two ImageViews and three TextViews as final
 * fields under a RelativeLayout root. inflate creates R.layout.view_match_repeat_challenge,
 * optionally adds it to a parent, and delegates to bind. bind looks up the five children in order
 * and constructs the binding only if all are present.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewMatchRepeatChallengeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivBestScore;

  @NonNull
  public final TextView tvChallengeNum;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ViewMatchRepeatChallengeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivArrow, @NonNull ImageView ivBestScore,
      @NonNull TextView tvChallengeNum, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivBestScore = ivBestScore;
    this.tvChallengeNum = tvChallengeNum;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMatchRepeatChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent LayoutParams; the caller adds the returned root to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMatchRepeatChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; a true attachToParent adds the view manually and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_match_repeat_challenge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to RelativeLayout only in the final constructor call, after all five children
   * are found, so a wrong root type surfaces as ClassCastException at that point.
   */
  @NonNull
  public static ViewMatchRepeatChallengeBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Lookup order is ivArrow, ivBestScore, tvChallengeNum, tvTime, tvTitle. For instance, if only
    // tvTime is absent, id stays R.id.tvTime and tvTitle is never searched.
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivBestScore;
      ImageView ivBestScore = ViewBindings.findChildViewById(rootView, id);
      if (ivBestScore == null) {
        break missingId;
      }

      id = R.id.tvChallengeNum;
      TextView tvChallengeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvChallengeNum == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewMatchRepeatChallengeBinding((RelativeLayout) rootView, ivArrow, ivBestScore,
          tvChallengeNum, tvTime, tvTitle);
    }
    // Reached only through a break, with id set to the first missing child, whose full resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
