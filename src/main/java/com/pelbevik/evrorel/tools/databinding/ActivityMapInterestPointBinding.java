/*
 * Binds the activity_map_interest_point layout to typed fields: a RelativeLayout root holding a
 * TitleBar and a MapViewWithButtonAndLongPress. inflate produces the root view and hands it to
 * bind. bind finds the two children by id in order and throws a NullPointerException naming the
 * first absent one. Only when both are found does it construct the binding, so every field is
 * non-null.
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

import com.pelbevik.evrorel.map.view.MapViewWithButtonAndLongPress;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class ActivityMapInterestPointBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final MapViewWithButtonAndLongPress vMapViewWithBottonAndLongPress;

  private ActivityMapInterestPointBinding(@NonNull RelativeLayout rootView,
      @NonNull TitleBar titleBar,
      @NonNull MapViewWithButtonAndLongPress vMapViewWithBottonAndLongPress) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.vMapViewWithBottonAndLongPress = vMapViewWithBottonAndLongPress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapInterestPointBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root comes back unattached and the caller must add it to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapInterestPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind casts. When
    // attachToParent is true, addView attaches it, and parent must not be null.
    View root = inflater.inflate(R.layout.activity_map_interest_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapInterestPointBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.vMapViewWithBottonAndLongPress;
      MapViewWithButtonAndLongPress vMapViewWithBottonAndLongPress = ViewBindings.findChildViewById(rootView, id);
      if (vMapViewWithBottonAndLongPress == null) {
        break missingId;
      }

      return new ActivityMapInterestPointBinding((RelativeLayout) rootView, titleBar,
          vMapViewWithBottonAndLongPress);
    }
    // Example: if titleBar is found but the map view is not, id holds
    // R.id.vMapViewWithBottonAndLongPress. That resource name then appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
