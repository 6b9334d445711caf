/*
 * Binds a layout whose views are inflated straight into a container the caller supplies, and
 * exposes its auto-scrolling pager as vp. inflate adds the layout's children to parent and then
 * bind searches parent for the pager, so the container itself serves as the binding's root.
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

public final class ViewPrefectureAutoScrollBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoScrollGalleryViewPager vp;

  private ViewPrefectureAutoScrollBinding(@NonNull View rootView,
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
  public static ViewPrefectureAutoScrollBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is attached directly to parent, so parent is required; this class offers no
    // detached inflate.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_prefecture_auto_scroll, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPrefectureAutoScrollBinding bind(@NonNull View rootView) {
    int id;
    // id records the last ID looked up, so after the break the error names exactly the view that
    // was absent.
    missingId: {
      id = R.id.vp;
      AutoScrollGalleryViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      return new ViewPrefectureAutoScrollBinding(rootView, vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
