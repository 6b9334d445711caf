/*
 * Binds a layout whose views are inflated straight into a required parent, which then serves as
 * the root. inflate inflates into the parent and passes it to bind. bind looks up the
 * AutoScrollGalleryViewPager, vp, by id and throws, naming the id, if it is absent.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.viewpager.autoScroll.AutoScrollGalleryViewPager;

public final class ViewTargetPlaceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoScrollGalleryViewPager vp;

  private ViewTargetPlaceBinding(@NonNull View rootView, @NonNull AutoScrollGalleryViewPager vp) {
    this.rootView = rootView;
    this.vp = vp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTargetPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not checked at runtime, so a null parent is rejected here before
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_target_place, parent);
    // The parent becomes the root, so the vp lookup runs over every view under parent, not only
    // the newly inflated ones.
    return bind(parent);
  }

  @NonNull
  public static ViewTargetPlaceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.vp;
      AutoScrollGalleryViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // The root stays a plain View with no cast, so any parent type is accepted.
      return new ViewTargetPlaceBinding(rootView, vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
