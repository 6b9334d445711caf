/*
 * Holds typed references to a ConstraintLayout root, three CalendarFileModuleItemView children and
 * two RatioLayout children of one inflated layout. Either inflate overload builds a new root and
 * hands it to bind. bind looks up the five children by id in order and throws on the first one
 * missing, so a returned binding always has all fields set. The root must be a ConstraintLayout,
 * because bind casts it.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.CalendarFileModuleItemView;
import com.pelbevik.evrorel.tools.ui.widget.RatioLayout;

public final class ViewCalendarFileModuleComplexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CalendarFileModuleItemView calendarViewL;

  @NonNull
  public final CalendarFileModuleItemView calendarViewRB;

  @NonNull
  public final CalendarFileModuleItemView calendarViewRT;

  @NonNull
  public final RatioLayout rlRB;

  @NonNull
  public final RatioLayout rlRT;

  private ViewCalendarFileModuleComplexBinding(@NonNull ConstraintLayout rootView,
      @NonNull CalendarFileModuleItemView calendarViewL,
      @NonNull CalendarFileModuleItemView calendarViewRB,
      @NonNull CalendarFileModuleItemView calendarViewRT, @NonNull RatioLayout rlRB,
      @NonNull RatioLayout rlRT) {
    this.rootView = rootView;
    this.calendarViewL = calendarViewL;
    this.calendarViewRB = calendarViewRB;
    this.calendarViewRT = calendarViewRT;
    this.rlRB = rlRB;
    this.rlRT = rlRT;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCalendarFileModuleComplexBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach, so the caller adds getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCalendarFileModuleComplexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; parent only supplies layout params. When an attach is requested it
    // is a separate addView, so bind still gets the new root.
    View root = inflater.inflate(R.layout.view_calendar_file_module_complex, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCalendarFileModuleComplexBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // id lives outside the labelled block so the failure path can name the lookup that returned
    // null.
    missingId: {
      id = R.id.calendarViewL;
      CalendarFileModuleItemView calendarViewL = ViewBindings.findChildViewById(rootView, id);
      if (calendarViewL == null) {
        break missingId;
      }

      id = R.id.calendarViewRB;
      CalendarFileModuleItemView calendarViewRB = ViewBindings.findChildViewById(rootView, id);
      if (calendarViewRB == null) {
        break missingId;
      }

      id = R.id.calendarViewRT;
      CalendarFileModuleItemView calendarViewRT = ViewBindings.findChildViewById(rootView, id);
      if (calendarViewRT == null) {
        break missingId;
      }

      id = R.id.rlRB;
      RatioLayout rlRB = ViewBindings.findChildViewById(rootView, id);
      if (rlRB == null) {
        break missingId;
      }

      id = R.id.rlRT;
      RatioLayout rlRT = ViewBindings.findChildViewById(rootView, id);
      if (rlRT == null) {
        break missingId;
      }

      // All five views were found at this point, and the cast to ConstraintLayout is the last
      // check before construction.
      return new ViewCalendarFileModuleComplexBinding((ConstraintLayout) rootView, calendarViewL,
          calendarViewRB, calendarViewRT, rlRB, rlRT);
    }
    // Example: if all three item views exist but rlRB does not, id equals R.id.rlRB and the
    // exception message carries its full resource name. rlRT is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
