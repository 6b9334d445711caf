/*
 * Wraps the item_match_grade_list layout, whose root is itself a GradeListItemView, so the binding
 * exposes that one view twice: as the root and as gradeListItem. Inflating runs through bind,
 * which needs no child lookups and only checks and casts the root.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.competition.ui.views.GradeListItemView;

public final class ItemMatchGradeListBinding implements ViewBinding {
  @NonNull
  private final GradeListItemView rootView;

  @NonNull
  public final GradeListItemView gradeListItem;

  private ItemMatchGradeListBinding(@NonNull GradeListItemView rootView,
      @NonNull GradeListItemView gradeListItem) {
    this.rootView = rootView;
    this.gradeListItem = gradeListItem;
  }

  @Override
  @NonNull
  public GradeListItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMatchGradeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMatchGradeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_match_grade_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMatchGradeListBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException naming the parameter, before the cast
    // below can run.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a GradeListItemView, for example when bind is
    // given the root of a different layout.
    GradeListItemView gradeListItem = (GradeListItemView) rootView;

    return new ItemMatchGradeListBinding((GradeListItemView) rootView, gradeListItem);
  }
}
