/*
 * Binds a layout whose children are inflated straight into a caller's parent, so the parent itself
 * acts as the root. inflate adds the content and then runs bind on the parent, which looks up the
 * single pager child and stores the parent as root.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.views.viewpager.autoScroll.AutoScrollViewPager;

public final class ViewMapAdAutoScrollBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoScrollViewPager vp;

  private ViewMapAdAutoScrollBinding(@NonNull View rootView, @NonNull AutoScrollViewPager vp) {
    this.rootView = rootView;
    this.vp = vp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapAdAutoScrollBinding inflate(@NonNull LayoutInflater inflater,
                                                   @NonNull ViewGroup parent) {
    // The null check runs before any inflation, so a null parent fails with the message "parent"
    // and no view is created.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent. Its return value is not used, and
    // bind searches the parent.
    inflater.inflate(R.layout.view_map_ad_auto_scroll, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMapAdAutoScrollBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vp;
      AutoScrollViewPager vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // No cast is applied, so any View is accepted as root and getRoot returns exactly the view
      // passed to bind.
      return new ViewMapAdAutoScrollBinding(rootView, vp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
