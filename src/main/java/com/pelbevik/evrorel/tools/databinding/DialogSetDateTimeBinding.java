/*
 * Gives typed access to the views of the dialog_set_date_time layout: two TextViews, a
 * LinearLayout and six WheelView instances under a RelativeLayout root. Both inflate overloads
 * inflate the layout without attaching it, optionally add it to parent, and then hand it to bind.
 * bind checks nine ids in a fixed order and throws with the name of the first one missing. When
 * all nine are present, it passes them to the private constructor, which stores them in final
 * fields.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.wheelview.WheelView;

public final class DialogSetDateTimeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final LinearLayout llTimePicker;

  /**
   * wvDate1 through wvTime3 are six fields of the same WheelView type, each tied to its own id.
   * Code that uses them must keep the wvDate and wvTime fields apart by name, because the type
   * alone cannot tell them apart.
   */
  @NonNull
  public final WheelView wvDate1;

  @NonNull
  public final WheelView wvDate2;

  @NonNull
  public final WheelView wvDate3;

  @NonNull
  public final WheelView wvTime1;

  @NonNull
  public final WheelView wvTime2;

  @NonNull
  public final WheelView wvTime3;

  /**
   * Only bind calls this constructor. Six parameters share the WheelView type, so swapping two in
   * the call from bind would still compile but would attach the wrong wheel to a field.
   */
  private DialogSetDateTimeBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnOk, @NonNull LinearLayout llTimePicker, @NonNull WheelView wvDate1,
      @NonNull WheelView wvDate2, @NonNull WheelView wvDate3, @NonNull WheelView wvTime1,
      @NonNull WheelView wvTime2, @NonNull WheelView wvTime3) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.llTimePicker = llTimePicker;
    this.wvDate1 = wvDate1;
    this.wvDate2 = wvDate2;
    this.wvDate3 = wvDate3;
    this.wvTime1 = wvTime1;
    this.wvTime2 = wvTime2;
    this.wvTime3 = wvTime3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetDateTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetDateTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to generate LayoutParams for the root. A caller that wants the
    // root attached must pass attachToParent as true together with a non-null parent.
    View root = inflater.inflate(R.layout.dialog_set_date_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so when attachToParent is true and an id is missing, the root
    // is already inside parent when bind throws.
    return bind(root);
  }

  @NonNull
  public static DialogSetDateTimeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each id is assigned just before its lookup, so the break carries the failing id. For
    // example, with the first three views and wvDate1 present but wvDate2 missing, id is
    // R.id.wvDate2 and the remaining four wheels are never searched.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.llTimePicker;
      LinearLayout llTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (llTimePicker == null) {
        break missingId;
      }

      id = R.id.wvDate1;
      WheelView wvDate1 = ViewBindings.findChildViewById(rootView, id);
      if (wvDate1 == null) {
        break missingId;
      }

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

      id = R.id.wvTime1;
      WheelView wvTime1 = ViewBindings.findChildViewById(rootView, id);
      if (wvTime1 == null) {
        break missingId;
      }

      id = R.id.wvTime2;
      WheelView wvTime2 = ViewBindings.findChildViewById(rootView, id);
      if (wvTime2 == null) {
        break missingId;
      }

      id = R.id.wvTime3;
      WheelView wvTime3 = ViewBindings.findChildViewById(rootView, id);
      if (wvTime3 == null) {
        break missingId;
      }

      // This point is reached only after all nine lookups succeed. If the top element is not a
      // RelativeLayout, the cast throws ClassCastException here.
      return new DialogSetDateTimeBinding((RelativeLayout) rootView, btnCancel, btnOk, llTimePicker,
          wvDate1, wvDate2, wvDate3, wvTime1, wvTime2, wvTime3);
    }
    // The id reaches this line only through a break. It is converted to its resource name so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
