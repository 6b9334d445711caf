/*
 * Binds the itemview_outing_recommend layout: a RelativeLayout root with two
 * BusinessOutingItemView children, outingItemLeft and outingItemRight, and a TabTitleView
 * ttvTitle. The root also serves as lyContent. inflate builds the tree and passes it to bind,
 * which casts the root, then looks up the three children in that order. It returns a binding only
 * if all three are found, so every public field is non-null.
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
import com.pelbevik.evrorel.tools.list.itemview.tabouting.TabTitleView;
import com.pelbevik.evrorel.tools.ui.views.horizontal.itemview.BusinessOutingItemView;

public final class ItemviewOutingRecommendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout lyContent;

  @NonNull
  public final BusinessOutingItemView outingItemLeft;

  @NonNull
  public final BusinessOutingItemView outingItemRight;

  @NonNull
  public final TabTitleView ttvTitle;

  private ItemviewOutingRecommendBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout lyContent, @NonNull BusinessOutingItemView outingItemLeft,
      @NonNull BusinessOutingItemView outingItemRight, @NonNull TabTitleView ttvTitle) {
    this.rootView = rootView;
    this.lyContent = lyContent;
    this.outingItemLeft = outingItemLeft;
    this.outingItemRight = outingItemRight;
    this.ttvTitle = ttvTitle;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewOutingRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewOutingRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so it returns the layout root. The parent only supplies layout
    // params until the optional addView, which needs the parent to be non-null.
    View root = inflater.inflate(R.layout.itemview_outing_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewOutingRecommendBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Lookup order decides what is reported. If both outingItemRight and ttvTitle are absent, the
    // break at outingItemRight leaves id as R.id.outingItemRight, and ttvTitle is never searched.
    missingId: {
      // lyContent is the root itself, so it needs no lookup and cannot be missing. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout lyContent = (RelativeLayout) rootView;

      id = R.id.outingItemLeft;
      BusinessOutingItemView outingItemLeft = ViewBindings.findChildViewById(rootView, id);
      if (outingItemLeft == null) {
        break missingId;
      }

      id = R.id.outingItemRight;
      BusinessOutingItemView outingItemRight = ViewBindings.findChildViewById(rootView, id);
      if (outingItemRight == null) {
        break missingId;
      }

      id = R.id.ttvTitle;
      TabTitleView ttvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ttvTitle == null) {
        break missingId;
      }

      return new ItemviewOutingRecommendBinding((RelativeLayout) rootView, lyContent,
          outingItemLeft, outingItemRight, ttvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
