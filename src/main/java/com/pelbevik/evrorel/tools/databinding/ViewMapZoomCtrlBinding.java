/*
 * Wraps a RelativeLayout-rooted layout that holds one TextView, btnZoom. inflate builds the tree
 * from R.layout.view_map_zoom_ctrl, and bind resolves btnZoom, failing with a NullPointerException
 * that names the id if it is absent.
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

public final class ViewMapZoomCtrlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnZoom;

  private ViewMapZoomCtrlBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnZoom) {
    this.rootView = rootView;
    this.btnZoom = btnZoom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Produces an unattached root that has no parent layout params.
   */
  @NonNull
  public static ViewMapZoomCtrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapZoomCtrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the new root; the root is added to parent only
    // when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.view_map_zoom_ctrl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapZoomCtrlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnZoom;
      TextView btnZoom = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnZoom == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout; otherwise a ClassCastException is
      // thrown even though btnZoom was found.
      return new ViewMapZoomCtrlBinding((RelativeLayout) rootView, btnZoom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
