/*
 * Wraps the view_prefecture_visiting_user_general layout, whose root is itself a
 * PrefectureVisitingUserView. The binding holds no child fields and getRoot returns that view, so
 * inflate and bind only check and cast the root.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.prefecture.PrefectureVisitingUserView;

public final class ViewPrefectureVisitingUserGeneralBinding implements ViewBinding {
  @NonNull
  private final PrefectureVisitingUserView rootView;

  private ViewPrefectureVisitingUserGeneralBinding(@NonNull PrefectureVisitingUserView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PrefectureVisitingUserView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrefectureVisitingUserGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrefectureVisitingUserGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without attaching; the view is added to parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_prefecture_visiting_user_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrefectureVisitingUserGeneralBinding bind(@NonNull View rootView) {
    // Rejects a null root explicitly, with the parameter name as the message, before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a PrefectureVisitingUserView.
    return new ViewPrefectureVisitingUserGeneralBinding((PrefectureVisitingUserView) rootView);
  }
}
