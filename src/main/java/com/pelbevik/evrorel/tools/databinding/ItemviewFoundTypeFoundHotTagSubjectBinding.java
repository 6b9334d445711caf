/*
 * Binds a layout whose whole content is one FoundHotTagSubjectView used as root, so there are no
 * child fields. inflate creates the view and hands it to bind, which null-checks it and casts it
 * to that type.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.found.FoundHotTagSubjectView;

public final class ItemviewFoundTypeFoundHotTagSubjectBinding implements ViewBinding {
  @NonNull
  private final FoundHotTagSubjectView rootView;

  private ItemviewFoundTypeFoundHotTagSubjectBinding(@NonNull FoundHotTagSubjectView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FoundHotTagSubjectView getRoot() {
    return rootView;
  }

  /**
   * A view of any other class fails the cast with ClassCastException. Null is rejected up front
   * with the message rootView.
   */
  @NonNull
  public static ItemviewFoundTypeFoundHotTagSubjectBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemviewFoundTypeFoundHotTagSubjectBinding((FoundHotTagSubjectView) rootView);
  }

  @NonNull
  public static ItemviewFoundTypeFoundHotTagSubjectBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for layout params during inflation, and it is also the target of addView when
   * attachToParent is true, in which case it must not be null.
   */
  @NonNull
  public static ItemviewFoundTypeFoundHotTagSubjectBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.itemview_found_type_found_hot_tag_subject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
