/*
 * Inflates or wraps the activity_add_interest_point layout and exposes its title bar and map view
 * as final fields. inflate builds the tree detached, adds it to a parent if asked, and then passes
 * it to bind. bind finds the two children by id and throws with the first one that is absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.map.view.MapViewWithButtonAndLongPress;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class ActivityAddInterestPointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final MapViewWithButtonAndLongPress vMapViewWithBottonAndLongPress;

  /**
   * Only bind constructs instances, so both children have been found before this runs.
   */
  private ActivityAddInterestPointBinding(@NonNull LinearLayout root, @NonNull TitleBar titleBar,
      @NonNull MapViewWithButtonAndLongPress vMapViewWithBottonAndLongPress) {
    this.root = root;
    this.titleBar = titleBar;
    this.vMapViewWithBottonAndLongPress = vMapViewWithBottonAndLongPress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAddInterestPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddInterestPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Stays detached so that inflate returns the new LinearLayout, which bind needs as its search
    // root, rather than parent.
    View root = inflater.inflate(R.layout.activity_add_interest_point, parent, false);
    // A true flag requires a non-null parent; the single-argument overload never passes true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddInterestPointBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // titleBar is checked before the map view, so when both are absent the error names titleBar.
      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.vMapViewWithBottonAndLongPress;
      MapViewWithButtonAndLongPress vMapViewWithBottonAndLongPress =
          ViewBindings.findChildViewById(rootView, id);
      if (vMapViewWithBottonAndLongPress == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a LinearLayout.
      return new ActivityAddInterestPointBinding((LinearLayout) rootView, titleBar,
          vMapViewWithBottonAndLongPress);
    }
    // The message carries the resource name of whichever of the two lookups broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
