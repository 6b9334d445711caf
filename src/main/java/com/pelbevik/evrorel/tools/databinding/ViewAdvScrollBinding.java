/*
 * Binds view_adv_scroll, a layout whose views are added straight into a caller-supplied parent
 * rather than under a root of their own. inflate therefore needs a parent: it attaches the
 * inflated content to it and binds against that parent, which then serves as getRoot(). bind looks
 * up the AutoScrollViewPager, the PageScroolIndexView and the RatioLayout among the descendants of
 * whatever view it receives.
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
import com.pelbevik.evrorel.tools.ui.widget.RatioLayout;
import com.pelbevik.evrorel.tools.ui.widget.pagescrool.PageScroolIndexView;

public final class ViewAdvScrollBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view bind received, rather than a view
   * declared in this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoScrollViewPager asvp;

  @NonNull
  public final PageScroolIndexView pageIndex;

  @NonNull
  public final RatioLayout rlPager;

  private ViewAdvScrollBinding(@NonNull View rootView, @NonNull AutoScrollViewPager asvp,
      @NonNull PageScroolIndexView pageIndex, @NonNull RatioLayout rlPager) {
    this.rootView = rootView;
    this.asvp = asvp;
    this.pageIndex = pageIndex;
    this.rlPager = rlPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdvScrollBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the annotation is not enforced at run time. Without a parent the
    // inflated views would have nowhere to be attached, so this fails early with the message
    // parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent, so no addView follows.
    inflater.inflate(R.layout.view_adv_scroll, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewAdvScrollBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.asvp;
      AutoScrollViewPager asvp = ViewBindings.findChildViewById(rootView, id);
      if (asvp == null) {
        break missingId;
      }

      id = R.id.pageIndex;
      PageScroolIndexView pageIndex = ViewBindings.findChildViewById(rootView, id);
      if (pageIndex == null) {
        break missingId;
      }

      id = R.id.rlPager;
      RatioLayout rlPager = ViewBindings.findChildViewById(rootView, id);
      if (rlPager == null) {
        break missingId;
      }

      // No cast is needed: any View can be the root, as long as all three children exist under it.
      return new ViewAdvScrollBinding(rootView, asvp, pageIndex, rlPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
