/*
 * Binds the dialog_set_up_time layout with the same shape as DialogSetSportDateBinding: a
 * LinearLayout root and three required WheelView children named wvDate1 to wvDate3. The static
 * inflate methods create the views and delegate to bind, which can also be used on a view tree
 * inflated elsewhere.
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

public final class DialogSetUpTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelView wvDate1;

  @NonNull
  public final WheelView wvDate2;

  @NonNull
  public final WheelView wvDate3;

  private DialogSetUpTimeBinding(@NonNull LinearLayout rootView, @NonNull WheelView wvDate1,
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
  public static DialogSetUpTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root stays detached and, with no parent,
    // gets no layout params generated for a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetUpTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_set_up_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetUpTimeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each lookup sets id before searching, so breaking out of this block leaves id at the first
    // wheel that could not be found.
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

      // Reached only after all three wheels were found; the cast requires the layout's top element
      // to be a LinearLayout.
      return new DialogSetUpTimeBinding((LinearLayout) rootView, wvDate1, wvDate2, wvDate3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
