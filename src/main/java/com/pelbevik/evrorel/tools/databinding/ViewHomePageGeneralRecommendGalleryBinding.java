/*
 * Binds a gallery layout that is inflated straight into a required parent, exposing its
 * AutoScrollGalleryViewPager. The parent itself becomes the binding root, so later lookups search
 * everything under that parent.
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

public final class ViewHomePageGeneralRecommendGalleryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoScrollGalleryViewPager vp;

  private ViewHomePageGeneralRecommendGalleryBinding(@NonNull View rootView,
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
  public static ViewHomePageGeneralRecommendGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Enforces the @NonNull contract at runtime: a null parent fails with the message parent
    // before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the non-null parent, so the inflated content is added
    // straight to it.
    inflater.inflate(R.layout.view_home_page_general_recommend_gallery, parent);
    // bind is handed the parent, not the inflated view, so getRoot returns the caller's container.
    return bind(parent);
  }

  @NonNull
  public static ViewHomePageGeneralRecommendGalleryBinding bind(@NonNull View rootView) {
    int id = R.id.vp;
    AutoScrollGalleryViewPager vp = ViewBindings.findChildViewById(rootView, id);
    if (vp == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // No cast is needed, since the root stays a plain View.
    return new ViewHomePageGeneralRecommendGalleryBinding(rootView, vp);
  }
}
