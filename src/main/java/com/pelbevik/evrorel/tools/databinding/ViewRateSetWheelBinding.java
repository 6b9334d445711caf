/*
 * Wraps the view_rate_set_wheel layout, a LinearLayout root with six WheelView children named
 * wvDate2 through wvDate7. inflate creates the tree and passes it to bind, which resolves the six
 * wheels by ID in that numeric order. The first wheel not found stops the search and is named in a
 * NullPointerException; otherwise all six go to the private constructor.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.wheelview.WheelView;

public final class ViewRateSetWheelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelView wvDate2;

  @NonNull
  public final WheelView wvDate3;

  @NonNull
  public final WheelView wvDate4;

  @NonNull
  public final WheelView wvDate5;

  @NonNull
  public final WheelView wvDate6;

  @NonNull
  public final WheelView wvDate7;

  /**
   * Private; bind is the only way in, and it passes six non-null wheels.
   */
  private ViewRateSetWheelBinding(@NonNull LinearLayout rootView, @NonNull WheelView wvDate2,
      @NonNull WheelView wvDate3, @NonNull WheelView wvDate4, @NonNull WheelView wvDate5,
      @NonNull WheelView wvDate6, @NonNull WheelView wvDate7) {
    this.rootView = rootView;
    this.wvDate2 = wvDate2;
    this.wvDate3 = wvDate3;
    this.wvDate4 = wvDate4;
    this.wvDate5 = wvDate5;
    this.wvDate6 = wvDate6;
    this.wvDate7 = wvDate7;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRateSetWheelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRateSetWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params without the inflater attaching it; addView below
    // attaches it only when asked.
    View root = inflater.inflate(R.layout.view_rate_set_wheel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRateSetWheelBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this block with id still holding the ID that failed, so the message names the
    // first missing wheel; with wvDate2 through wvDate4 present and wvDate5 absent, id is
    // R.id.wvDate5 when the exception is built.
    missingId: {
      id = R.id.wvDate2;
      WheelView wvDate2 = ViewBindings.findChildViewById(rootView, id);
      if (wvDate2 == null) {
        break missingId;
      }

      id = R.id.wvDate3;
      WheelView wvDate3 = ViewBindings.findChildViewById(rootView, id);
      if (wvDate3 == null) {
        break missingId;
      }

      id = R.id.wvDate4;
      WheelView wvDate4 = ViewBindings.findChildViewById(rootView, id);
      if (wvDate4 == null) {
        break missingId;
      }

      id = R.id.wvDate5;
      WheelView wvDate5 = ViewBindings.findChildViewById(rootView, id);
      if (wvDate5 == null) {
        break missingId;
      }

      id = R.id.wvDate6;
      WheelView wvDate6 = ViewBindings.findChildViewById(rootView, id);
      if (wvDate6 == null) {
        break missingId;
      }

      id = R.id.wvDate7;
      WheelView wvDate7 = ViewBindings.findChildViewById(rootView, id);
      if (wvDate7 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ViewRateSetWheelBinding((LinearLayout) rootView, wvDate2, wvDate3, wvDate4, wvDate5,
          wvDate6, wvDate7);
    }
    // getResourceName maps the integer ID back to its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
