/*
 * Wraps the item_challenge_record layout, whose root element is itself a ChallengeRecordView, so
 * no child lookup is done. bind casts the given view and stores it both as the root and as
 * challengeRecordItem, which means both fields always refer to the same object.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.competition.ui.views.ChallengeRecordView;

public final class ItemChallengeRecordBinding implements ViewBinding {
  @NonNull
  private final ChallengeRecordView rootView;

  @NonNull
  public final ChallengeRecordView challengeRecordItem;

  private ItemChallengeRecordBinding(@NonNull ChallengeRecordView rootView,
      @NonNull ChallengeRecordView challengeRecordItem) {
    this.rootView = rootView;
    this.challengeRecordItem = challengeRecordItem;
  }

  @Override
  @NonNull
  public ChallengeRecordView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChallengeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChallengeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with the parent only for layout params and is attached below when
    // asked; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_challenge_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChallengeRecordBinding bind(@NonNull View rootView) {
    // This check runs despite the NonNull annotation, so a null argument gives a
    // NullPointerException with the message rootView instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view of any other class fails here with a ClassCastException, because the layout's root is
    // expected to be the record view itself.
    ChallengeRecordView challengeRecordItem = (ChallengeRecordView) rootView;

    return new ItemChallengeRecordBinding((ChallengeRecordView) rootView, challengeRecordItem);
  }
}
