/*
 * Binds a RelativeLayout-rooted screen holding a FrameLayout, a ShapeButton, a TextView and a
 * DecoratorViewPager, all stored as final public fields. Both inflate overloads end in bind, and
 * bind may also be called directly on a root inflated elsewhere. bind resolves the four children
 * by id in declaration order and either returns a fully populated binding or throws naming the
 * first id it could not find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;
import com.pelbevik.evrorel.tools.ui.views.viewpager.DecoratorViewPager;

public final class ActivityHeatMapOverlayListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flDescribe;

  @NonNull
  public final ShapeButton sbAware;

  @NonNull
  public final TextView tvDescribeTitle;

  @NonNull
  public final DecoratorViewPager viewPagerCollections;

  private ActivityHeatMapOverlayListBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flDescribe, @NonNull ShapeButton sbAware,
      @NonNull TextView tvDescribeTitle, @NonNull DecoratorViewPager viewPagerCollections) {
    this.rootView = rootView;
    this.flDescribe = flDescribe;
    this.sbAware = sbAware;
    this.tvDescribeTitle = tvDescribeTitle;
    this.viewPagerCollections = viewPagerCollections;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeatMapOverlayListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the returned root has no parent layout params until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeatMapOverlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false takes layout params from the parent yet returns
    // the inflated root; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_heat_map_overlay_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeatMapOverlayListBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    missingId: {
      id = R.id.flDescribe;
      FrameLayout flDescribe = ViewBindings.findChildViewById(rootView, id);
      if (flDescribe == null) {
        break missingId;
      }

      id = R.id.sbAware;
      // The generic result is assigned straight to a ShapeButton variable, so a view of another
      // class under this id throws ClassCastException here instead of being reported as missing.
      ShapeButton sbAware = ViewBindings.findChildViewById(rootView, id);
      if (sbAware == null) {
        break missingId;
      }

      id = R.id.tvDescribeTitle;
      TextView tvDescribeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribeTitle == null) {
        break missingId;
      }

      id = R.id.viewPagerCollections;
      DecoratorViewPager viewPagerCollections = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerCollections == null) {
        break missingId;
      }

      return new ActivityHeatMapOverlayListBinding((RelativeLayout) rootView, flDescribe, sbAware,
          tvDescribeTitle, viewPagerCollections);
    }
    // Reached only through a break, with id naming the first lookup that returned null, e.g.
    // R.id.tvDescribeTitle when the frame and button exist but the title does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
