/*
 * Binds the view_simulate_location layout, whose root is a LinearLayout holding four direction
 * images and a setting text view. Both inflate overloads inflate the layout detached, optionally
 * add it to the parent, and pass the inflated root to bind. bind resolves the five children in a
 * fixed order and builds the binding only when all of them are present. Callers reach the children
 * through the public final fields and the container through getRoot.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewSimulateLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLocationDown;

  @NonNull
  public final ImageView ivLocationLeft;

  @NonNull
  public final ImageView ivLocationRight;

  @NonNull
  public final ImageView ivLocationUp;

  @NonNull
  public final TextView tvLocationSetting;

  private ViewSimulateLocationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLocationDown, @NonNull ImageView ivLocationLeft,
      @NonNull ImageView ivLocationRight, @NonNull ImageView ivLocationUp,
      @NonNull TextView tvLocationSetting) {
    this.rootView = rootView;
    this.ivLocationDown = ivLocationDown;
    this.ivLocationLeft = ivLocationLeft;
    this.ivLocationRight = ivLocationRight;
    this.ivLocationUp = ivLocationUp;
    this.tvLocationSetting = tvLocationSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSimulateLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSimulateLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent only as the source of layout params. The single-argument
    // overload passes null and false, so the view it returns is not attached to anything.
    View root = inflater.inflate(R.layout.view_simulate_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSimulateLocationBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is reassigned before each lookup, so when a lookup returns null and breaks out, the name
    // reported is that of the first missing child, checked in the order down, left, right, up,
    // setting.
    missingId: {
      id = R.id.ivLocationDown;
      ImageView ivLocationDown = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationDown == null) {
        break missingId;
      }

      id = R.id.ivLocationLeft;
      ImageView ivLocationLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationLeft == null) {
        break missingId;
      }

      id = R.id.ivLocationRight;
      ImageView ivLocationRight = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationRight == null) {
        break missingId;
      }

      id = R.id.ivLocationUp;
      ImageView ivLocationUp = ViewBindings.findChildViewById(rootView, id);
      if (ivLocationUp == null) {
        break missingId;
      }

      id = R.id.tvLocationSetting;
      TextView tvLocationSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationSetting == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only at this point, so calling bind on a root of another
      // type throws ClassCastException after all the children have been found.
      return new ViewSimulateLocationBinding((LinearLayout) rootView, ivLocationDown,
          ivLocationLeft, ivLocationRight, ivLocationUp, tvLocationSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
