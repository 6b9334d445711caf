/*
 * Binds the follow-list layout: a LinearLayout root with a FollowListView and a SearchEditView
 * under it. inflate creates the tree and passes its root to bind. bind finds both children in
 * order and either returns the binding or throws a NullPointerException with the resource name of
 * the first missing id.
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
import com.pelbevik.evrorel.tools.ui.views.FollowListView;
import com.pelbevik.evrorel.tools.ui.views.SearchEditView;

public final class ActivityFollowListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FollowListView rvFollowListView;

  @NonNull
  public final SearchEditView vSearch;

  private ActivityFollowListBinding(@NonNull LinearLayout rootView,
      @NonNull FollowListView rvFollowListView, @NonNull SearchEditView vSearch) {
    this.rootView = rootView;
    this.rvFollowListView = rvFollowListView;
    this.vSearch = vSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFollowListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFollowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the layout's own root, not the parent, goes to bind. addView below
    // then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_follow_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFollowListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The list is looked up first. If both views are missing, the message names
      // rvFollowListView, not vSearch.
      id = R.id.rvFollowListView;
      FollowListView rvFollowListView = ViewBindings.findChildViewById(rootView, id);
      if (rvFollowListView == null) {
        break missingId;
      }

      id = R.id.vSearch;
      SearchEditView vSearch = ViewBindings.findChildViewById(rootView, id);
      if (vSearch == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityFollowListBinding((LinearLayout) rootView, rvFollowListView, vSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
