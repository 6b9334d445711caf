/*
 * Binds a layout whose root is a MatchSignInRecordItemView and which has no children to look up.
 * The root is stored twice, once as the root and once as vMatchSignInRecord. No missing-id path
 * exists, so bind fails only on a null view or on a root of another class.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.competition.ui.MatchSignInRecordItemView;

public final class ViewMatchSignInRecordBinding implements ViewBinding {
  @NonNull
  private final MatchSignInRecordItemView rootView;

  @NonNull
  public final MatchSignInRecordItemView vMatchSignInRecord;

  private ViewMatchSignInRecordBinding(@NonNull MatchSignInRecordItemView rootView,
      @NonNull MatchSignInRecordItemView vMatchSignInRecord) {
    this.rootView = rootView;
    this.vMatchSignInRecord = vMatchSignInRecord;
  }

  @Override
  @NonNull
  public MatchSignInRecordItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMatchSignInRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMatchSignInRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for LayoutParams, and adding the view to parent is left to the
    // flag.
    View root = inflater.inflate(R.layout.view_match_sign_in_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMatchSignInRecordBinding bind(@NonNull View rootView) {
    // Explicit check so a null root fails here with the name "rootView" instead of later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a MatchSignInRecordItemView. The same object
    // is then used as both constructor arguments, so getRoot() and vMatchSignInRecord are
    // identical.
    MatchSignInRecordItemView vMatchSignInRecord = (MatchSignInRecordItemView) rootView;

    return new ViewMatchSignInRecordBinding((MatchSignInRecordItemView) rootView,
        vMatchSignInRecord);
  }
}
