/*
 * Wraps a view tree for the dynamic_comment_praise_collect_list_view layout and holds typed
 * references to its LinearLayout root, a TabLayout and a ViewPager. Both inflate overloads end in
 * bind. bind looks up each required child by id and either builds the holder or throws, naming the
 * first id it could not find.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelbevik.evrorel.tools.R;

public final class DynamicCommentPraiseCollectListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabView;

  @NonNull
  public final ViewPager vpCollections;

  private DynamicCommentPraiseCollectListViewBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tabView, @NonNull ViewPager vpCollections) {
    this.rootView = rootView;
    this.tabView = tabView;
    this.vpCollections = vpCollections;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicCommentPraiseCollectListViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicCommentPraiseCollectListViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. Attaching is done by hand below, so bind always receives the
    // layout's own root. parent must be non-null when attachToParent is true, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.dynamic_comment_praise_collect_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicCommentPraiseCollectListViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.tabView;
      TabLayout tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.vpCollections;
      ViewPager vpCollections = ViewBindings.findChildViewById(rootView, id);
      if (vpCollections == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout. Any other root type fails here with a
      // ClassCastException instead of the missing-view error.
      return new DynamicCommentPraiseCollectListViewBinding((LinearLayout) rootView, tabView,
          vpCollections);
    }
    // Example: if tabView is present but vpCollections is absent, id still holds
    // R.id.vpCollections. The message then ends with its resource name, in the form
    // package:id/vpCollections.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
