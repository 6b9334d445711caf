/*
 * Wraps the feed advert item layout. inflate builds the view tree from the layout resource,
 * optionally adds it to a parent, and hands it to bind. bind resolves the picture view and the
 * city button, then casts the root. The root also serves as the rlFeedInfo field, so rlFeedInfo
 * and getRoot return one and the same RelativeLayout.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.ui.shape.ShapeButton;

public final class ItemviewFeedAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageFilterView ivAdPic;

  @NonNull
  public final RelativeLayout rlFeedInfo;

  @NonNull
  public final ShapeButton tvCity;

  /**
   * Private, so instances come only from bind, which passes in views it has already checked for
   * null.
   */
  private ItemviewFeedAdBinding(@NonNull RelativeLayout rootView, @NonNull ImageFilterView ivAdPic,
      @NonNull RelativeLayout rlFeedInfo, @NonNull ShapeButton tvCity) {
    this.rootView = rootView;
    this.ivAdPic = ivAdPic;
    this.rlFeedInfo = rlFeedInfo;
    this.tvCity = tvCity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewFeedAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewFeedAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false, so the parent only supplies layout params.
    // Attaching happens separately below, and the inflated root, not the parent, is what gets
    // bound.
    View root = inflater.inflate(R.layout.itemview_feed_ad, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewFeedAdBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.ivAdPic;
      ImageFilterView ivAdPic = ViewBindings.findChildViewById(rootView, id);
      if (ivAdPic == null) {
        break missingId;
      }

      // There is no lookup here because the root itself serves as rlFeedInfo. A root that is not a
      // RelativeLayout fails with ClassCastException, not with the missing-view error.
      RelativeLayout rlFeedInfo = (RelativeLayout) rootView;

      id = R.id.tvCity;
      ShapeButton tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      return new ItemviewFeedAdBinding((RelativeLayout) rootView, ivAdPic, rlFeedInfo, tvCity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
