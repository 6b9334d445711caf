/*
 * Binds the activity_image_grid layout, whose only required child is a GridView. inflate creates
 * the tree, and bind fetches that grid by id and stores it with the LinearLayout root.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

/**
 * Layout resource file name: activity_image_grid.xml
 */
public final class ActivityImageGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final GridView gvImageGrid;

  private ActivityImageGridBinding(@NonNull LinearLayout rootLayout,
      @NonNull GridView gvImageGrid) {
    this.rootLayout = rootLayout;
    this.gvImageGrid = gvImageGrid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityImageGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If a parent is given, it only supplies layout parameters here. Adding the root to it happens
    // below.
    View root = inflater.inflate(R.layout.activity_image_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view that already holds this layout, such as one inflated elsewhere. It throws
   * NullPointerException naming gvImageGrid if the grid is absent, and ClassCastException if the
   * root is not a LinearLayout.
   */
  @NonNull
  public static ActivityImageGridBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    missingId: {
      id = R.id.gvImageGrid;
      GridView gvImageGrid = ViewBindings.findChildViewById(rootView, id);
      if (gvImageGrid == null) {
        break missingId;
      }

      return new ActivityImageGridBinding((LinearLayout) rootView, gvImageGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
