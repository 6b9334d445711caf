/*
 * Inflates or wraps the dialog_choose_city layout and exposes its RelativeLayout root, a
 * CityChooseView and a TitleBar as final fields. Both inflate overloads go through bind, which
 * fails with an exception if either child is absent, so the fields of a constructed binding are
 * never null.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.outing.CityChooseView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class DialogChooseCityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CityChooseView ccvCity;

  @NonNull
  public final TitleBar titleBar;

  private DialogChooseCityBinding(@NonNull RelativeLayout rootView,
      @NonNull CityChooseView ccvCity, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.ccvCity = ccvCity;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseCityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater make layout params while leaving the view detached;
    // attachment waits for addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_choose_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseCityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.ccvCity;
      // The generic lookup is cast implicitly to CityChooseView; a different view type under this
      // ID throws ClassCastException.
      CityChooseView ccvCity = ViewBindings.findChildViewById(rootView, id);
      if (ccvCity == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // Only reached once ccvCity was found, so a missing titleBar is reported only when ccvCity
      // is present.
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root element is not a
      // RelativeLayout.
      return new DialogChooseCityBinding((RelativeLayout) rootView, ccvCity, titleBar);
    }
    // id holds the failed ID at this point; if ccvCity is absent, the message ends in id/ccvCity
    // whatever the state of titleBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
