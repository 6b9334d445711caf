/*
 * Binds the activity_newbie_guide layout, rooted in a RelativeLayout, to its single ViewPager2
 * field vpGuide. inflate builds the tree and hands it to bind. bind checks that vpGuide exists
 * and, if not, throws a NullPointerException carrying the resource name of its ID.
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
import androidx.viewpager2.widget.ViewPager2;

import com.pelbevik.evrorel.tools.R;

public final class ActivityNewbieGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootRelativeLayout;

  @NonNull
  public final ViewPager2 vpGuide;

  private ActivityNewbieGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager2 vpGuide) {
    this.rootRelativeLayout = rootView;
    this.vpGuide = vpGuide;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootRelativeLayout;
  }

  @NonNull
  public static ActivityNewbieGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewbieGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_newbie_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewbieGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vpGuide;
      ViewPager2 vpGuide = ViewBindings.findChildViewById(rootView, id);
      if (vpGuide == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException if the layout root is of another type.
      return new ActivityNewbieGuideBinding((RelativeLayout) rootView, vpGuide);
    }
    // Only one lookup comes before this point, so the reported name is always that of
    // R.id.vpGuide.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
