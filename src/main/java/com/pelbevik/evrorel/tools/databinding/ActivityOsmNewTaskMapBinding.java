/*
 * Binds the activity_osm_new_task_map layout, a RelativeLayout root with three required children,
 * into one object with a final field per view. inflate produces the view tree and hands it to
 * bind, which must find every child by id before it constructs the holder.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound;

public final class ActivityOsmNewTaskMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final FrameLayout lyMapContainer;

  @NonNull
  public final FancyButtonGreenRound osmBottom;

  @NonNull
  public final TitleBar titleBar;

  private ActivityOsmNewTaskMapBinding(@NonNull RelativeLayout rootLayout,
      @NonNull FrameLayout lyMapContainer, @NonNull FancyButtonGreenRound osmBottom,
      @NonNull TitleBar titleBar) {
    this.rootLayout = rootLayout;
    this.lyMapContainer = lyMapContainer;
    this.osmBottom = osmBottom;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityOsmNewTaskMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOsmNewTaskMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root receives that container's layout
    // parameters. The root is added afterward only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_osm_new_task_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOsmNewTaskMapBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The checks run lyMapContainer, then osm_bottom, then titleBar, so with several views absent
    // the exception names the earliest in that order.
    missingId: {
      id = R.id.lyMapContainer;
      FrameLayout lyMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (lyMapContainer == null) {
        break missingId;
      }

      // The layout id osm_bottom is exposed under the camelCase field name osmBottom. Renaming the
      // id in the layout changes this constant too.
      id = R.id.osm_bottom;
      // findChildViewById is generic, so the found view is cast to FancyButtonGreenRound by this
      // assignment. A view with this id but another type throws ClassCastException instead of
      // yielding null.
      FancyButtonGreenRound osmBottom = ViewBindings.findChildViewById(rootView, id);
      if (osmBottom == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose root is not a RelativeLayout
      // fails here after all three children were found.
      return new ActivityOsmNewTaskMapBinding((RelativeLayout) rootView, lyMapContainer, osmBottom,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
