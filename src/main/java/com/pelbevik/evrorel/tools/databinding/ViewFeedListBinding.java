/*
 * Binds a feed list layout whose FrameLayout root holds a return-to-top ImageView and an
 * EvrorelRecyclerView. Both inflate overloads end in bind, which looks up the two children by id
 * and reuses the root itself as llFeedInfo.
 */
package com.pelbevik.evrorel.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbevik.evrorel.tools.R;
import com.pelbevik.evrorel.tools.listview.EvrorelRecyclerView;

public final class ViewFeedListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivReturnTop;

  @NonNull
  public final FrameLayout llFeedInfo;

  @NonNull
  public final EvrorelRecyclerView rvFeedInfo;

  private ViewFeedListBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivReturnTop,
      @NonNull FrameLayout llFeedInfo, @NonNull EvrorelRecyclerView rvFeedInfo) {
    this.rootView = rootView;
    this.ivReturnTop = ivReturnTop;
    this.llFeedInfo = llFeedInfo;
    this.rvFeedInfo = rvFeedInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params and the inflated FrameLayout
    // stays the returned root. It is added to parent by hand only when asked, and a null parent
    // with attachToParent true fails there.
    View root = inflater.inflate(R.layout.view_feed_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivReturnTop;
      ImageView ivReturnTop = ViewBindings.findChildViewById(rootView, id);
      if (ivReturnTop == null) {
        break missingId;
      }

      // llFeedInfo is the root view itself, cast rather than searched, so llFeedInfo and getRoot()
      // return the same object and this step can never break to the error path.
      FrameLayout llFeedInfo = (FrameLayout) rootView;

      id = R.id.rvFeedInfo;
      EvrorelRecyclerView rvFeedInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvFeedInfo == null) {
        break missingId;
      }

      return new ViewFeedListBinding((FrameLayout) rootView, ivReturnTop, llFeedInfo, rvFeedInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
