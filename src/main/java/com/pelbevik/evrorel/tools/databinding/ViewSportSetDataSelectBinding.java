/*
 * Binds the sport data-type selection layout, whose root is a RelativeLayout holding a grid and a
 * separator line. inflate builds the tree and passes its root to bind. bind looks up the grid and
 * the line by id and throws with the name of the first missing id.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewSportSetDataSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView gvSportDataType;

  /**
   * Refers to the root itself: bind assigns the cast root view here, so this field and getRoot
   * return the same object.
   */
  @NonNull
  public final RelativeLayout lySportDataSelect;

  /**
   * Typed as a plain View, so any widget-specific use needs a cast.
   */
  @NonNull
  public final View vLine;

  private ViewSportSetDataSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull GridView gvSportDataType, @NonNull RelativeLayout lySportDataSelect,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.gvSportDataType = gvSportDataType;
    this.lySportDataSelect = lySportDataSelect;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSportSetDataSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSportSetDataSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_sport_set_data_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSportSetDataSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.gvSportDataType;
      GridView gvSportDataType = ViewBindings.findChildViewById(rootView, id);
      if (gvSportDataType == null) {
        break missingId;
      }

      // No lookup is made for this view, so it cannot trigger the missing-view break. A root that
      // is not a RelativeLayout fails here with a ClassCastException before vLine is searched.
      RelativeLayout lySportDataSelect = (RelativeLayout) rootView;

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ViewSportSetDataSelectBinding((RelativeLayout) rootView, gvSportDataType,
          lySportDataSelect, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
