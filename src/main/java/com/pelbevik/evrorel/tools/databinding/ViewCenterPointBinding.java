/*
 * Holds the root RelativeLayout and the single ImageView of the center point layout. inflate
 * builds the view and passes it to bind, which returns the holder or throws when that ImageView is
 * missing.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewCenterPointBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCenterImg;

  private ViewCenterPointBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCenterImg) {
    this.rootView = rootView;
    this.ivCenterImg = ivCenterImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCenterPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCenterPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; a true attachToParent adds the view afterwards and so needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_center_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCenterPointBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is only one required child, so the error path below can report no ID other than
      // ivCenterImg.
      id = R.id.ivCenterImg;
      ImageView ivCenterImg = ViewBindings.findChildViewById(rootView, id);
      if (ivCenterImg == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ViewCenterPointBinding((RelativeLayout) rootView, ivCenterImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
