/*
 * Wraps the activity_location_pictures_upload_manager layout, giving typed access to its
 * RelativeLayout root, a TabLayout, a ViewPager and a plain View. Inflation runs through bind,
 * which checks all three children before the private constructor assigns them once, so a returned
 * binding never holds a null field.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;

public final class ActivityLocationPicturesUploadManagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TabLayout tabView;

  /**
   * Kept as a plain View, so bind accepts any view type under this id.
   */
  @NonNull
  public final View vGap;

  @NonNull
  public final ViewPager viewPager;

  private ActivityLocationPicturesUploadManagerBinding(@NonNull RelativeLayout rootView,
      @NonNull TabLayout tabView, @NonNull View vGap, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tabView = tabView;
    this.vGap = vGap;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationPicturesUploadManagerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationPicturesUploadManagerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The new root comes back unattached; attaching afterwards, only when asked, keeps bind
    // working on the layout's own root instead of on the parent.
    View root = inflater.inflate(R.layout.activity_location_pictures_upload_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationPicturesUploadManagerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing leaves the block with its id.
    int id;
    missingId: {
      id = R.id.tabView;
      // findChildViewById is generic, so the TabLayout cast happens at this assignment and a
      // differently typed view with this id throws ClassCastException.
      TabLayout tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.vGap;
      View vGap = ViewBindings.findChildViewById(rootView, id);
      if (vGap == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityLocationPicturesUploadManagerBinding((RelativeLayout) rootView, tabView,
          vGap, viewPager);
    }
    // If tabView and vGap resolve but viewPager does not, id was last set to R.id.viewPager, so
    // the exception names viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
