/*
 * Binds the dialog_set_weight layout: bind looks up seven required children under the LinearLayout
 * root, two TextViews, a RelativeLayout, a TitleBar and three WheelViews, and returns a binding
 * only when every one is present. inflate produces the view tree, optionally adds it to a parent,
 * and passes the root to bind; callers then use the public fields and getRoot.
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
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.wheelview.WheelView;

public final class DialogSetWeightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ledData;

  @NonNull
  public final RelativeLayout lyRound;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvUnit;

  /**
   * The three wheels are checked after ledData, lyRound, titleBar and tvUnit, so when several
   * views are missing the error names the earliest one in that order, for example lyRound before
   * wvWeight1.
   */
  @NonNull
  public final WheelView wvWeight1;

  @NonNull
  public final WheelView wvWeight2;

  @NonNull
  public final WheelView wvWeight3;

  private DialogSetWeightBinding(@NonNull LinearLayout rootView, @NonNull TextView ledData,
      @NonNull RelativeLayout lyRound, @NonNull TitleBar titleBar, @NonNull TextView tvUnit,
      @NonNull WheelView wvWeight1, @NonNull WheelView wvWeight2, @NonNull WheelView wvWeight3) {
    this.rootView = rootView;
    this.ledData = ledData;
    this.lyRound = lyRound;
    this.titleBar = titleBar;
    this.tvUnit = tvUnit;
    this.wvWeight1 = wvWeight1;
    this.wvWeight2 = wvWeight2;
    this.wvWeight3 = wvWeight3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetWeightBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached binding; the caller must add getRoot to a view hierarchy itself to show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_set_weight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetWeightBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.ledData;
      TextView ledData = ViewBindings.findChildViewById(rootView, id);
      if (ledData == null) {
        break missingId;
      }

      id = R.id.lyRound;
      RelativeLayout lyRound = ViewBindings.findChildViewById(rootView, id);
      if (lyRound == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // The lookup only checks that some view exists under this ID; a view that is not a TitleBar
      // from the ui.widget package fails with a ClassCastException on assignment.
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.wvWeight1;
      WheelView wvWeight1 = ViewBindings.findChildViewById(rootView, id);
      if (wvWeight1 == null) {
        break missingId;
      }

      id = R.id.wvWeight2;
      WheelView wvWeight2 = ViewBindings.findChildViewById(rootView, id);
      if (wvWeight2 == null) {
        break missingId;
      }

      id = R.id.wvWeight3;
      WheelView wvWeight3 = ViewBindings.findChildViewById(rootView, id);
      if (wvWeight3 == null) {
        break missingId;
      }

      // Every lookup above succeeded, so all seven arguments are non-null; the root cast assumes
      // the layout starts with a LinearLayout.
      return new DialogSetWeightBinding((LinearLayout) rootView, ledData, lyRound, titleBar, tvUnit,
          wvWeight1, wvWeight2, wvWeight3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the ID that failed, e.g. package:id/tvUnit
    // when only tvUnit is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
