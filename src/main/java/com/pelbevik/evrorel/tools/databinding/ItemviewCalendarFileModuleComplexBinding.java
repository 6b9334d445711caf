/*
 * Gives typed access to the itemview_calendar_file_module_complex layout, whose root is a
 * CalendarFileModuleComplexView, and binds no child views. Both inflate overloads end in bind,
 * which checks the root for null and casts it.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.CalendarFileModuleComplexView;

public final class ItemviewCalendarFileModuleComplexBinding implements ViewBinding {
  @NonNull
  private final CalendarFileModuleComplexView rootView;

  private ItemviewCalendarFileModuleComplexBinding(
      @NonNull CalendarFileModuleComplexView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CalendarFileModuleComplexView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewCalendarFileModuleComplexBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewCalendarFileModuleComplexBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.itemview_calendar_file_module_complex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewCalendarFileModuleComplexBinding bind(@NonNull View rootView) {
    // Checked explicitly because casting null would not fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any other root type throws ClassCastException.
    return new ItemviewCalendarFileModuleComplexBinding((CalendarFileModuleComplexView) rootView);
  }
}
