/*
 * Inflates the view_region_top_100 layout, or wraps a view already inflated from it, and exposes
 * its RelativeLayout root, one nested RelativeLayout and three TextViews as final fields. Both
 * inflate overloads end in bind, which looks up each required child by id in a fixed order and
 * either builds the holder or throws, naming the first id it could not find.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;

public final class ViewRegionTop100Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlRegionTopData;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvScoreDescribe;

  @NonNull
  public final TextView tvTitle;

  private ViewRegionTop100Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlRegionTopData, @NonNull TextView tvDescribe,
      @NonNull TextView tvScoreDescribe, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rlRegionTopData = rlRegionTopData;
    this.tvDescribe = tvDescribe;
    this.tvScoreDescribe = tvScoreDescribe;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRegionTop100Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRegionTop100Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from the
    // parent without adding the view. Attaching is done by the next step, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_region_top_100, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRegionTop100Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this labeled block leaves id
    // holding the first missing view. If both tvDescribe and tvTitle were absent, only tvDescribe
    // would be reported.
    missingId: {
      id = R.id.rlRegionTopData;
      RelativeLayout rlRegionTopData = ViewBindings.findChildViewById(rootView, id);
      if (rlRegionTopData == null) {
        break missingId;
      }

      id = R.id.tvDescribe;
      TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tvScoreDescribe;
      TextView tvScoreDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreDescribe == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a root that is not a
      // RelativeLayout throws ClassCastException here rather than the missing-view error.
      return new ViewRegionTop100Binding((RelativeLayout) rootView, rlRegionTopData, tvDescribe,
          tvScoreDescribe, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
