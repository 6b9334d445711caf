/*
 * Binds the dialog_set_sport_date layout: inflate creates the views and passes the root to bind,
 * which looks up three WheelView children and keeps them with the LinearLayout root. Because bind
 * either returns a complete binding or throws, a caller holding an instance can use every field
 * without null checks.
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

public final class DialogSetSportDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The wheels are looked up in the order wvDate1, wvDate2, wvDate3, which is also the order in
   * which a missing one is reported.
   */
  @NonNull
  public final WheelView wvDate1;

  @NonNull
  public final WheelView wvDate2;

  @NonNull
  public final WheelView wvDate3;

  private DialogSetSportDateBinding(@NonNull LinearLayout rootView, @NonNull WheelView wvDate1,
      @NonNull WheelView wvDate2, @NonNull WheelView wvDate3) {
    this.rootView = rootView;
    this.wvDate1 = wvDate1;
    this.wvDate2 = wvDate2;
    this.wvDate3 = wvDate3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetSportDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetSportDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is not given to the inflater; with attachToParent true the root is added by
    // addView instead, which throws if parent is null.
    View root = inflater.inflate(R.layout.dialog_set_sport_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetSportDateBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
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

      return new DialogSetSportDateBinding((LinearLayout) rootView, wvDate1, wvDate2, wvDate3);
    }
    // At this point id is the ID whose lookup returned null, and getResourceName turns it into a
    // readable name such as package:id/wvDate2 for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
