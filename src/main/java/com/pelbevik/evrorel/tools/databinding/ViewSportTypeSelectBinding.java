/*
 * Binds the sport type selection layout, a RelativeLayout root holding one grid exposed as
 * gvTrackType. inflate builds the tree and passes its root to bind. bind throws a
 * NullPointerException naming the id if the grid cannot be found below the root.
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

public final class ViewSportTypeSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView gvTrackType;

  private ViewSportTypeSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull GridView gvTrackType) {
    this.rootView = rootView;
    this.gvTrackType = gvTrackType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSportTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSportTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the call returns the layout root for bind. Attaching, when
    // asked for, happens by addView on parent, which must then be non-null.
    View root = inflater.inflate(R.layout.view_sport_type_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSportTypeSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.gvTrackType;
      GridView gvTrackType = ViewBindings.findChildViewById(rootView, id);
      if (gvTrackType == null) {
        break missingId;
      }

      // Reached only after the grid lookup succeeded. The root is taken by cast, so a root of
      // another type throws a ClassCastException.
      return new ViewSportTypeSelectBinding((RelativeLayout) rootView, gvTrackType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
