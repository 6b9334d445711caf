/*
 * Binds the activity_track_preview layout, rooted in a RelativeLayout, to three required children:
 * a MapViewWithButton, a FancyButtonGreenRound and a TitleBar. inflate builds the tree and calls
 * bind, which looks up the ids in the order map, button, title bar. If one is absent, bind throws
 * NullPointerException naming the first one missing; otherwise the private constructor stores all
 * three for the caller to read.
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

import com.pelbevik.evrorel.map.view.MapViewWithButton;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;
import com.pelbevik.evrorel.tools.ui.widget.fancybutton.FancyButtonGreenRound;

public final class ActivityTrackPreviewBinding implements ViewBinding {
  /**
   * The root type is RelativeLayout, so getRoot returns that type and bind's cast throws
   * ClassCastException if the layout's root is anything else.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MapViewWithButton bmapView;

  @NonNull
  public final FancyButtonGreenRound btnOk;

  @NonNull
  public final TitleBar titleBar;

  private ActivityTrackPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull MapViewWithButton bmapView, @NonNull FancyButtonGreenRound btnOk,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.bmapView = bmapView;
    this.btnOk = btnOk;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root parent-specific layout params without
    // adding it; the explicit addView attaches it only when asked.
    View root = inflater.inflate(R.layout.activity_track_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bmapView;
      MapViewWithButton bmapView = ViewBindings.findChildViewById(rootView, id);
      if (bmapView == null) {
        break missingId;
      }

      id = R.id.btnOk;
      FancyButtonGreenRound btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityTrackPreviewBinding((RelativeLayout) rootView, bmapView, btnOk, titleBar);
    }
    // If titleBar is the only view missing, id still holds R.id.titleBar from its assignment, and
    // that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
