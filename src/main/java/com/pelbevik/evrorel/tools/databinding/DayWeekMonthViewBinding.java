/*
 * Binds the day_week_month_view layout: a LinearLayout root holding day, week and month labels,
 * each paired with a bottom view. inflate builds the tree and passes its root to bind. bind
 * fetches the six children by id and stores them in final public fields. Each label and each
 * bottom view is exposed as its own field.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class DayWeekMonthViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvWeek;

  @NonNull
  public final View vDayBottom;

  @NonNull
  public final View vMonthBottom;

  @NonNull
  public final View vWeekBottom;

  private DayWeekMonthViewBinding(@NonNull LinearLayout root, @NonNull TextView tvDay,
      @NonNull TextView tvMonth, @NonNull TextView tvWeek, @NonNull View vDayBottom,
      @NonNull View vMonthBottom, @NonNull View vWeekBottom) {
    this.root = root;
    this.tvDay = tvDay;
    this.tvMonth = tvMonth;
    this.tvWeek = tvWeek;
    this.vDayBottom = vDayBottom;
    this.vMonthBottom = vMonthBottom;
    this.vWeekBottom = vWeekBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DayWeekMonthViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach, which gives a tree with no parent
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayWeekMonthViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.day_week_month_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayWeekMonthViewBinding bind(@NonNull View rootView) {
    int id;
    // All three labels are looked up before any bottom view. If tvWeek and vDayBottom were both
    // missing, the exception would name tvWeek.
    missingId: {
      id = R.id.tvDay;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tvMonth;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tvWeek;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      id = R.id.vDayBottom;
      View vDayBottom = ViewBindings.findChildViewById(rootView, id);
      if (vDayBottom == null) {
        break missingId;
      }

      id = R.id.vMonthBottom;
      View vMonthBottom = ViewBindings.findChildViewById(rootView, id);
      if (vMonthBottom == null) {
        break missingId;
      }

      id = R.id.vWeekBottom;
      View vWeekBottom = ViewBindings.findChildViewById(rootView, id);
      if (vWeekBottom == null) {
        break missingId;
      }

      // The argument order must match the private constructor: labels for day, month and week,
      // then bottom views for day, month and week.
      return new DayWeekMonthViewBinding((LinearLayout) rootView, tvDay, tvMonth, tvWeek,
          vDayBottom, vMonthBottom, vWeekBottom);
    }
    // Resources.getResourceName resolves the failing id to its full package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
