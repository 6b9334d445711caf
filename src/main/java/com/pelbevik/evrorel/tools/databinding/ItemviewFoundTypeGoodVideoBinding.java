/*
 * Wraps one inflated item layout whose root is a LinearLayout, holding typed references to its
 * video grid and its tab title. Callers either use an inflate overload, which inflates the layout
 * resource and hands the root to bind, or call bind on a view they already have. bind looks up
 * each required child by id once, so later code reads the public fields instead of searching the
 * tree again.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.list.itemview.tabouting.TabTitleView;
import com.pelbevik.evrorel.tools.ui.views.GoodVideosGridView;

public final class ItemviewFoundTypeGoodVideoBinding implements ViewBinding {
  /**
   * This is the root cast to LinearLayout in bind, and getRoot returns it with that narrower type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GoodVideosGridView sdvv;

  @NonNull
  public final TabTitleView ttvTitle;

  private ItemviewFoundTypeGoodVideoBinding(@NonNull LinearLayout rootView,
      @NonNull GoodVideosGridView sdvv, @NonNull TabTitleView ttvTitle) {
    this.rootView = rootView;
    this.sdvv = sdvv;
    this.ttvTitle = ttvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewFoundTypeGoodVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewFoundTypeGoodVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for parent without
    // attaching, and addView below attaches only when asked.
    View root = inflater.inflate(R.layout.itemview_found_type_good_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewFoundTypeGoodVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first lookup that returns null breaks out with id still naming that view, so the code
    // after the block reports which one is missing. If sdvv is absent, ttvTitle is never looked
    // up.
    missingId: {
      id = R.id.sdvv;
      GoodVideosGridView sdvv = ViewBindings.findChildViewById(rootView, id);
      if (sdvv == null) {
        break missingId;
      }

      id = R.id.ttvTitle;
      TabTitleView ttvTitle = ViewBindings.findChildViewById(rootView, id);
      if (ttvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ItemviewFoundTypeGoodVideoBinding((LinearLayout) rootView, sdvv, ttvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
