/*
 * Exposes the views of the activity_light layout: two ImageViews, a SurfaceView and a TitleBar
 * under a RelativeLayout root. The inflate overloads create the tree and always delegate to bind.
 * bind checks the four children in a fixed order and throws on the first one missing. An instance
 * therefore exists only when all four views were found.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

public final class ActivityLightBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final SurfaceView surface;

  @NonNull
  public final TitleBar titleBar;

  private ActivityLightBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLight,
      @NonNull ImageView ivSwitch, @NonNull SurfaceView surface, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.ivLight = ivLight;
    this.ivSwitch = ivSwitch;
    this.surface = surface;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach false and added by hand below; a null parent with
    // attachToParent true cannot be added.
    View root = inflater.inflate(R.layout.activity_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLightBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id to report it.
    int id;
    missingId: {
      // The lookups run in order ivLight, ivSwitch, surface, titleBar, and each one overwrites id
      // first. If ivSwitch and titleBar are both missing, the break happens at ivSwitch, so only
      // ivSwitch is named in the message.
      id = R.id.ivLight;
      ImageView ivLight = ViewBindings.findChildViewById(rootView, id);
      if (ivLight == null) {
        break missingId;
      }

      id = R.id.ivSwitch;
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.surface;
      // A view of another type under id surface fails the assignment with ClassCastException.
      SurfaceView surface = ViewBindings.findChildViewById(rootView, id);
      if (surface == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; casting the root fails if it is not a
      // RelativeLayout.
      return new ActivityLightBinding((RelativeLayout) rootView, ivLight, ivSwitch, surface,
          titleBar);
    }
    // id still holds the id of the first lookup that failed, and the resource name is built from
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
