/*
 * Wraps the activity_image_browser layout and exposes its pager and title bar. inflate builds the
 * tree from the resource, and bind looks up both views by id, building the holder only if both
 * exist. A binding made through bind on an already inflated root shares that root's views rather
 * than creating new ones.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.activity.adapter.HackyViewPager;
import com.pelbevik.evrorel.tools.ui.widget.TitleBar;

/**
 * Layout resource file name: activity_image_browser.xml
 */
public final class ActivityImageBrowserBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind obtains it by casting the given view to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final HackyViewPager hvpPic;

  @NonNull
  public final TitleBar titleBar;

  private ActivityImageBrowserBinding(@NonNull RelativeLayout rootLayout,
      @NonNull HackyViewPager hvpPic, @NonNull TitleBar titleBar) {
    this.rootLayout = rootLayout;
    this.hvpPic = hvpPic;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityImageBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_image_browser, parent, false);
    // With attachToParent true, the root is added to parent after inflation. bind still receives
    // the layout's own root, not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageBrowserBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // hvpPic is checked before titleBar, so if both are missing the error names hvpPic.
    missingId: {
      id = R.id.hvpPic;
      HackyViewPager hvpPic = ViewBindings.findChildViewById(rootView, id);
      if (hvpPic == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityImageBrowserBinding((RelativeLayout) rootView, hvpPic, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
