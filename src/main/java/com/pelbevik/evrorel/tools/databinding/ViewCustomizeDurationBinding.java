/*
 * Wraps the view_customize_duration layout: a FrameLayout root containing an EditText, a
 * LinearLayout, two TextViews and a plain View, all exposed as final public fields. An instance
 * comes from one of the inflate overloads, or from bind for an existing tree. Either way, bind
 * checks all five ids in turn, and the constructor runs only when every lookup succeeded.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewCustomizeDurationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etDayNum;

  @NonNull
  public final LinearLayout llCustomize;

  @NonNull
  public final TextView tvCustomize;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final View vLine;

  private ViewCustomizeDurationBinding(@NonNull FrameLayout rootView, @NonNull EditText etDayNum,
      @NonNull LinearLayout llCustomize, @NonNull TextView tvCustomize, @NonNull TextView tvDay,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.etDayNum = etDayNum;
    this.llCustomize = llCustomize;
    this.tvCustomize = tvCustomize;
    this.tvDay = tvDay;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomizeDurationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent: the root is not attached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomizeDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false here. attachToParent is honoured by the explicit addView
    // below, which dereferences parent and so needs it non-null when true.
    View root = inflater.inflate(R.layout.view_customize_duration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomizeDurationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Order matters for the error: with etDayNum present but llCustomize and tvDay both absent,
      // the checks stop at llCustomize and that name is thrown.
      id = R.id.etDayNum;
      EditText etDayNum = ViewBindings.findChildViewById(rootView, id);
      if (etDayNum == null) {
        break missingId;
      }

      id = R.id.llCustomize;
      LinearLayout llCustomize = ViewBindings.findChildViewById(rootView, id);
      if (llCustomize == null) {
        break missingId;
      }

      id = R.id.tvCustomize;
      TextView tvCustomize = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomize == null) {
        break missingId;
      }

      id = R.id.tvDay;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // This cast needs a FrameLayout root. A layout whose root is another class throws
      // ClassCastException rather than the NullPointerException below.
      return new ViewCustomizeDurationBinding((FrameLayout) rootView, etDayNum, llCustomize,
          tvCustomize, tvDay, vLine);
    }
    // Reached only through a break, when id still holds the last id tried, which is the missing
    // one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
