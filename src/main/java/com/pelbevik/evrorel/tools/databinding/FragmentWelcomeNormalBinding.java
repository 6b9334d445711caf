/*
 * Binds fragment_welcome_normal, a RelativeLayout with the FrameLayout flAdContainer and the
 * ShapeButton sbExemptAd below it. The inflate overloads inflate the layout, optionally add it to
 * a parent, and pass the root to bind. bind checks both children in order before building the
 * holder, so neither public field can be null.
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
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class FragmentWelcomeNormalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final ShapeButton sbExemptAd;

  private FragmentWelcomeNormalBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flAdContainer, @NonNull ShapeButton sbExemptAd) {
    this.rootView = rootView;
    this.flAdContainer = flAdContainer;
    this.sbExemptAd = sbExemptAd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached, so it is shown only once the caller adds getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_welcome_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeNormalBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.flAdContainer;
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.sbExemptAd;
      // The ShapeButton is looked up only after flAdContainer was found; if it is missing, id
      // already points at sbExemptAd for the error message.
      ShapeButton sbExemptAd = ViewBindings.findChildViewById(rootView, id);
      if (sbExemptAd == null) {
        break missingId;
      }

      // If the layout root is not a RelativeLayout, this cast fails with a ClassCastException
      // rather than the missing-view exception.
      return new FragmentWelcomeNormalBinding((RelativeLayout) rootView, flAdContainer, sbExemptAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
