/*
 * Binds the dialog_edit_track_his_point_altitude layout, whose RelativeLayout root holds a single
 * required CommonEditLine, ielAlt. The inflate overloads produce the view, and bind resolves
 * ielAlt, throwing if it is absent.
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
import com.pelbevik.evrorel.tools.ui.widget.CommonEditLine;

public final class DialogEditTrackHisPointAltitudeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CommonEditLine ielAlt;

  private DialogEditTrackHisPointAltitudeBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonEditLine ielAlt) {
    this.rootView = rootView;
    this.ielAlt = ielAlt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root has no container layout parameters and is not attached.
   */
  @NonNull
  public static DialogEditTrackHisPointAltitudeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditTrackHisPointAltitudeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView below is called on it.
    View root = inflater.inflate(R.layout.dialog_edit_track_his_point_altitude, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditTrackHisPointAltitudeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // With one lookup, the labeled block can only exit with id set to R.id.ielAlt, so that is the
    // only name the error can report.
    missingId: {
      id = R.id.ielAlt;
      CommonEditLine ielAlt = ViewBindings.findChildViewById(rootView, id);
      if (ielAlt == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a RelativeLayout.
      return new DialogEditTrackHisPointAltitudeBinding((RelativeLayout) rootView, ielAlt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
