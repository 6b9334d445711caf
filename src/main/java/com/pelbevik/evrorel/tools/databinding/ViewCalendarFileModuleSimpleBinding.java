/*
 * Gives typed access to a LinearLayout root and eight child views of one inflated layout: three
 * CalendarFileModuleItemView, three RatioLayout and two Space. inflate creates a fresh root,
 * attaches it only when asked, and passes it to bind. bind checks the children one by one in field
 * order, stops at the first missing id and throws with its resource name. Otherwise it casts the
 * root to LinearLayout and calls the private constructor, so a returned binding never holds a null
 * field.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.CalendarFileModuleItemView;
import com.pelbevik.evrorel.tools.ui.widget.RatioLayout;

public final class ViewCalendarFileModuleSimpleBinding implements ViewBinding {
  /**
   * Declared as LinearLayout so getRoot can return that type without a cast by callers.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CalendarFileModuleItemView calendarView1;

  @NonNull
  public final CalendarFileModuleItemView calendarView2;

  @NonNull
  public final CalendarFileModuleItemView calendarView3;

  @NonNull
  public final RatioLayout rl1;

  @NonNull
  public final RatioLayout rl2;

  @NonNull
  public final RatioLayout rl3;

  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  /**
   * Private: only bind creates instances, after all eight lookups have succeeded.
   */
  private ViewCalendarFileModuleSimpleBinding(@NonNull LinearLayout rootView,
      @NonNull CalendarFileModuleItemView calendarView1,
      @NonNull CalendarFileModuleItemView calendarView2,
      @NonNull CalendarFileModuleItemView calendarView3, @NonNull RatioLayout rl1,
      @NonNull RatioLayout rl2, @NonNull RatioLayout rl3, @NonNull Space space1,
      @NonNull Space space2) {
    this.rootView = rootView;
    this.calendarView1 = calendarView1;
    this.calendarView2 = calendarView2;
    this.calendarView3 = calendarView3;
    this.rl1 = rl1;
    this.rl2 = rl2;
    this.rl3 = rl3;
    this.space1 = space1;
    this.space2 = space2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCalendarFileModuleSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCalendarFileModuleSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the inflater returns the new root; passing parent still lets
    // it build layout params for that root.
    View root = inflater.inflate(R.layout.view_calendar_file_module_simple, parent, false);
    // Needs a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCalendarFileModuleSimpleBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // id is declared before the block so its last value survives a break and identifies the
    // missing view.
    missingId: {
      id = R.id.calendarView1;
      CalendarFileModuleItemView calendarView1 = ViewBindings.findChildViewById(rootView, id);
      if (calendarView1 == null) {
        break missingId;
      }

      id = R.id.calendarView2;
      CalendarFileModuleItemView calendarView2 = ViewBindings.findChildViewById(rootView, id);
      if (calendarView2 == null) {
        break missingId;
      }

      id = R.id.calendarView3;
      CalendarFileModuleItemView calendarView3 = ViewBindings.findChildViewById(rootView, id);
      if (calendarView3 == null) {
        break missingId;
      }

      id = R.id.rl1;
      RatioLayout rl1 = ViewBindings.findChildViewById(rootView, id);
      if (rl1 == null) {
        break missingId;
      }

      id = R.id.rl2;
      RatioLayout rl2 = ViewBindings.findChildViewById(rootView, id);
      if (rl2 == null) {
        break missingId;
      }

      id = R.id.rl3;
      RatioLayout rl3 = ViewBindings.findChildViewById(rootView, id);
      if (rl3 == null) {
        break missingId;
      }

      // The Space views are required like the others, so a layout without space1 or space2 fails
      // bind even though a Space draws nothing.
      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.space2;
      Space space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; otherwise it throws
      // ClassCastException.
      return new ViewCalendarFileModuleSimpleBinding((LinearLayout) rootView, calendarView1,
          calendarView2, calendarView3, rl1, rl2, rl3, space1, space2);
    }
    // For example, if rl2 is absent, calendarView1 through rl1 were found and id equals R.id.rl2.
    // The lookups for rl3, space1 and space2 never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
