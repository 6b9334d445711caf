/*
 * Wraps the inflated service-location picture row, whose root is a ServiceLocationPicturesView
 * exposed as slpvView. Both inflate overloads end in bind, which checks the root for null, casts
 * it and builds the holder.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.locationpictures.ServiceLocationPicturesView;

public final class ItemviewServiceLocationPictureBinding implements ViewBinding {
  @NonNull
  private final ServiceLocationPicturesView rootView;

  @NonNull
  public final ServiceLocationPicturesView slpvView;

  private ItemviewServiceLocationPictureBinding(@NonNull ServiceLocationPicturesView rootView,
      @NonNull ServiceLocationPicturesView slpvView) {
    this.rootView = rootView;
    this.slpvView = slpvView;
  }

  @Override
  @NonNull
  public ServiceLocationPicturesView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewServiceLocationPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewServiceLocationPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent for its layout params but attached only by the addView
    // below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.itemview_service_location_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewServiceLocationPictureBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime. This explicit check gives an NPE naming rootView
    // instead of letting null pass through the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // slpvView and getRoot() refer to the same view, and a root of another type fails here with a
    // ClassCastException.
    ServiceLocationPicturesView slpvView = (ServiceLocationPicturesView) rootView;

    return new ItemviewServiceLocationPictureBinding((ServiceLocationPicturesView) rootView, slpvView);
  }
}
