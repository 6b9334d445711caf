/*
 * Wraps the activity_welcome layout in a typed holder for its FrameLayout root, a RelativeLayout
 * fragment container and a logo image. Both inflate overloads build the layout and call bind. bind
 * checks the two child ids in order and throws on the first one that is missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * flRoot refers to the same FrameLayout as rootView, because bind fills it from the root itself
   * rather than from a child lookup.
   */
  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final RelativeLayout fragmentContainer;

  @NonNull
  public final ImageView ivOtherLogo;

  private ActivityWelcomeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flRoot,
      @NonNull RelativeLayout fragmentContainer, @NonNull ImageView ivOtherLogo) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.fragmentContainer = fragmentContainer;
    this.ivOtherLogo = ivOtherLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the layout's root instead of parent, which
    // bind needs. Attaching afterwards requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root carries this id itself, so it is cast directly instead of being searched for
      // among its children. A root that is not a FrameLayout throws ClassCastException here,
      // before any id is checked.
      FrameLayout flRoot = (FrameLayout) rootView;

      // fragmentContainer is checked before ivOtherLogo, so if both are missing the message names
      // fragmentContainer.
      id = R.id.fragmentContainer;
      RelativeLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.ivOtherLogo;
      ImageView ivOtherLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivOtherLogo == null) {
        break missingId;
      }

      return new ActivityWelcomeBinding((FrameLayout) rootView, flRoot, fragmentContainer,
          ivOtherLogo);
    }
    // This line is reached only through a break, with id set to the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
