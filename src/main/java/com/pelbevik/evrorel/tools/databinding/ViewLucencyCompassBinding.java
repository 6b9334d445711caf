/*
 * Binds the view_lucency_compass layout, a RelativeLayout with an angle label and a CompassView,
 * to two final fields. inflate loads the layout, optionally adds it to a parent, and passes it to
 * bind. bind looks up both children and throws if either is missing, so the returned binding never
 * holds nulls.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.CompassView;

public final class ViewLucencyCompassBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvAngle;

  @NonNull
  public final CompassView vCompass;

  private ViewLucencyCompassBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvAngle,
      @NonNull CompassView vCompass) {
    this.rootView = rootView;
    this.tvAngle = tvAngle;
    this.vCompass = vCompass;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLucencyCompassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLucencyCompassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params only. The add below happens only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_lucency_compass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLucencyCompassBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvAngle;
      TextView tvAngle = ViewBindings.findChildViewById(rootView, id);
      if (tvAngle == null) {
        break missingId;
      }

      id = R.id.vCompass;
      // A view with this id that is not a CompassView makes this assignment throw
      // ClassCastException.
      CompassView vCompass = ViewBindings.findChildViewById(rootView, id);
      if (vCompass == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or the cast throws ClassCastException.
      return new ViewLucencyCompassBinding((RelativeLayout) rootView, tvAngle, vCompass);
    }
    // Reached only by a break. id then holds tvAngle if the label is absent, or vCompass if only
    // the compass is.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
