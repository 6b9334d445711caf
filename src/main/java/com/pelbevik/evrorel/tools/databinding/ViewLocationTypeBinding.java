/*
 * Wraps the view_location_type layout so a caller gets its three text views as final fields
 * instead of looking them up. Both inflate overloads load the layout and end in bind, which finds
 * each child under the RelativeLayout root. bind throws instead of returning a partial binding.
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

public final class ViewLocationTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvLocSiteLatLon;

  @NonNull
  public final TextView tvLocSiteName;

  @NonNull
  public final TextView tvPicSource;

  private ViewLocationTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvLocSiteLatLon, @NonNull TextView tvLocSiteName,
      @NonNull TextView tvPicSource) {
    this.rootView = rootView;
    this.tvLocSiteLatLon = tvLocSiteLatLon;
    this.tvLocSiteName = tvLocSiteName;
    this.tvPicSource = tvPicSource;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLocationTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLocationTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can use the parent's layout params without
    // attaching the view. Attaching happens by hand below.
    View root = inflater.inflate(R.layout.view_location_type, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLocationTypeBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block with id still naming the missing view. The
    // error therefore reports the first missing view in lookup order.
    missingId: {
      id = R.id.tvLocSiteLatLon;
      TextView tvLocSiteLatLon = ViewBindings.findChildViewById(rootView, id);
      if (tvLocSiteLatLon == null) {
        break missingId;
      }

      id = R.id.tvLocSiteName;
      TextView tvLocSiteName = ViewBindings.findChildViewById(rootView, id);
      if (tvLocSiteName == null) {
        break missingId;
      }

      id = R.id.tvPicSource;
      TextView tvPicSource = ViewBindings.findChildViewById(rootView, id);
      if (tvPicSource == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a RelativeLayout.
      return new ViewLocationTypeBinding((RelativeLayout) rootView, tvLocSiteLatLon, tvLocSiteName,
          tvPicSource);
    }
    // getResourceName gives the id in package:id/name form. For example, a root without
    // tvPicSource yields a message ending in ":id/tvPicSource".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
