/*
 * Binds a layout whose RelativeLayout root contains a MapViewWithBottomView under the id
 * vMapViewWithBottonAndLongPress, giving callers that view as a typed field. inflate builds the
 * tree without letting the inflater attach it, adds it to the parent itself when asked, and then
 * calls bind. bind fails with a NullPointerException naming the id if the map view is absent.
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

import com.pelbevik.evrorel.map.view.MapViewWithBottomView;
import com.pelbevik.evrorel.tools.R;

@SuppressWarnings("unused")
public final class ViewTrackDetailMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final MapViewWithBottomView vMapViewWithBottonAndLongPress;

  /**
   * Only bind calls this, after its null check, so the map view reference is never null.
   */
  private ViewTrackDetailMapBinding(@NonNull RelativeLayout root,
      @NonNull MapViewWithBottomView vMapViewWithBottonAndLongPress) {
    this.root = root;
    this.vMapViewWithBottonAndLongPress = vMapViewWithBottonAndLongPress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewTrackDetailMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTrackDetailMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_track_detail_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTrackDetailMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vMapViewWithBottonAndLongPress;
      // The result is cast to MapViewWithBottomView at this assignment, so a view of another class
      // under this id throws ClassCastException instead of reaching the null check.
      MapViewWithBottomView vMapViewWithBottonAndLongPress =
          ViewBindings.findChildViewById(rootView, id);
      if (vMapViewWithBottonAndLongPress == null) {
        break missingId;
      }

      return new ViewTrackDetailMapBinding((RelativeLayout) rootView,
          vMapViewWithBottonAndLongPress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
