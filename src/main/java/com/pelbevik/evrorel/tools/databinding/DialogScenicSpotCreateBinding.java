/*
 * Holds typed references into the dialog_scenic_spot_create layout under a LinearLayout root: a
 * city row container, the city and name texts, and the texts to their left. The one-argument
 * inflate delegates with no parent, and the three-argument inflate inflates and optionally
 * attaches; both return the result of bind. bind also accepts a view inflated elsewhere, which
 * must contain all five ids.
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

public final class DialogScenicSpotCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout lyCity;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvCityLeft;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameLeft;

  private DialogScenicSpotCreateBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout lyCity, @NonNull TextView tvCity, @NonNull TextView tvCityLeft,
      @NonNull TextView tvName, @NonNull TextView tvNameLeft) {
    this.rootLayout = rootLayout;
    this.lyCity = lyCity;
    this.tvCity = tvCity;
    this.tvCityLeft = tvCityLeft;
    this.tvName = tvName;
    this.tvNameLeft = tvNameLeft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogScenicSpotCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout params are applied, and the root is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScenicSpotCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching is done separately below, so bind receives
    // the layout root itself rather than the parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.dialog_scenic_spot_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScenicSpotCreateBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, lyCity through tvNameLeft; the first null jumps past the
    // constructor call to the exception, so no partly bound instance is created.
    missingId: {
      id = R.id.lyCity;
      LinearLayout lyCity = ViewBindings.findChildViewById(rootView, id);
      if (lyCity == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvCityLeft;
      TextView tvCityLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvCityLeft == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNameLeft;
      TextView tvNameLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvNameLeft == null) {
        break missingId;
      }

      return new DialogScenicSpotCreateBinding((LinearLayout) rootView, lyCity, tvCity, tvCityLeft,
          tvName, tvNameLeft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
