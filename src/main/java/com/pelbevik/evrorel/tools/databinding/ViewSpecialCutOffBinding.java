/*
 * Binds the view_special_cut_off layout, which is inflated into a caller-supplied parent, to its
 * AutoScrollGalleryViewPager child. inflate attaches the layout's views to the parent and binds
 * the parent, so getRoot returns that parent. bind looks up the pager by id and throws a
 * NullPointerException naming the id when the pager is absent.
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

public final class ViewSpecialCutOffBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoScrollGalleryViewPager vp;

  private ViewSpecialCutOffBinding(@NonNull View rootView,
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
  public static ViewSpecialCutOffBinding bind(@NonNull View rootView) {
    // Looks up the required child; if missing, it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.vp;
      // The lookup result is typed by this assignment, so a view of another type carrying this id
      // would fail with ClassCastException instead of reaching the null check.
      AutoScrollGalleryViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      return new ViewSpecialCutOffBinding(rootView, vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewSpecialCutOffBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent must be non-null because it is both the inflation target and the view the binding is
    // built from.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_special_cut_off, parent);
    return bind(parent);
  }
}
