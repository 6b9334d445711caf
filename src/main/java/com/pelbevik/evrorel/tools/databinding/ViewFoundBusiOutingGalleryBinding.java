/*
 * Binds a gallery layout inflated straight into a required parent, which becomes the root, and
 * exposes its AutoScrollGalleryViewPager. inflate adds the children to the parent, then bind finds
 * the pager by id or throws naming R.id.vp.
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

public final class ViewFoundBusiOutingGalleryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoScrollGalleryViewPager vp;

  private ViewFoundBusiOutingGalleryBinding(@NonNull View rootView,
      @NonNull AutoScrollGalleryViewPager vp) {
    this.rootView = rootView;
    this.vp = vp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFoundBusiOutingGalleryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vp;
      AutoScrollGalleryViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      return new ViewFoundBusiOutingGalleryBinding((View) rootView, vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewFoundBusiOutingGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected explicitly because the annotation alone does not enforce it at
    // runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent given, this overload attaches the content to parent, so bind receives parent
    // as the root.
    inflater.inflate(R.layout.view_found_busi_outing_gallery, parent);
    return bind(parent);
  }
}
