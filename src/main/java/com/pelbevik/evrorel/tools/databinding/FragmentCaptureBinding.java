/*
 * Wraps the fragment_capture layout: a RelativeLayout root holding a SurfaceView (id
 * preview_view), a TitleBar (id titleBar) and a ViewfinderView (id viewfinder_view), exposed as
 * the fields previewView, titleBar and viewfinderView. Instances come only from bind, which the
 * inflate overloads call after inflating, so a binding never exists with any of the three views
 * absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.qrcode.view.ViewfinderView;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class FragmentCaptureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final SurfaceView previewView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ViewfinderView viewfinderView;

  private FragmentCaptureBinding(@NonNull RelativeLayout rootLayout,
      @NonNull SurfaceView previewView, @NonNull TitleBar titleBar,
      @NonNull ViewfinderView viewfinderView) {
    this.rootLayout = rootLayout;
    this.previewView = previewView;
    this.titleBar = titleBar;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; not attaching here keeps root the inflated
    // layout itself, which is what bind must receive.
    View root = inflater.inflate(R.layout.fragment_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCaptureBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order preview_view, titleBar, viewfinder_view and stop at the first miss,
    // so if two are absent only the earlier one is reported.
    missingId: {
      id = R.id.preview_view;
      SurfaceView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.viewfinder_view;
      ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      // rootView is cast without a check, so a root that is not a RelativeLayout fails with
      // ClassCastException rather than the missing-view message.
      return new FragmentCaptureBinding((RelativeLayout) rootView, previewView, titleBar,
          viewfinderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
