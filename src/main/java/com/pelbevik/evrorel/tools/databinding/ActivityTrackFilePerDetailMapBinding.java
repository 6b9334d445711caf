/*
 * Binds the activity_track_file_per_detail_map layout: a RelativeLayout root whose required
 * children are a TabLayout, a plain View and a ScrollViewPager. inflate builds the tree and hands
 * it to bind. bind fetches the three children by ID in order and constructs the binding only after
 * all are found.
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

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.utils.select_images_by_tacktime.view.ScrollViewPager;

public final class ActivityTrackFilePerDetailMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field and its lookup ID are both underLinetabView. The view found must be a TabLayout or a
   * subclass, or bind throws ClassCastException at the assignment.
   */
  @NonNull
  public final TabLayout underLinetabView;

  @NonNull
  public final View vGap;

  @NonNull
  public final ScrollViewPager viewPager;

  private ActivityTrackFilePerDetailMapBinding(@NonNull RelativeLayout rootView,
      @NonNull TabLayout underLinetabView, @NonNull View vGap,
      @NonNull ScrollViewPager viewPager) {
    this.rootView = rootView;
    this.underLinetabView = underLinetabView;
    this.vGap = vGap;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackFilePerDetailMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackFilePerDetailMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. Attaching is done below when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_track_file_per_detail_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackFilePerDetailMapBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.underLinetabView;
      TabLayout underLinetabView = ViewBindings.findChildViewById(rootView, id);
      if (underLinetabView == null) {
        break missingId;
      }

      id = R.id.vGap;
      View vGap = ViewBindings.findChildViewById(rootView, id);
      if (vGap == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all three lookups succeed.
      return new ActivityTrackFilePerDetailMapBinding((RelativeLayout) rootView, underLinetabView,
          vGap, viewPager);
    }
    // Reached only through break, with id naming the first missing child. For example, with vGap
    // absent, the message ends with vGap's full resource name even if viewPager is absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
