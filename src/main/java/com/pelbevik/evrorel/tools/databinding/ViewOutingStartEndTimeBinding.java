/*
 * Wraps the start/end time layout and exposes its children as final fields: a LinearLayout root
 * holding two spacer views plus four text views for the start and end time and week. The inflate
 * overloads turn the layout resource into a view tree and hand its root to bind. bind looks up
 * every child by id and builds the instance, and it can also be called on a tree inflated
 * elsewhere. A missing child makes bind throw instead of returning a partly filled binding, so
 * every public field is non-null once an instance exists.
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

public final class ViewOutingStartEndTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View strut;

  @NonNull
  public final View strut1;

  @NonNull
  public final TextView tvOutingEndTime;

  @NonNull
  public final TextView tvOutingEndWeek;

  @NonNull
  public final TextView tvOutingStartTime;

  @NonNull
  public final TextView tvOutingStartWeek;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private ViewOutingStartEndTimeBinding(@NonNull LinearLayout rootView, @NonNull View strut,
      @NonNull View strut1, @NonNull TextView tvOutingEndTime, @NonNull TextView tvOutingEndWeek,
      @NonNull TextView tvOutingStartTime, @NonNull TextView tvOutingStartWeek) {
    this.rootView = rootView;
    this.strut = strut;
    this.strut1 = strut1;
    this.tvOutingEndTime = tvOutingEndTime;
    this.tvOutingEndWeek = tvOutingEndWeek;
    this.tvOutingStartTime = tvOutingStartTime;
    this.tvOutingStartWeek = tvOutingStartWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOutingStartEndTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOutingStartEndTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so it only supplies layout params for the
    // root; attaching is done by addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_outing_start_end_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOutingStartEndTimeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and the first null breaks out of the block, so if both
    // tvOutingEndTime and tvOutingStartWeek were absent, the error would name tvOutingEndTime.
    missingId: {
      id = R.id.strut;
      View strut = ViewBindings.findChildViewById(rootView, id);
      if (strut == null) {
        break missingId;
      }

      id = R.id.strut1;
      View strut1 = ViewBindings.findChildViewById(rootView, id);
      if (strut1 == null) {
        break missingId;
      }

      id = R.id.tvOutingEndTime;
      TextView tvOutingEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingEndTime == null) {
        break missingId;
      }

      id = R.id.tvOutingEndWeek;
      TextView tvOutingEndWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingEndWeek == null) {
        break missingId;
      }

      id = R.id.tvOutingStartTime;
      TextView tvOutingStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingStartTime == null) {
        break missingId;
      }

      id = R.id.tvOutingStartWeek;
      TextView tvOutingStartWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvOutingStartWeek == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; a root of any other type throws
      // ClassCastException here rather than the missing-view error.
      return new ViewOutingStartEndTimeBinding((LinearLayout) rootView, strut, strut1,
          tvOutingEndTime, tvOutingEndWeek, tvOutingStartTime, tvOutingStartWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
